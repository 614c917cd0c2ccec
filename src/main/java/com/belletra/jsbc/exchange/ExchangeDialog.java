/*
 * Shows the prize-code input dialog and acts on the server result, with ExchangeClickListener
 * handling the confirm button. Failed tries and the lockout start time persist in the private
 * "tries" preferences, so the limit survives restarts. The dialog's internal mShowing flag is
 * toggled by reflection to keep it open across attempts. dialogShown stops a second dialog from
 * opening until a success or a lockout resets it. On success the player gets 5,000,000 money, the
 * try count resets and a MarkUsedTask runs on a new thread.
 */
package com.belletra.jsbc.exchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.EditText;
import android.widget.Toast;

import com.belletra.jsbc.R;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.lang.reflect.Field;

public class ExchangeDialog {
	/**
	 * These result codes are checked in handleResult; any other value, including -1 from a failed
	 * request, shows the network error message.
	 */
	private static int RESULT_WRONG_CODE = 0;
	private static int RESULT_SUCCESS = 1;
	private static int RESULT_USED_CODE = 2;
	protected boolean inputLocked = false;
	String packageSuffix = null;
	/**
	 * True while an input dialog is up; showExchangeDialog returns early while it is set.
	 */
	boolean dialogShown;

	String lastCode = null;
	Activity activity;
	protected AlertDialog inputDialog;
	protected AlertDialog dialog;
	/**
	 * The click listener rejects codes of any other length locally.
	 */
	final int codeLength = 5;

	/**
	 * Takes the text after the last dot of the package name as packageSuffix, e.g. "a.b.game"
	 * gives "game"; a name with no dot leaves it null.
	 */
	public ExchangeDialog(Activity activity) {
		this.activity = activity;
		String packName = activity.getPackageName();
		int index = packName.lastIndexOf('.');
		if (index >= 0) {
			packageSuffix = packName.substring(index + 1);
		}
	}

	void saveLastTryTime(long time) {
		SharedPreferences sp = activity.getSharedPreferences("tries",
				Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong("LastTryTime", time).commit();
	}

	// 通过反射修改对话框的 mShowing 字段, 以控制按钮点击后对话框是否关闭
	final void setDialogShowing(DialogInterface dialog, boolean showing) {
		try {
			// mShowing is looked up on the direct superclass of the runtime dialog class. If that
			// class does not declare it, the exception is printed and the flag is left as is.
			Class<?> clz = dialog.getClass().getSuperclass();
			Field field = clz.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, showing);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	void showToast(String str) {
		Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
	}

	final long getLastTryTime() {
		SharedPreferences sp = activity.getSharedPreferences("tries",
				Activity.MODE_PRIVATE);
		// -1 means no lockout start is stored.
		return sp.getLong("LastTryTime", -1);
	}

	final void saveTryTimes(int times) {
		SharedPreferences sp = activity.getSharedPreferences("tries",
				Activity.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("TryTimes", times).commit();
	}

	final int getTryTimes() {
		SharedPreferences sp = activity.getSharedPreferences("tries",
				Activity.MODE_PRIVATE);
		return sp.getInt("TryTimes", 0);
	}

	private void grantReward() {
		// Saved immediately, so the reward persists even if the game stops soon after.
		PlayerInfo.getInfo().money += 5000000;
		GameDataManager.savePlayerInfo(activity);
	}

	final void incrementTryTimes() {
		int times = getTryTimes();
		saveTryTimes(times + 1);
	}

	public void showExchangeDialog() {
		if (dialogShown)
			return;
		else
			dialogShown = true;
		EditText et = new EditText(activity);
		et.setSingleLine();
		et.setKeyListener(new CodeKeyListener());
		inputDialog = new AlertDialog.Builder(activity)
				.setTitle("奖品兑换")
				.setMessage(
						"请输入您获得的"
								+ activity.getResources()
										.getString(R.string.app_name)
								+ "游戏兑换码, 兑换奖品").setIcon(
						android.R.drawable.ic_dialog_info).setView(et)
				.setPositiveButton("兑换", new ExchangeClickListener(this, et))
				.setNegativeButton(activity.getString(R.string.cancel), new CancelClickListener(this))
				.create();

		// Neither outside touches nor the back key can close it; only the buttons end the dialog.
		inputDialog.setCanceledOnTouchOutside(false);
		inputDialog.setCancelable(false);
		inputDialog.show();
	}

	public void handleResult(int result) {
		if (result == RESULT_WRONG_CODE) {
			showToast("兑换码错误, 请重新输入!");
			// Only wrong codes count toward the lockout; an already used code or a network failure
			// does not.
			incrementTryTimes();
		} else if (result == RESULT_USED_CODE) {
			showToast("兑换码已经兑换过了, 请重新输入!");
		} else if (result == RESULT_SUCCESS) {
			showToast("兑换成功, 您已经兑换到500万金币");
			// Restores the showing flag that the click listener cleared, so dismiss actually
			// closes the dialog.
			setDialogShowing(inputDialog, true);
			inputDialog.dismiss();

			grantReward();
			saveTryTimes(0);
			dialogShown = false;
			new Thread(new MarkUsedTask(this)).start();
		} else
			showToast("网络异常, 请稍候再试");
	}
}
