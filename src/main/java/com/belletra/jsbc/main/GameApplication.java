/*
 * Runs once per process at start-up. It loads the shared device, player, car, map and skill data
 * and the audio managers before any activity of that process is created.
 */
package com.belletra.jsbc.main;

import android.app.Application;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.config.MemoryConfig;
import com.belletra.jsbc.constant.DeviceInfo;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SkillManager;

/**
 * 程序启动: 每个进程都先加载设备信息、玩家存档、车和地图、技能、声音设置
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceInfo.init(this);
        GameDataManager.loadPlayerInfo(this);
        GameDataManager.loadCars(this);
        GameDataManager.loadMaps(this);
        SkillManager.initSkills();

        // The audio managers are initialised even when sound is off. PlayerInfo must already be
        // loaded at this point, because its isVoiceEnable flag decides whether both get disabled.
        AudioManager.init(this);
        SoundManager.init(this);
        if (!PlayerInfo.getInfo().isVoiceEnable) {
            AudioManager.getInstance().disable();
            SoundManager.getInstance().disable();
        }

        new MemoryConfig().configureNewProcess(this);
    }
}
