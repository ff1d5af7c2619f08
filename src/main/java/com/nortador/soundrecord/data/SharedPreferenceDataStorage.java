/*
 * Wraps one private SharedPreferences file in static typed getters and setters for string, boolean
 * and int values, keyed by the constants below. Each accessor opens the file on first use with the
 * Context it is given and caches it in a static field that all calls share. The setters write with
 * commit, so each call blocks until the value is saved.
 */
package com.nortador.soundrecord.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceDataStorage 
{
	/*********** Shared Preference variables **************/
	private static String preferenceName = "PREF_VOICE_RECORDER";
	private static SharedPreferences sharedPreference;
	
	public static final String START_STOP_FLAG = "startStopFlag";
	public static final String IS_FIRSTTIME_FLAG = "IsFirstTimeFlag";
	public static final String RECORDING_LIST = "recording_list";
	public static final String IS_RECORDING_FLAG = "IsRecordingFlag";
	public static final String COUNT = "count";
	
	
	/*********** Shared Preference **************/
	private static SharedPreferences getSharedPreference(Context context)
	{
		// Reassigns the cache even when called directly; MODE_PRIVATE limits the file to this app.
		sharedPreference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		return sharedPreference;
	}
	
	/*********** Strore String Type value to the Shared Preference **************/
	public static void setStringValue(String key, String value, Context context)
	{
		// Once the cache is set, it is reused, so later Context arguments are ignored.
		if(sharedPreference == null)
		{
			sharedPreference = getSharedPreference(context);
		}
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns a success flag, which is discarded here.
		editor.commit();
	}
	
	/*********** Strore Boolean Type value to the Shared Preference **************/
	public static void setBooleanValue(String key, boolean value, Context context)
	{
		if(sharedPreference == null)
		{
			sharedPreference = getSharedPreference(context);
		}
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/*********** Strore Integer Type value to the Shared Preference **************/
	public static void setIntValue(String key, int value, Context context)
	{
		if(sharedPreference == null)
		{
			sharedPreference = getSharedPreference(context);
		}
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/*********** get String Type value From Shared Preference **************/
	public static String getStringValue(String key, Context context)
	{
		if(sharedPreference == null)
		{
			sharedPreference = getSharedPreference(context);
		}
		// A missing key yields an empty string rather than null.
		return sharedPreference.getString(key, "");
	}
	
	/*********** get Boolean Type value From Shared Preference **************/
	public static boolean getBooleanValue(String key, boolean defaultValue, Context context)
	{
		if(sharedPreference == null)
		{
			sharedPreference = getSharedPreference(context);
		}
		return sharedPreference.getBoolean(key, defaultValue);
	}
	
	/*********** get Integer Type value From Shared Preference **************/
	public static int getIntValue(String key, Context context)
	{
		// -1 comes back both for a missing key and when the read fails; for example, a non-int
		// value stored under the key makes getInt throw ClassCastException, and the empty catch
		// swallows it.
		int value = -1;
		try
		{
			if(sharedPreference == null)
			{
				sharedPreference = getSharedPreference(context);
			}
			value = sharedPreference.getInt(key, -1);
		}
		catch(Exception exe)
		{
			
		}
		return value;
	}
}
