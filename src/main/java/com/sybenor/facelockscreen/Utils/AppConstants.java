/*
 * Shared static values: the app title, store and blog links, the numeric app id that TokenUploader
 * posts as app_id, a shared item list and five empty text fields.
 */
package com.sybenor.facelockscreen.Utils;

import java.util.ArrayList;

public class AppConstants {
	public static String appTitle = "Face Detection screen lock";
	public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.facelockscreen&hl=en";
	public static String developerUrl = " https://play.google.com/store/apps/developer?id=Example+Apps";
	public static String blogUrl = "http://apps-blog.example/";
	/**
	 * Sent as text, so 109 is posted as "109".
	 */
	public static int appId =109;
	
	public static ArrayList<String> itemList = new ArrayList<String>();
	
	public static String blankTextOne = "";
	public static String blankTextTwo = "";
	public static String blankTextThree = "";
	public static String blankTextFour = "";
	public static String blankTextFive= "";
}
