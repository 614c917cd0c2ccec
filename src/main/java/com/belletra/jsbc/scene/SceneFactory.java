/*
 * Maps scene ids to scenes: only id 1 is defined, building a RaceScene with the factory's context,
 * and any other id throws.
 */
package com.belletra.jsbc.scene;

import com.belletra.f3d.components.BaseSceneFactory;
import com.belletra.f3d.scene.Scene;

/**
 *
 * 场景工厂，用于创建场景.
 */
public class SceneFactory extends BaseSceneFactory {

    @Override
    public Scene createScene(int sceneId) {
        Scene scene;
        switch (sceneId) {
            case 1: // 比赛场景
                scene = new RaceScene(sceneId, getContext());
                break;
            default:
                throw new RuntimeException("Undefined Scene! id: " + sceneId);
        }

        return scene;
    }

}
