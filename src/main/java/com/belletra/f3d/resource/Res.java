/*
 * Loads game resources through one static entry point. open builds the path from EngineSettings,
 * reads from a file or from the app assets, and turns any IOException into a RuntimeException.
 * Models caches one Object3D per name and hands out copies, and Textures turns a stream into a
 * jPCT Texture. Preloader reads an XML list to fill the model cache and the TextureManager ahead
 * of time. init must run before any asset is opened, because assets are read through the stored
 * context.
 */
package com.belletra.f3d.resource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.content.Context;
import android.util.Xml;

import com.belletra.f3d.config.EngineSettings;
import com.belletra.f3d.debug.DebugLog;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * Game resources, read from the assets or, when the settings say SD, from files, under
 * EngineSettings.assetPath.
 */
public final class Res {
	public enum LoadType {
		ASSETS, SD
	}

	public static final Preloader preloader = new Preloader();
	public static final Models models = new Models();
	/** models under its other name */
	public static final Models modelLoader = models;
	public static final Textures textures = new Textures();

	private static Context context;

	private Res() {
	}

	public static void init(Context context) {
		// The static field keeps the application context rather than the caller's, which may be an
		// Activity.
		Res.context = context.getApplicationContext();
	}

	/** Opens a resource; a missing one is an error. */
	static InputStream open(String path) {
		String fullPath = EngineSettings.assetPath + path;
		try {
			if (EngineSettings.resourceLoadType == LoadType.SD) {
				return new FileInputStream(fullPath);
			}
			return context.getAssets().open(fullPath);
		} catch (IOException e) {
			throw new RuntimeException("cannot read resource " + fullPath, e);
		}
	}

	static void close(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			DebugLog.log("close failed: " + e);
		}
	}

	/** Models by name; each load hands out a copy with its own placement. */
	public static final class Models {
		private final Map<String, Object3D> models = new HashMap<String, Object3D>();

		public synchronized void add(String name, Object3D model) {
			models.put(name, model);
		}

		public synchronized boolean contains(String name) {
			return models.containsKey(name);
		}

		/** A copy of the model added under the name; otherwise the name is a file, read and kept. */
		public synchronized Object3D load(String name) {
			// The lookup and the insert happen under one lock, so two threads asking for a new
			// name read its file only once.
			Object3D model = models.get(name);
			if (model == null) {
				model = read(name);
				models.put(name, model);
			}
			return new Object3D(model);
		}

		static Object3D read(String path) {
			// Opening and closing first makes a missing file fail with the full resource path in
			// the message before the loader is called.
			close(open(path));
			return Loader.load(path);
		}
	}

	public static final class Textures {
		/** @param useAlpha whether the image's alpha is kept */
		public Texture load(String path, boolean useAlpha) {
			InputStream in = open(path);
			try {
				return new Texture(in);
			} finally {
				// The stream is closed whether or not the texture could be built.
				close(in);
			}
		}
	}

	/**
	 * Reads a list of models and textures and registers each under its name, skipping names already
	 * there: {@code <preload><model name=".." file=".."/><texture name=".." file=".."/></preload>}.
	 */
	public static final class Preloader {
		public void load(String listPath) {
			InputStream in = open(listPath);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					// Only start tags matter. The root preload element is a start tag too, but its
					// name matches neither branch below.
					if (event != XmlPullParser.START_TAG) {
						continue;
					}
					String name = parser.getAttributeValue(null, "name");
					String file = parser.getAttributeValue(null, "file");
					if ("model".equals(parser.getName()) && !models.contains(name)) {
						models.add(name, Models.read(file));
					} else if ("texture".equals(parser.getName()) && !TextureManager.getInstance().contains(name)) {
						TextureManager.getInstance().addTexture(name, textures.load(file, true));
					}
				}
			} catch (XmlPullParserException | IOException e) {
				throw new RuntimeException("cannot preload " + listPath, e);
			} finally {
				close(in);
			}
		}
	}
}
