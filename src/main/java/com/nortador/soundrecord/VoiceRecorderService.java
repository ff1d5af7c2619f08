package com.nortador.soundrecord;

import android.os.Environment;

/**
 * Holds the folder where the app keeps its recordings; a renamed recording "memo" moves to
 * storagePath/memo.3gp.
 */
public class VoiceRecorderService 
{
	/*********** Folder of the recordings **************/
	public static String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoundRecord";
}
