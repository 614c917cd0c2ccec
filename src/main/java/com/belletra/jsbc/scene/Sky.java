/*
 * Singleton background sky. The constructor loads the theme's texture under the key "sky" and
 * wraps it in a renderer chosen by SkyType; render draws that renderer and dispose releases it.
 * dispose also clears the singleton so createSingleton can build a new sky.
 */
package com.belletra.jsbc.scene;

import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.Renderable;
import com.belletra.f3d.util.SkyPlane;
import com.belletra.f3d.util.SkyRenderer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

/**
 *
 * 背景天空主类
 */
public class Sky {
    private static Sky instance;
    private Renderable renderer;

    private Sky(String theme, SkyType type) {
        // For type values other than SKY_BOX and SKY_PLANE, renderer stays null.
        String skyTextureName = loadSkyTexture(theme);

        switch (type) {
            case SKY_BOX:
                Object3D model = createSkyModel();
                renderer = new SkyRenderer(model, skyTextureName);
                break;
            case SKY_PLANE:
                renderer = new SkyPlane(skyTextureName);
                break;
            default:
                break;
        }
    }

    public static Sky getInstance() {
        if (instance == null) {
            throw new RuntimeException("call Sky.createSingleton() first!");
        }

        return instance;
    }

    /** 加载天空材质 */
    private String loadSkyTexture(String theme) {
        // Theme "desert" loads sky/textures/sky_desert.jpg; every theme uses the same key "sky".
        String textureName = "sky/textures/sky_" + theme + ".jpg";
        Texture skyTexture = Res.textures.load(textureName, false);
        skyTexture.f(false);
        String key = "sky";
        TextureManager.getInstance().addTexture(key, skyTexture);
        return key;
    }

    public static void createSingleton(String theme, SkyType type) {
        // While an instance exists, later calls are ignored, whatever theme or type they pass.
        if (instance == null) {
            instance = new Sky(theme, type);
        }
    }

    /** 创建天空模型 */
    private Object3D createSkyModel() {
        Object3D model = Res.models.load("sky/models/sky.ser");
        // Any stored rotation and translation are cleared, then the model is raised 2.5 units on
        // Y.
        model.clearRotation();
        model.clearTranslation();
        model.translate(0f, 2.5f, 0f);
        return model;
    }

    public void render(World world, FrameBuffer buffer) {
        renderer.render(world, buffer);
    }

    public void dispose() {
        renderer.release();
        instance = null;
    }
}
