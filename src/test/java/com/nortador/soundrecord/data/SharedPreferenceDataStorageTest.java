/*
 * Checks that the static setters write into the private preference file PREF_VOICE_RECORDER under
 * the raw keys the constants stand for, and that the getters read them back with their fallbacks.
 */
package com.nortador.soundrecord.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceDataStorageTest {

	@Test
	public void keepsValuesInPrivatePreferencesWithDefaults() {
		Context context = RuntimeEnvironment.getApplication();
		// Clears the cached preferences so they bind to this test's fresh application.
		ReflectionHelpers.setStaticField(SharedPreferenceDataStorage.class, "sharedPreference", null);
		SharedPreferenceDataStorage.setStringValue(SharedPreferenceDataStorage.RECORDING_LIST, "[]", context);
		SharedPreferenceDataStorage.setBooleanValue(SharedPreferenceDataStorage.IS_RECORDING_FLAG, true, context);
		SharedPreferenceDataStorage.setIntValue(SharedPreferenceDataStorage.COUNT, 7, context);

		// Reading the file directly, not through the class, pins both the file name and the key
		// strings.
		SharedPreferences stored = context.getSharedPreferences("PREF_VOICE_RECORDER", Context.MODE_PRIVATE);
		assertEquals("[]", stored.getString("recording_list", null));
		assertTrue(stored.getBoolean("IsRecordingFlag", false));
		assertEquals(7, stored.getInt("count", 0));
		assertEquals("[]", SharedPreferenceDataStorage.getStringValue("recording_list", context));
		assertTrue(SharedPreferenceDataStorage.getBooleanValue("IsRecordingFlag", false, context));
		assertEquals(7, SharedPreferenceDataStorage.getIntValue("count", context));

		// Missing keys and a non-int value read as the defaults.
		assertEquals("", SharedPreferenceDataStorage.getStringValue("missing", context));
		assertEquals(-1, SharedPreferenceDataStorage.getIntValue("missing", context));
		// getInt on a stored string throws ClassCastException in SharedPreferences, so -1 shows
		// the getter does not let it out.
		assertEquals(-1, SharedPreferenceDataStorage.getIntValue("recording_list", context));
		// For booleans the caller's default is returned.
		assertTrue(SharedPreferenceDataStorage.getBooleanValue("missing", true, context));
	}
}
