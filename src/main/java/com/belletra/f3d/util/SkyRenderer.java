/*
 * Draws a sky object in a private jPCT World of its own, separate from the game world and with its
 * own ambient light. The constructor adds the object to that world, attaches a render hook and
 * sets its texture. render copies the game camera's far plane and then draws, and release empties
 * the world and drops both references.
 */
package com.belletra.f3d.util;

import com.belletra.f3d.debug.Checks;
import com.belletra.f3d.debug.DebugLog;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public class SkyRenderer implements Renderable{
	private Object3D sky;
	private World world = new World();
	
	public SkyRenderer(Object3D sky, String textureName) {
		world.setAmbientLight(255,240,244);
		
		initSky(sky);
		setTexture(textureName);
	}
	
	private void initSky(Object3D sky) {
		this.sky = sky;
		// Culling is turned off so that the back faces of the sky object are drawn too.
		sky.setCulling(false);
		
		// add sky to local world
		if(world.getObject(this.sky.getID())==null) {
			DebugLog.log("add sky to world");
			DebugLog.log("sky position: " + sky.getTransformedCenter());
			DebugLog.log("sky origin: " + sky.getOrigin());
			world.addObject(sky);
		}
		
		this.sky.setRenderHook(new SkyRenderHook(this));
	}
	
	private void setTexture(String textureName) {
		Checks.notNull(sky);
		sky.setTexture(textureName);
	}
	
	@Override
	public void release() {
		World.setDefaultThread(null);
		world.removeAll();
		sky = null;
		world = null;
	}

	@Override
	public void render(World gameWorld, FrameBuffer buffer) {
		// The sky is clipped at the same far distance as the game camera uses.
		world.getCamera().setBack(gameWorld.getCamera().getBack());
		
		world.renderScene(buffer);
		world.draw(buffer);
	}

}
