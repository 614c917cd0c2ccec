/*
 * Loads the read-only car and map catalogues from XML assets into static lists, and keeps the
 * player's progress in the private file playerData, written as a four-byte int followed by Base64
 * text of a Java-serialized PlayerInfo.Info. PlayerInfo drives the save path: readPlayerData is
 * tried first, and when that yields null, loadPlayerXml seeds a fresh Info from record/player.xml
 * and writePlayerData stores it. The XML loaders share one pattern: a pull-parser loop that opens
 * an object on a container start tag, fills it from child text, and attaches it on the matching
 * end tag. Failures in the loaders and writers are rethrown as RuntimeException, except in
 * readPlayerData, which prints them and returns null.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;
import android.util.Base64;
import android.util.Xml;

import com.belletra.f3d.debug.TraceLog;
import com.belletra.jsbc.view2d.task.TaskInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 管理全部游戏记录
 *
 */
public class GameDataManager {
	
	/**
	 * Shared with activities such as Help: set to true just before finishing so their onPause
	 * leaves the audio playing, and reset to false when a window regains focus; it starts as
	 * false.
	 */
	public static boolean keepMusicPlaying;
	/**
	 * Reads up to length bytes in one read call, Base64-decodes them and deserializes an Info.
	 * When the read yields nothing (read returns -1 at end of stream) the Info passed in is
	 * returned unchanged; any failure, including a stream whose object is not an Info, becomes a
	 * RuntimeException, which readPlayerData catches.
	 */
	private static PlayerInfo.Info loadInfoFromStream(Context context,InputStream stream,long length,PlayerInfo.Info info){
		TraceLog.trace("wyl", "loadInfoFromStream0 "+length);
		
		try {
			DataInputStream is = new DataInputStream(stream);
			// The buffer is sized from the caller's length, which readPlayerData takes from the
			// file size, or 8000 when that size is 0.
			byte[] byteArray = new byte[(int)length];
			long readedLength = is.read(byteArray);
			if(readedLength>0){
				// Only the bytes actually read are decoded, so a file shorter than the buffer does
				// not feed the trailing zero bytes to the decoder.
				byte[] decoded = Base64.decode(byteArray,0,(int)readedLength,Base64.DEFAULT);
				ByteArrayInputStream byteIn = new ByteArrayInputStream(decoded); 
				ObjectInputStream input = new ObjectInputStream(byteIn);
				info = (PlayerInfo.Info)input.readObject();
				input.close();
				byteIn.close();
			}
			is.close();
			return info;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public static void loadPlayerInfo(Context context){
		PlayerInfo.initialize(context);
	}
	/**
	 * Seeds data from the bundled asset record/player.xml; any I/O, XML or number-format error is
	 * rethrown unchecked.
	 */
	public  static void loadPlayerXml(Context context,PlayerInfo.Info data){
		try {
			InputStream is = context.getAssets().open("record/player.xml");
			parsePlayerXml(is,data);
			is.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Walks the pull-parser events once. Leaf tags are read with nextText, which leaves the parser
	 * on that element's own END_TAG; the following parser.next() moves past it, so the END_TAG
	 * case below only ever sees container elements such as map and model. Unknown tags are
	 * ignored, and tags absent from the file leave the field values already in data.
	 */
	private static void parsePlayerXml(InputStream is,PlayerInfo.Info data) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();    		
		parser.setInput(is, "utf-8");   
		int v = parser.getEventType();
		MapSave map=null;
		ModelSave model=null;
		
		while(v!=XmlPullParser.END_DOCUMENT){
			
			switch(v){
				
			case XmlPullParser.START_DOCUMENT:	
				// START_DOCUMENT replaces the three lists, so a parse never appends to lists left
				// from an earlier one.
				data.car=new ArrayList();
				data.map=new ArrayList();
				data.streng=new ArrayList();
				break;
				
			case XmlPullParser.START_TAG:
				
				if("money".equals(parser.getName())){
					// Integer.parseInt throws on empty or non-numeric text, which aborts the whole
					// parse through loadPlayerXml.
					data.money=Integer.parseInt(parser.nextText());
				}
				if("cup".equals(parser.getName())){
					data.cup=Integer.parseInt(parser.nextText());
				}
				// The numbered tags one to five fill the item counters speedUp, missile, mine,
				// defense and big, in that order.
				if("one".equals(parser.getName())){
					data.item_speedUp=Integer.parseInt(parser.nextText());
				}
				if("two".equals(parser.getName())){
					data.item_missile=Integer.parseInt(parser.nextText());
				}
				if("three".equals(parser.getName())){
					data.item_mine=Integer.parseInt(parser.nextText());
				}
				if("four".equals(parser.getName())){
					data.item_defense=Integer.parseInt(parser.nextText());
				}
				if("five".equals(parser.getName())){
					data.item_big=Integer.parseInt(parser.nextText());
				}
				if("double".equals(parser.getName())){
					data.mDouble=Integer.parseInt(parser.nextText());
				}
				if("attrace".equals(parser.getName())){
					data.mAttrace=Integer.parseInt(parser.nextText());
				}
				if("nitrogen".equals(parser.getName())){
					data.mNitrogen=Integer.parseInt(parser.nextText());
				}
				if("overtime".equals(parser.getName())){
					data.mOverTime=Integer.parseInt(parser.nextText());
				}
			
				if("car".equals(parser.getName())){
					data.car.add(Integer.parseInt(parser.nextText()));
				}
				if("streng".equals(parser.getName())){
					data.streng.add(Integer.parseInt(parser.nextText()));
				}
				if("map".equals(parser.getName())){
					// A map's id comes from its first attribute; its models are collected until
					// the matching end tag adds it to data.map.
					map=new MapSave();
					map.setMapId(Integer.parseInt(parser.getAttributeValue(0)));
					map.setModelList(new ArrayList());
				}
				if("model".equals(parser.getName())){
					// A model starts with a three-slot taskStates array of zeros; it must sit
					// inside a map element, since its end tag adds it to the current map.
					model=new ModelSave();
					model.setModelId(Integer.parseInt(parser.getAttributeValue(0)));
					model.setTaskStates(new int[3]);
				}
				if("voice".equals(parser.getName())){
					// Boolean.parseBoolean yields true only for the text true in any letter case;
					// any other text gives false.
					data.isVoiceEnable=Boolean.parseBoolean(parser.nextText());
				}
				if("vibrate".equals(parser.getName())){
					data.isVibEnable=Boolean.parseBoolean(parser.nextText());
				}
				if("OperationMode".equals(parser.getName())){
					data.OperationMode=Integer.parseInt(parser.nextText());
				}
				// The tags carindex, mapindex and modelindex fill CAR_ID, MAP_ID and MAP_ID_INDEX
				// respectively.
				if("carindex".equals(parser.getName())){
					data.CAR_ID=Integer.parseInt(parser.nextText());
				}
				if("mapindex".equals(parser.getName())){
					data.MAP_ID=Integer.parseInt(parser.nextText());
				}
				if("modelindex".equals(parser.getName())){
					data.MAP_ID_INDEX=Integer.parseInt(parser.nextText());
				}
				if("guide".equals(parser.getName())){
					data.Guide=Boolean.parseBoolean(parser.nextText());
				}
				//金币指引
				if("goldguide".equals(parser.getName())){
					data.mGoldGuide=Boolean.parseBoolean(parser.nextText());
				}
				if("newplayergift".equals(parser.getName())){
					data.mNewPlayerGift=Boolean.parseBoolean(parser.nextText());
				}
				if("lastlogindate".equals(parser.getName())){
					data.mLastLoginDate=Long.parseLong(parser.nextText());
				}
				//道具等级
				if("level_MissileHidSpeedUp".equals(parser.getName())){
					data.level_MissileHidSpeedUp=Integer.parseInt(parser.nextText());
				}
				if("level_MissileNumAndWait".equals(parser.getName())){
					data.level_MissileNumAndWait=Integer.parseInt(parser.nextText());
				}
				if("level_MissileAddRange".equals(parser.getName())){
					data.level_MissileAddRange=Integer.parseInt(parser.nextText());
				}
				if("level_MissileCutCD".equals(parser.getName())){
					data.level_MissileCutCD=Integer.parseInt(parser.nextText());
				}
				if("level_MineAddWait".equals(parser.getName())){
					data.level_MineAddWait=Integer.parseInt(parser.nextText());
				}
				if("level_MineGetPrize".equals(parser.getName())){
					data.level_MineGetPrize=Integer.parseInt(parser.nextText());
				}
				if("level_MineCutTime".equals(parser.getName())){
					data.level_MineCutTime=Integer.parseInt(parser.nextText());
				}
				if("level_SpeedCutCD".equals(parser.getName())){
					data.level_SpeedCutCD=Integer.parseInt(parser.nextText());
				}
				if("level_SpeedOverTime".equals(parser.getName())){
					data.level_SpeedOverTime=Integer.parseInt(parser.nextText());
				}
				if("level_DefenseOverTime".equals(parser.getName())){
					data.level_DefenseOverTime=Integer.parseInt(parser.nextText());
				}
				if("level_DefenseAbsor".equals(parser.getName())){
					data.level_DefenseAbsor=Integer.parseInt(parser.nextText());
				}
				if("level_DefenseCutCD".equals(parser.getName())){
					data.level_DefenseCutCD=Integer.parseInt(parser.nextText());
				}
				if("availableSlot".equals(parser.getName())){
					data.availableSlot=Integer.parseInt(parser.nextText());
				}
				//新手指引
				if("thirdInstruction".equals(parser.getName())){
					data.thirdInstruction=Boolean.parseBoolean(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				
				if("model".equals(parser.getName())){
					// map is null outside a map element, so a model end tag there throws
					// NullPointerException, rethrown by loadPlayerXml.
					map.getModelList().add(model);
					model = null; 
				}
				if("map".equals(parser.getName())){
					data.map.add(map);
					map = null;
				}
				break;
			
			}
			v=parser.next();
		}
	  }

	/**
	 * Returns the deserialized Info, or null when the file cannot be opened, read or deserialized,
	 * because every exception is caught and only printed; PlayerInfo treats null as the cue to
	 * reseed from the asset.
	 */
	public static PlayerInfo.Info readPlayerData(Context context,PlayerInfo.Info data){
		InputStream stream=null;
		PlayerInfo.Info value = null;
	
		TraceLog.trace("wyl", "loadInfo0 "+stream);
	
		try{
			stream = context.openFileInput("playerData");
			// getFileStreamPath gives the file's length in bytes, 0 when it is empty or missing,
			// and 0 is replaced by 8000; for example a 1200-byte file gets a 1200-byte buffer.
			long fileSize = context.getFileStreamPath("playerData").length();
			value = loadInfoFromStream(context,stream,fileSize>0?fileSize:8000,data);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The stream is closed here as well because an exception inside loadInfoFromStream
			// skips its own close call.
			if(stream!=null){
				try{
					stream.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		return value;
	}
	/**
	 * Null until the first loadCars call, then replaced with a new list on each call and filled in
	 * file order.
	 */
	public static List<CarInfo> cars;
	/**
	 * Builds cars from record/car.xml: a car element opens a CarInfo, its child tags set fields,
	 * and the car end tag appends it. img and name are looked up as drawable resource names with
	 * getIdentifier. A child tag outside any car element meets a null car, and that
	 * NullPointerException is rethrown as a RuntimeException.
	 */
	public static void loadCars(Context context){
		try {
			InputStream is = context.getAssets().open("record/car.xml");
			XmlPullParser parser = Xml.newPullParser();    		
    		parser.setInput(is, "utf-8");   
    		int v = parser.getEventType();
    		CarInfo car = null;

    		while(v!=XmlPullParser.END_DOCUMENT){
    			switch(v){
    			case XmlPullParser.START_DOCUMENT:	
    				cars = new ArrayList();
    				break;
    			case XmlPullParser.START_TAG:
    				if("car".equals(parser.getName())){
    					car = new CarInfo();
    				}
    				if("id".equals(parser.getName())){
    					car.setId(Integer.parseInt(parser.nextText()));
    				}
    				if("img".equals(parser.getName())){
    					car.setImg(context.getResources().getIdentifier(parser.nextText(), "drawable", context.getPackageName()));
    				}
    				if("max_speed".equals(parser.getName())){
    					car.setMaxSpeed(Integer.parseInt(parser.nextText()));
    				}
    				if("acceleration".equals(parser.getName())){
    					car.setAcceleration(Integer.parseInt(parser.nextText()));
    				}
    				if("control".equals(parser.getName())){
    					car.setControl(Integer.parseInt(parser.nextText()));
    				}
    				if("price".equals(parser.getName())){
    					car.setPrice(Integer.parseInt(parser.nextText()));
    				}
    				if("name".equals(parser.getName())){
    					car.setName(context.getResources().getIdentifier(parser.nextText(), "drawable", context.getPackageName()));
    				}
    				break;
    			case XmlPullParser.END_TAG:
    				if("car".equals(parser.getName())){
    					cars.add(car);
    					car = null; 
    				}
    				break;
    			}
    			v=parser.next();
    		}
    		
    		is.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
	}
	/**
	 * Holds CarRecord entries from record/map.xml, one per map element in file order, replaced on
	 * each loadMaps call.
	 */
	public static List maps;
	/**
	 * Parses record/map.xml into CarRecord maps holding CarAttributes models, each with a
	 * TaskInfo[3] of tasks. mapId and modelId are kept in locals so each task is stamped with the
	 * ids of the map and model that enclose it, and taskindex counts tasks within the current
	 * tasks element.
	 */
	public static void loadMaps(Context context){
		try {
			CarRecord map=null;
			CarAttributes model=null;
			InputStream is = context.getAssets().open("record/map.xml");
			XmlPullParser parser = Xml.newPullParser();    		
    		parser.setInput(is, "utf-8");   
    		int v = parser.getEventType();
    		TaskInfo task[]=null;
    		TaskInfo tasktemp=null;
    		int mapId=0,modelId=0,taskindex=0;
    		
    		while(v!=XmlPullParser.END_DOCUMENT){
    			switch(v){
    			case XmlPullParser.START_DOCUMENT:	
    				maps = new ArrayList();
    				break;
    				
    			case XmlPullParser.START_TAG:
    				if("map".equals(parser.getName())){
    					map = new CarRecord();
    					mapId=Integer.parseInt(parser.getAttributeValue(0));
    					map.setMapId(mapId);
    				}
    				if("name".equals(parser.getName())){
    					// name sets the current map's name, so it must appear inside a map; the
    					// leaf tags from type to cup need an enclosing model, and the task fields
    					// need an enclosing task.
    					map.setName(context.getResources().getIdentifier(parser.nextText(), "drawable", context.getPackageName()));
    				}
    				if("door".equals(parser.getName())){
    					map.setNeedCup(Integer.parseInt(parser.nextText()));
    				}
    				if("model".equals(parser.getName())){
    					model=new CarAttributes();
    					modelId=Integer.parseInt(parser.getAttributeValue(0));
    					model.setModelId(modelId);
    				}
    				if("type".equals(parser.getName())){
    					model.setType(Integer.parseInt(parser.nextText()));
    				}
    				if("img".equals(parser.getName())){
    					model.setImg(context.getResources().getIdentifier(parser.nextText(), "drawable", context.getPackageName()));
    				}
    				if("pos".equals(parser.getName())){
    					model.setPosition(Integer.parseInt(parser.nextText()));
    				}
    				if("one".equals(parser.getName())){
    					// Here one, two and three set boost, grip and weight, unlike player.xml
    					// where the same tag names are item counts.
    					model.setBoost(Integer.parseInt(parser.nextText()));
    				}
    				if("two".equals(parser.getName())){
    					model.setGrip(Integer.parseInt(parser.nextText()));
    				}
    				if("three".equals(parser.getName())){
    					model.setWeight(Integer.parseInt(parser.nextText()));
    				}
    				if("cup".equals(parser.getName())){
    					model.setCup(Integer.parseInt(parser.nextText()));
    				}
    				if("tasks".equals(parser.getName())){
    					// Each tasks element gets a fresh three-slot array and restarts the index,
    					// which caps tasks per model at three.
    					task=new TaskInfo[3];
    					taskindex=0;
    				}
    				if("task".equals(parser.getName())){
    					tasktemp=new TaskInfo();
    					tasktemp.setMapId(mapId);
    					tasktemp.setModelId(modelId);
    					tasktemp.setIndex(Integer.parseInt(parser.getAttributeValue(0)));
    				}
    				if("tasktype".equals(parser.getName())){
    					tasktemp.setTaskType(Integer.parseInt(parser.nextText()));
    				}
    				if("subtype".equals(parser.getName())){
    					tasktemp.setSubtype(Integer.parseInt(parser.nextText()));
    				}
    				if("des".equals(parser.getName())){
    					tasktemp.setDescription(parser.nextText());
    				}
    				if("param".equals(parser.getName())){
    					tasktemp.setParam(Integer.parseInt(parser.nextText()));
    				}
    				if("prize".equals(parser.getName())){
    					tasktemp.setPrize(Integer.parseInt(parser.nextText()));
    				}
    				if("taskname".equals(parser.getName())){
    					tasktemp.setTaskName(parser.nextText());
    				}
    				
    				break;
    			case XmlPullParser.END_TAG:
    				if("task".equals(parser.getName())){
    					// Tasks fill slots in document order, not by their index attribute: with
    					// two tasks, slots 0 and 1 are set and slot 2 stays null; a fourth task
    					// throws ArrayIndexOutOfBoundsException, rethrown as RuntimeException.
    					task[taskindex]=tasktemp;			
    					taskindex++;
    					tasktemp=null;
    				}
    				if("tasks".equals(parser.getName())){
    					model.setTasks(task);
    					task=null;
    				}
    				if("model".equals(parser.getName())){
    					// The models list is created on the first model end tag of each map.
    					if(map.getModels()==null){ 
    						map.setModels(new ArrayList());
    						}
    					map.getModels().add(model); 
    					
    				}
    				if("map".equals(parser.getName())){
    					maps.add(map);
    					map = null;
    				}
    				break;
    			}
    			v=parser.next();
    		}
    		
    		is.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	

	public static void writePlayerData(Context context,PlayerInfo.Info data){
		FileOutputStream stream=null;
		ByteArrayOutputStream byteOut = null;
		ObjectOutputStream output = null;	
		try{
			// Serializing in memory first means an Info that cannot be serialized fails before
			// playerData is opened and truncated.
			byteOut = new ByteArrayOutputStream();
			output = new ObjectOutputStream(byteOut);
			output.writeObject(data);
			byte[] value =  Base64.encode(byteOut.toByteArray(),Base64.DEFAULT);
			// MODE_PRIVATE replaces any existing playerData rather than appending to it.
			stream = context.openFileOutput("playerData", Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(stream);
			int version = 4;
			// writeInt stores 4 as four big-endian bytes ahead of the Base64 text.
			dos.writeInt(version);
			dos.write(value);
			dos.close();
			stream.close();
			output.close();
			byteOut.close();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	public static void reloadPlayerData(Context context) {
		// Clearing first is required because initialize does nothing while an Info is cached; the
		// new Info then comes from the saved file or the asset.
		PlayerInfo.clear();
		loadPlayerInfo(context);
	}
	/**
	 * Same layout as writePlayerData, but it saves the cached Info. Throws
	 * if no Info is cached. On failure the original exception is printed but not attached to the
	 * one thrown.
	 */
	public static void savePlayerInfo(Context context) {
		FileOutputStream stream=null;
		ByteArrayOutputStream byteOut = null;
		ObjectOutputStream output = null;	
		try {
			byteOut = new ByteArrayOutputStream();
			output = new ObjectOutputStream(byteOut);
			output.writeObject(PlayerInfo.getInfo());
			byte[] value =  Base64.encode(byteOut.toByteArray(),Base64.DEFAULT);
			// As in writePlayerData, serialization happens before the file is opened, so a
			// serialization failure leaves the existing save untouched.
			stream = context.openFileOutput("playerData", Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(stream);
			int version = 4;
			dos.writeInt(version);
			dos.write(value);
			dos.close();
			stream.close();
			output.close();
			byteOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("this is erro");
		}
	}
}
