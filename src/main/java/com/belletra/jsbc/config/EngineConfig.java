/*
 * Supplies the window policy and, in configure, writes the renderer's and the engine's global
 * static settings before rendering starts. configure reads Console for graphic quality and SD
 * loading, and reads DeviceInfo for screen size. DeviceInfo.init must therefore have run first;
 * otherwise the sizes are still 0 and any reduced quality gives a render size of 0.
 */
package com.belletra.jsbc.config;

import android.content.Context;
import android.os.Build;

import com.belletra.f3d.config.EngineSettings;
import com.belletra.f3d.config.WindowPolicy;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.constant.DeviceInfo;
import com.threed.jpct.Texture;
import com.threed.jpct.Config;

public class EngineConfig implements WindowPolicy {

    @Override
    public int getScreenOrientation() {
        return 1;
    }

    @Override
    public int getWindowFlags() {
        return -1;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void configure(Context context) {
        // ---------------------------------------
        // renderer settings
        Config.T = false;
        Config.w = 1 / 255f;

        Config.v = 0;
        Config.n = 7000;
        Config.O = true;
        Config.x = true;

        Texture.c(false);
        Texture.b(true);
        Texture.d(true);

        // -------------------------------------------
        // engine
        EngineSettings.debugEnabled = false;
        EngineSettings.keepScreenOn = true;
        EngineSettings.showFps = false;
        EngineSettings.multisampleEnabled = false;
        EngineSettings.profilingEnabled = false;
        EngineSettings.fullScreen = true;
        EngineSettings.eglConfigType = 1;

        // 根据图形质量缩小渲染尺寸
        switch (Console.getInstance().getGraphicQuality()) {
        case -3:
            EngineSettings.renderWidth = (int) (DeviceInfo.screenWidth * 0.25f);
            EngineSettings.renderHeight = (int) (DeviceInfo.screenHeight * 0.25f);

            break;
        case -2:
            EngineSettings.renderWidth = (int) (DeviceInfo.screenWidth * 0.5f);
            EngineSettings.renderHeight = (int) (DeviceInfo.screenHeight * 0.5f);
            break;
        case -1:
            EngineSettings.renderWidth = (int) (DeviceInfo.screenWidth * 0.75f);
            EngineSettings.renderHeight = (int) (DeviceInfo.screenHeight * 0.75f);
        default:
            break;
        }

        // Devices whose Build.DEVICE begins with "mione" get compatibility mode 3.
        if (Build.DEVICE.startsWith("mione")) {
            EngineSettings.deviceCompatMode = 3;
        }

        // When enabled, resources are loaded with the SD load type from the fixed path on external
        // storage.
        if (Console.getInstance().getCanLoadFromSD()) {
            EngineSettings.resourceLoadType = Res.LoadType.SD;
            EngineSettings.assetPath = "sdcard/shjc/jsbc/assets/";
        }

    }

    @Override
    public boolean isTranslucent() {
        return false;
    }
}
