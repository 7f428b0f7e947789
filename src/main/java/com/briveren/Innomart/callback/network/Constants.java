/*
 * Fixed values for the app: a database file name and the paths built from the external storage
 * root, the server base URL, and a width and height pair for each booth code. BoothController
 * turns each pair into a BoothPosition by booth id, so each pair name here matches one lowercase
 * id in its switch. The storage paths are computed once, when the class is first loaded.
 */
package com.briveren.Innomart.callback.network;

import android.os.Environment;

/**
 * Holds only static constants.
 */
public class Constants {

	/** The Constant DB_NAME. */
	public static final String DB_NAME = "sequencebooth.sqlite";

	/** The Constant SDCARD_PATH. */
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Package name used to build the app folder under Android/data.
	 */
	public static final String PACKAGE_NAME = "com.briveren.Innomart";
	public static final String PACKAGE_PATH = "/Android/data/" + PACKAGE_NAME;
	/**
	 * Storage root followed by /Android/data/com.briveren.Innomart; DATABASE_NAME_PATH adds one
	 * more level for the database file.
	 */
	public static final String APP_PATH = SDCARD_PATH + PACKAGE_PATH;
	/**
	 * Same as APP_PATH plus "/" and DB_NAME: <storage
	 * root>/Android/data/com.briveren.Innomart/sequencebooth.sqlite.
	 */
	public static final String DATABASE_NAME_PATH = SDCARD_PATH + PACKAGE_PATH + "/"
			+ DB_NAME;

	/** The Constant URL_SERVER. */
	public static final String URL_SERVER = "http://www.booth-server.example/api/index.php/";

	/**
	 * Each booth code has a WIDTH and HEIGHT pair, passed in that order to the BoothPosition
	 * constructor; for example, booth "b1" becomes BoothPosition(27, 50). The units are not
	 * defined here.
	 */
	public static final int A1_WIDTH = 9;
	public static final int A1_HEIGHT = 47;

	public static final int A2_WIDTH = 9;
	public static final int A2_HEIGHT = 43;

	public static final int A3_WIDTH = 9;
	public static final int A3_HEIGHT = 38;

	/**
	 * A4 and A5 share height 34 but differ in width, 15 against 24.
	 */
	public static final int A4_WIDTH = 15;
	public static final int A4_HEIGHT = 34;

	public static final int A5_WIDTH = 24;
	public static final int A5_HEIGHT = 34;

	/**
	 * B1 to B4 share width 27 while height steps 50, 55, 63, 68; B5 to B8 repeat the same heights
	 * at width 35.
	 */
	public static final int B1_WIDTH = 27;
	public static final int B1_HEIGHT = 50;

	public static final int B2_WIDTH = 27;
	public static final int B2_HEIGHT = 55;

	public static final int B3_WIDTH = 27;
	public static final int B3_HEIGHT = 63;

	public static final int B4_WIDTH = 27;
	public static final int B4_HEIGHT = 68;

	public static final int B5_WIDTH = 35;
	public static final int B5_HEIGHT = 50;

	public static final int B6_WIDTH = 35;
	public static final int B6_HEIGHT = 55;

	public static final int B7_WIDTH = 35;
	public static final int B7_HEIGHT = 63;

	public static final int B8_WIDTH = 35;
	public static final int B8_HEIGHT = 68;

	/**
	 * B9 to B11 share width 48; their last height is 60, not 63 as in the groups above.
	 */
	public static final int B9_WIDTH = 48;
	public static final int B9_HEIGHT = 50;

	public static final int B10_WIDTH = 48;
	public static final int B10_HEIGHT = 55;

	public static final int B11_WIDTH = 48;
	public static final int B11_HEIGHT = 60;

	public static final int B12_WIDTH = 55;
	public static final int B12_HEIGHT = 50;

	public static final int B13_WIDTH = 55;
	public static final int B13_HEIGHT = 55;

	public static final int B14_WIDTH = 55;
	public static final int B14_HEIGHT = 60;

	public static final int B15_WIDTH = 66;
	public static final int B15_HEIGHT = 50;

	public static final int B16_WIDTH = 66;
	public static final int B16_HEIGHT = 55;

	public static final int B17_WIDTH = 73;
	public static final int B17_HEIGHT = 50;

	public static final int B18_WIDTH = 73;
	public static final int B18_HEIGHT = 55;

	/**
	 * B19 is the only B entry whose width (52) is smaller than its height (74) outside the first
	 * groups.
	 */
	public static final int B19_WIDTH = 52;
	public static final int B19_HEIGHT = 74;

	/**
	 * All six C entries share width 84, and height falls from 52 down to 29.
	 */
	public static final int C1_WIDTH = 84;
	public static final int C1_HEIGHT = 52;

	public static final int C2_WIDTH = 84;
	public static final int C2_HEIGHT = 47;

	public static final int C3_WIDTH = 84;
	public static final int C3_HEIGHT = 43;

	public static final int C4_WIDTH = 84;
	public static final int C4_HEIGHT = 38;

	public static final int C5_WIDTH = 84;
	public static final int C5_HEIGHT = 33;

	public static final int C6_WIDTH = 84;
	public static final int C6_HEIGHT = 29;

	/**
	 * D1 to D3 grow in width while height falls; D4 to D9 then share width 93 with height falling
	 * from 53 to 26.
	 */
	public static final int D1_WIDTH = 70;
	public static final int D1_HEIGHT = 63;

	public static final int D2_WIDTH = 77;
	public static final int D2_HEIGHT = 60;

	public static final int D3_WIDTH = 85;
	public static final int D3_HEIGHT = 57;

	public static final int D4_WIDTH = 93;
	public static final int D4_HEIGHT = 53;

	public static final int D5_WIDTH = 93;
	public static final int D5_HEIGHT = 47;

	public static final int D6_WIDTH = 93;
	public static final int D6_HEIGHT = 43;

	public static final int D7_WIDTH = 93;
	public static final int D7_HEIGHT = 35;

	public static final int D8_WIDTH = 93;
	public static final int D8_HEIGHT = 31;

	public static final int D9_WIDTH = 93;
	public static final int D9_HEIGHT = 26;
}
