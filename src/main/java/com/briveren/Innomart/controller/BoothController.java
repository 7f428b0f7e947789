/*
 * Builds lists of BoothEvent, each pairing a BoothDetail with a BoothPosition that
 * getBoothPosition looks up from Constants by booth id. The details come from one of two sources.
 * dummyBoot returns a fixed list of 39 ids. The other source is a JSON list stored in Prefs under
 * "boothEventList". addBoothDetail appends to that stored list, clearBoothDetail resets it to
 * empty, and getBoothDetails parses it with the shared Gson. The singleton must be obtained
 * through getInstance, because that call sets the context and the Gson instance.
 */
package com.briveren.Innomart.controller;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;
import com.briveren.Innomart.ApplicationSingleton;
import com.briveren.Innomart.alarm.AlarmDBHelper;
import com.briveren.Innomart.alarm.AlarmModel;
import com.briveren.Innomart.callback.network.Constants;
import com.briveren.Innomart.model.Booth;
import com.briveren.Innomart.model.BoothAlarm;
import com.briveren.Innomart.model.BoothDetail;
import com.briveren.Innomart.model.BoothEvent;
import com.briveren.Innomart.model.BoothPosition;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BoothController {

    private static BoothController ourInstance = null;

    private Context mContext;
    /**
     * Used both to serialize the stored list and to parse it back.
     */
    private Gson gson;

	/**
	 * Preference key that holds the JSON array of BoothDetail.
	 */
	private static String BOOTH_EVENT_LIST = "boothEventList";

	private AlarmModel alarmDetails;
    private AlarmDBHelper dbHelper;


    /**
     * The first call creates the instance, binds the application context and creates the Gson
     * instance that the stored-list methods depend on.
     */
    public static BoothController getInstance() {
        if (ourInstance == null) {
            ourInstance = new BoothController();
            ourInstance.mContext = ApplicationSingleton.getInstance().getApplicationContext();
            ourInstance.gson = new Gson();
        }
        return ourInstance;
    }

    private BoothController() {
    }


	/**
	 * Returns one BoothEvent per id from dummyBoot, in order; every id there has a case in
	 * getBoothPosition, so each event gets a position. If a ClassCastException occurs, it logs the
	 * error and returns null instead of a partial list.
	 */
	public List<BoothEvent> getAllBooth(){

		List<BoothDetail> listBoothDetail = dummyBoot();
		List<BoothEvent> listBoothEvents = null;

		if(listBoothDetail==null){
			listBoothEvents = null;
		}else{

			listBoothEvents = new ArrayList<>();
			try{
				BoothEvent boothEvent;
				for(BoothDetail temp: listBoothDetail){
					boothEvent = new BoothEvent(temp, getBoothPosition(temp.getBoothId()));
					listBoothEvents.add(boothEvent);
				}

			}catch (ClassCastException classCastException){
				Log.e("BoothController", classCastException.getMessage());
				listBoothEvents = null;
			}


		}
		return listBoothEvents;
	}

	/**
	 * Creates 39 details: a1 to a5, b1 to b19, c1 to c6 and d1 to d9. Each id fills both of the
	 * first two BoothDetail arguments, and the last two are empty strings.
	 */
	public List<BoothDetail> dummyBoot(){

		List<BoothDetail> list = new ArrayList<>();

		String[] id = new String[]{"a1","a2","a3","a4","a5","b1","b2","b3","b4","b5","b6","b7","b8","b9",
		"b10","b11","b12","b13","b14","b15","b16","b17","b18","b19","c1","c2","c3","c4","c5","c6",
		"d1","d2","d3","d4","d5","d6","d7","d8","d9"};


		for(String temp: id){
			list.add(new BoothDetail(temp,temp,"",""));
		}

		return list;

	}

    /**
     * Same pairing as getAllBooth but over the persisted list, so the result is empty until
     * addBoothDetail has stored entries. An id outside the a1 to d9 table gives an event with a
     * null position.
     */
    public List<BoothEvent> getBoothCurrent(){
		List<BoothDetail> listBoothDetail = getBoothDetails();
		List<BoothEvent> listBoothEvents = null;

		if(listBoothDetail==null){
			listBoothEvents = null;
		}else{

			listBoothEvents = new ArrayList<>();
			try{
				BoothEvent boothEvent;
				for(BoothDetail temp: listBoothDetail){
					boothEvent = new BoothEvent(temp, getBoothPosition(temp.getBoothId()));
					listBoothEvents.add(boothEvent);
				}

			}catch (ClassCastException classCastException){
				Log.e("BoothController", classCastException.getMessage());
				listBoothEvents = null;
			}


		}
		return listBoothEvents;
	}

    /**
     * Gson writes an empty list as "[]", which getBoothDetails can parse back to an empty list.
     */
    public void clearBoothDetail(){

		List<BoothDetail> listBoothDetail = new ArrayList<>();

        Prefs.putString(BOOTH_EVENT_LIST, gson.toJson(listBoothDetail));
    }

    /**
     * Reads the whole stored list, appends one BoothDetail per Booth from
     * boothAlarm.getBootAlarm(), and writes the whole list back. Existing entries are kept and
     * duplicates are not filtered, so adding the same alarm twice stores its booths twice. Nothing
     * is written if getBoothDetails returns null.
     */
    public void addBoothDetail(BoothAlarm boothAlarm){

		List<BoothDetail> listBoothDetail = getBoothDetails();

		if(listBoothDetail != null) {

			for (Booth tmpBooth : boothAlarm.getBootAlarm()) {
				listBoothDetail.add(new BoothDetail(tmpBooth));
			}
	        Prefs.putString(BOOTH_EVENT_LIST, gson.toJson(listBoothDetail));
		}

    }

	/**
	 * Gson returns null for an empty string, so a missing key is first replaced by a stored empty
	 * list. On a fresh install, for example, "" becomes "[]", and the method returns an empty
	 * mutable list that addBoothDetail can append to.
	 */
	public List<BoothDetail> getBoothDetails(){

		String json = Prefs.getString(BOOTH_EVENT_LIST,"");
		if (json.length() == 0 || json.equals("")) {
			clearBoothDetail();
			// read back the freshly stored empty list
			json = Prefs.getString(BOOTH_EVENT_LIST,"");
		}

		// The TypeToken keeps the element type, so the entries come back as BoothDetail rather
		// than as generic maps.
		Type type = new TypeToken<List<BoothDetail>>(){}.getType();
		return gson.fromJson(json, type);
	}

	/**
	 * Maps a booth id to its width and height pair from Constants, for example "b10" to
	 * BoothPosition(48, 55). Returns null for a null, empty or unknown id.
	 */
	private BoothPosition getBoothPosition(String booth){

		BoothPosition boothPosition;

		// Null and empty ids are handled before the switch, because switching on a null String
		// would throw a NullPointerException.
		if(booth == null || booth.equals("") || booth.length()==0){
			boothPosition = null;
		}else{

			// String cases match exactly and are case-sensitive, so "B10" or " b10" falls through
			// to default and yields null.
			switch(booth){
				case "a1":
						boothPosition = new BoothPosition(Constants.A1_WIDTH,Constants.A1_HEIGHT);
					break;
				case "a2":
						boothPosition = new BoothPosition(Constants.A2_WIDTH,Constants.A2_HEIGHT);
					break;
				case "a3":
						boothPosition = new BoothPosition(Constants.A3_WIDTH,Constants.A3_HEIGHT);
					break;
				case "a4":
						boothPosition = new BoothPosition(Constants.A4_WIDTH,Constants.A4_HEIGHT);
					break;
				case "a5":
						boothPosition = new BoothPosition(Constants.A5_WIDTH,Constants.A5_HEIGHT);
					break;
				case "b1":
						boothPosition = new BoothPosition(Constants.B1_WIDTH,Constants.B1_HEIGHT);
					break;
				case "b2":
						boothPosition = new BoothPosition(Constants.B2_WIDTH,Constants.B2_HEIGHT);
					break;
				case "b3":
						boothPosition = new BoothPosition(Constants.B3_WIDTH,Constants.B3_HEIGHT);
					break;
				case "b4":
						boothPosition = new BoothPosition(Constants.B4_WIDTH,Constants.B4_HEIGHT);
					break;
				case "b5":
						boothPosition = new BoothPosition(Constants.B5_WIDTH,Constants.B5_HEIGHT);
					break;
				case "b6":
						boothPosition = new BoothPosition(Constants.B6_WIDTH,Constants.B6_HEIGHT);
					break;
				case "b7":
						boothPosition = new BoothPosition(Constants.B7_WIDTH,Constants.B7_HEIGHT);
					break;
				case "b8":
						boothPosition = new BoothPosition(Constants.B8_WIDTH,Constants.B8_HEIGHT);
					break;
				case "b9":
						boothPosition = new BoothPosition(Constants.B9_WIDTH,Constants.B9_HEIGHT);
					break;
				case "b10":
						boothPosition = new BoothPosition(Constants.B10_WIDTH,Constants.B10_HEIGHT);
					break;
				case "b11":
						boothPosition = new BoothPosition(Constants.B11_WIDTH,Constants.B11_HEIGHT);
					break;
				case "b12":
						boothPosition = new BoothPosition(Constants.B12_WIDTH,Constants.B12_HEIGHT);
					break;
				case "b13":
						boothPosition = new BoothPosition(Constants.B13_WIDTH,Constants.B13_HEIGHT);
					break;
				case "b14":
						boothPosition = new BoothPosition(Constants.B14_WIDTH,Constants.B14_HEIGHT);
					break;
				case "b15":
						boothPosition = new BoothPosition(Constants.B15_WIDTH,Constants.B15_HEIGHT);
					break;
				case "b16":
						boothPosition = new BoothPosition(Constants.B16_WIDTH,Constants.B16_HEIGHT);
					break;
				case "b17":
						boothPosition = new BoothPosition(Constants.B17_WIDTH,Constants.B17_HEIGHT);
					break;
				case "b18":
						boothPosition = new BoothPosition(Constants.B18_WIDTH,Constants.B18_HEIGHT);
					break;
				case "b19":
						boothPosition = new BoothPosition(Constants.B19_WIDTH,Constants.B19_HEIGHT);
					break;
				case "c1":
						boothPosition = new BoothPosition(Constants.C1_WIDTH,Constants.C1_HEIGHT);
					break;
				case "c2":
						boothPosition = new BoothPosition(Constants.C2_WIDTH,Constants.C2_HEIGHT);
					break;
				case "c3":
						boothPosition = new BoothPosition(Constants.C3_WIDTH,Constants.C3_HEIGHT);
					break;
				case "c4":
						boothPosition = new BoothPosition(Constants.C4_WIDTH,Constants.C4_HEIGHT);
					break;
				case "c5":
						boothPosition = new BoothPosition(Constants.C5_WIDTH,Constants.C5_HEIGHT);
					break;
				case "c6":
						boothPosition = new BoothPosition(Constants.C6_WIDTH,Constants.C6_HEIGHT);
					break;
				case "d1":
						boothPosition = new BoothPosition(Constants.D1_WIDTH,Constants.D1_HEIGHT);
					break;
				case "d2":
						boothPosition = new BoothPosition(Constants.D2_WIDTH,Constants.D2_HEIGHT);
					break;
				case "d3":
						boothPosition = new BoothPosition(Constants.D3_WIDTH,Constants.D3_HEIGHT);
					break;
				case "d4":
						boothPosition = new BoothPosition(Constants.D4_WIDTH,Constants.D4_HEIGHT);
					break;
				case "d5":
						boothPosition = new BoothPosition(Constants.D5_WIDTH,Constants.D5_HEIGHT);
					break;
				case "d6":
						boothPosition = new BoothPosition(Constants.D6_WIDTH,Constants.D6_HEIGHT);
					break;
				case "d7":
						boothPosition = new BoothPosition(Constants.D7_WIDTH,Constants.D7_HEIGHT);
					break;
				case "d8":
						boothPosition = new BoothPosition(Constants.D8_WIDTH,Constants.D8_HEIGHT);
					break;
				case "d9":
						boothPosition = new BoothPosition(Constants.D9_WIDTH,Constants.D9_HEIGHT);
					break;

				// Ids outside the table give no position, and the BoothEvent is still built with
				// null.
				default:
						boothPosition = null;
					break;

			}
		}

		return boothPosition;
	}

}
