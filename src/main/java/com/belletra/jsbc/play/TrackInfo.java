/*
 * Reads a track description from a JSON asset into public fields. load pulls the whole file into
 * memory, decodes it as UTF-8 and parses it, and points and point turn coordinate arrays into
 * SimpleVectors. The keys sky, laps, roadWidth and waypoints must be present; triggers and
 * obstacles may be absent and then give an empty array or list.
 */
package com.belletra.jsbc.play;

import android.content.Context;

import com.threed.jpct.SimpleVector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A map's track, read from assets/track/&lt;mapId&gt;.json: the sky, the laps, the road width, the
 * waypoint loop the cars drive (in order), the speed pads and the obstacles.
 */
public class TrackInfo {
	public static class Scenery {
		public String skyName;
	}

	public static class Obstacle {
		/** car, cone, npc or barricade */
		public String type;
		public SimpleVector position;
	}

	public final Scenery scenery = new Scenery();
	public int laps;
	public float roadWidth;
	public SimpleVector[] wayPoints;
	public SimpleVector[] accTriggers;
	public final List<Obstacle> obstacles = new ArrayList<Obstacle>();

	public static TrackInfo load(Context context, int mapId) {
		String path = "track/" + mapId + ".json";
		try {
			InputStream in = context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies until read returns -1; the 4096-byte buffer only sets the chunk size.
			for (int n = in.read(buf); n > 0; n = in.read(buf)) {
				out.write(buf, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			TrackInfo track = new TrackInfo();
			track.scenery.skyName = json.getString("sky");
			track.laps = json.getInt("laps");
			track.roadWidth = (float) json.getDouble("roadWidth");
			track.wayPoints = points(json.getJSONArray("waypoints"));
			// optJSONArray returns null for an absent key, which points turns into an empty array.
			track.accTriggers = points(json.optJSONArray("triggers"));
			JSONArray obstacles = json.optJSONArray("obstacles");
			// The null check sits in the loop condition, so a track without obstacles keeps an
			// empty list.
			for (int i = 0; obstacles != null && i < obstacles.length(); i++) {
				Obstacle o = new Obstacle();
				o.type = obstacles.getJSONObject(i).getString("type");
				o.position = point(obstacles.getJSONObject(i).getJSONArray("at"));
				track.obstacles.add(o);
			}
			return track;
		} catch (IOException | JSONException e) {
			throw new RuntimeException("cannot read track " + path, e);
		}
	}

	private static SimpleVector[] points(JSONArray a) throws JSONException {
		SimpleVector[] p = new SimpleVector[a == null ? 0 : a.length()];
		for (int i = 0; i < p.length; i++) {
			p[i] = point(a.getJSONArray(i));
		}
		return p;
	}

	private static SimpleVector point(JSONArray a) throws JSONException {
		// Reads the first three numbers as x, y and z, so [10, 0, 250] gives (10, 0, 250). A
		// shorter array throws JSONException, and extra entries are ignored.
		return new SimpleVector((float) a.getDouble(0), (float) a.getDouble(1), (float) a.getDouble(2));
	}
}
