/*
 * Abstract activity base that forwards onCreate, onPause, onResume, onStop and onDestroy to
 * ActivityLifecycleHelper after the framework's own handling. Subclasses get reporting and
 * registration without extra code.
 */
package com.belletra.jsbc.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * An abstract activity cannot be launched, so it needs no manifest entry, and the lint check for
 * unregistered activities is silenced.
 */
@SuppressLint("Registered")
public abstract class BaseActivity extends Activity {

    // ////////////////////////////////////////////////////////
    //
    // Activity Life Cycle
    //
    // ////////////////////////////////////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs and does not call super, so a subclass that needs the result must override
        // this method.
        Log.d("BaseActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("BaseActivity", "onCreate");
        super.onCreate(savedInstanceState);
        ActivityLifecycleHelper.onActivityCreate(this);

        Log.d("BaseActivity", "Creating IAB helper.");
    }

    @Override
    protected void onDestroy() {
        // Here, as in the other callbacks, super runs before the helper hook, so the helper sees
        // the activity after the framework has updated it.
        super.onDestroy();
        ActivityLifecycleHelper.onActivityDestroy(this);
        Log.d("BaseActivity", "onDestroy------>");
    }

    @Override
    protected void onPause() {
        Log.d("BaseActivity", "onPause");
        super.onPause();
        ActivityLifecycleHelper.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        Log.d("BaseActivity", "onResume");
        super.onResume();
        ActivityLifecycleHelper.onActivityResume(this);
    }

    @Override
    protected void onStop() {
        Log.d("BaseActivity", "onStop");
        super.onStop();
        ActivityLifecycleHelper.onActivityStop(this);
    }

}
