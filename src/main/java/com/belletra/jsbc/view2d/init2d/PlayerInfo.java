/*
 * Caches one PlayerInfo.Info in a static field: initialize loads it once, getInfo hands it out and
 * throws until it exists, and clear drops it so the next initialize reloads. Loading prefers the
 * saved playerData file; when that is missing or reads back as null, a fresh Info is filled from
 * the player.xml asset and written straight back so the next start finds a save. Info is the
 * serializable record of money, cups, items, upgrade levels, settings and owned cars and maps.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;
import android.util.Log;

import com.belletra.jsbc.view2d.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存角色数据
 */
public class PlayerInfo {

	private static Info instance;

	public static void clear() {
		instance = null;
	}
	/*
	 * 初始化PlayInfo
	 */
	public static void initialize(Context context) {
		// Does nothing when an Info is already cached, so a changed save on disk is only seen
		// after clear.
		if (instance == null) {
			loadFromStorage(context);
		}
	}
	public static Info getInfo() {
		if (instance == null) {
			throw new RuntimeException("you should create the instance first!");
		}
		return instance;
	}
	private static void loadFromStorage(Context context) {
		instance = new Info();

		if (Util.fileExists("playerData", context)) {
			Log.i("msg","序列化文件存在");
			instance = GameDataManager.readPlayerData(context, instance);
			// null means the saved file could not be read or deserialized; the save is then
			// rebuilt from the asset and overwritten.
			if (instance == null) {
				instance = new Info();
				Log.i("msg","反序列化失败");
				GameDataManager.loadPlayerXml(context, instance);
				GameDataManager.writePlayerData(context, instance);
			}else{				
				Log.i("msg","反序列化成功");
				Log.i("msg","车的个数="+instance.car.size());		
				Log.i("msg","streng的个数="+instance.streng.size());
			}
		} else {
			Log.i("msg","序列化文件不存在，读取存盘文件");
			GameDataManager.loadPlayerXml(context, instance);
			GameDataManager.writePlayerData(context, instance);
			Log.i("msg","车的个数="+getInfo().car.size());		
			Log.i("msg","streng的个数="+getInfo().streng.size());
		}
	}

	/**
	 * No constructor of Info runs on deserialization, since Object is its first non-serializable
	 * superclass; fields come from the stream. With serialVersionUID fixed at 1, a save lacking a
	 * newer field still loads with that field at its Java default, such as null for
	 * toolslastUsedTime.
	 */
	public static class Info implements Serializable{

		/**
		 * 用户信息
		 */
		private static final long serialVersionUID = 1L;
		// car和map里存的是ID   MAP_ID存的是id
		public int MAP_ID;  //存的是map.xml中的id
		public int MAP_ID_TYPE;
		public int MAP_ID_INDEX; //存的是map.xml中的索引
		public int CAR_ID;   //存的是car.xml中的id
		public int money;//游戏中钱币数目
		public int cup;//奖杯总数目
		public boolean isVoiceEnable;//音乐开关
		public boolean isVibEnable;//振动开关
		public boolean Guide;//是否是第一次进游戏
		public boolean thirdInstruction;//地图和车页面的的第三次指引
		public int mAttrace;//磁场时间
		public int mNitrogen;//氮气（加速时间）
		public int mOverTime;//护甲时间
		public int mDouble;//双倍时间
		public ArrayList car;//车的信息id;
		public ArrayList streng;//车的销毁碎片个数
		public List<MapSave> map;//地图比赛信息 地图id 地图索引  任务列表
		public int item_speedUp;//加速道具数
		public int item_missile;//导弹道具数
		public int item_mine;//地雷道具数
		public int item_defense;//护甲道具数
		public int item_big;//大磁场道具数
		public boolean mGoldGuide;//是否是金币指引
		public final int OPERATION_MODE_SENSOR = 0;
		public final int OPERATION_MODE_TOUCH = 1;
		public int availableSlot;//可用作技能的个数
		
		public boolean mNewPlayerGift;//新玩家礼包是否存在
		public long mLastLoginDate;//最后一次登陆日期
		//道具升级数目
		public int level_MissileHidSpeedUp;//导弹加速隐身
		public int level_MissileNumAndWait;//多发子弹的条目
		public int level_MissileAddRange;//范围子弹
		public int level_MissileCutCD;//减CD时间
		public int level_MineAddWait;//延长时间
		public int level_MineGetPrize;//代替奖励条目
		public int level_MineCutTime;//步步惊心条目  减少地雷时间
		public int level_SpeedCutCD;
		public int level_SpeedOverTime;//加长时间
		public int level_DefenseOverTime;//防御道具加长时间
		public int level_DefenseAbsor;//防御道具吸收子弹
		public int level_DefenseCutCD;//防御道具技能减CD时间
		public int OperationMode;
		// 道具各位置上次被使用的时间
		public long[] toolslastUsedTime;
		
		public Info(){
			level_MissileHidSpeedUp=0;
			level_MissileNumAndWait=0;
			level_MissileAddRange=0;
			level_MissileCutCD=0;
			level_MineAddWait=0;
			level_MineGetPrize=0;
			level_MineCutTime=0;
			level_SpeedCutCD=0;
			level_SpeedOverTime=0;
			level_DefenseOverTime=0;
			level_DefenseAbsor=0;
			level_DefenseCutCD=0;
			availableSlot=0;
			toolslastUsedTime = new long[4];
		}
	}

}
