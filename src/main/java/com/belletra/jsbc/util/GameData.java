/*
 * Carries the setup of one race from the menus to the race screen. create copies map, model, model
 * type and car from PlayerInfo, rolls the gold race bar value and reads the new-process switch
 * from Console. writeToParcel and CREATOR must write and read the fields in the same order, with
 * booleans as 1/0 ints, because the object crosses as an Intent extra and may cross into another
 * process.
 */
package com.belletra.jsbc.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.Race.RaceType;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * What the next race is: map, model (the race type), car, the carried tools and the gold race
 * values. Handed to the race screen as the Parcelable extra "gameData".
 */
public class GameData implements Parcelable {
	private int mapId;
	private int modelId;
	private int modelType;
	private int carId;
	/**
	 * Five empty slots until setToolIds replaces the array.
	 */
	private int[] toolIds = new int[5];
	private int bigGold;
	private boolean paid;
	private boolean runGameInNewProcess;

	private GameData() {
	}

	/** The race PlayerInfo points at now. */
	public static GameData create() {
		PlayerInfo.Info info = PlayerInfo.getInfo();
		GameData data = new GameData();
		data.mapId = info.MAP_ID;
		data.modelId = info.MAP_ID_INDEX;
		data.modelType = info.MAP_ID_TYPE;
		data.carId = info.CAR_ID;
		// 金币赛大金条的价值
		data.bigGold = 5000 + 1000 * ChanceRoller.getInstance().random.nextInt(6);
		data.runGameInNewProcess = Console.getInstance().getRunGameInNewProcess();
		return data;
	}

	public static GameData getInstance() {
		// Not a singleton: every call builds fresh data from PlayerInfo and rolls bigGold again.
		return create();
	}

	public int getMapId() {
		return mapId;
	}

	public int getModelId() {
		return modelId;
	}

	public int getCarId() {
		return carId;
	}

	/** Model type 1 normal, 2 eliminate, 3 timing, 5 gold. */
	public RaceType getMode() {
		// Any other value, such as 0 or 4, falls to NORMAL.
		switch (modelType) {
		case 2:
			return RaceType.ELIMINATE;
		case 3:
			return RaceType.TIMING;
		case 5:
			return RaceType.GOLD;
		default:
			return RaceType.NORMAL;
		}
	}

	public int getBigGold() {
		return bigGold;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public boolean isRunGameInNewProcess() {
		return runGameInNewProcess;
	}

	/** Tool ids packed at the front, 0 for an empty slot. */
	public void setToolIds(int[] toolIds) {
		// Keeps the caller's array itself, so later changes to it show up here and in the parcel.
		this.toolIds = toolIds;
	}

	public int[] getToolIds() {
		return toolIds;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mapId);
		out.writeInt(modelId);
		out.writeInt(modelType);
		out.writeInt(carId);
		// Must stay in step with createFromParcel below; the array is written with its length.
		out.writeIntArray(toolIds);
		out.writeInt(bigGold);
		out.writeInt(paid ? 1 : 0);
		out.writeInt(runGameInNewProcess ? 1 : 0);
	}

	public static final Parcelable.Creator<GameData> CREATOR = new Parcelable.Creator<GameData>() {
		@Override
		public GameData createFromParcel(Parcel in) {
			GameData data = new GameData();
			data.mapId = in.readInt();
			data.modelId = in.readInt();
			data.modelType = in.readInt();
			data.carId = in.readInt();
			data.toolIds = in.createIntArray();
			data.bigGold = in.readInt();
			data.paid = in.readInt() == 1;
			data.runGameInNewProcess = in.readInt() == 1;
			return data;
		}

		@Override
		public GameData[] newArray(int size) {
			return new GameData[size];
		}
	};
}
