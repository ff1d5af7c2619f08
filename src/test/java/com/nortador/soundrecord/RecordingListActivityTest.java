/*
 * Drives RecordingListActivity under Robolectric against two real empty files in
 * VoiceRecorderService.storagePath and their JSON under recording_list. Each test opens the
 * screen, acts through the adapter, item clicks or the long-press context menu, and checks rows,
 * files on disk, stored JSON and toasts, idling the main looper before reading results.
 */
package com.nortador.soundrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.nortador.soundrecord.data.SharedPreferenceDataStorage;
import com.nortador.soundrecord.data.VoiceRecordingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordingListActivityTest {

	private Context				context;
	private File				memo;
	private File				talk;
	private RecordingListActivity	activity;
	private ListView			list;

	/** Two recordings as the recorder keeps them: real files, listed as JSON; the second is unnamed. */
	@Before
	public void storeRecordings() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Both classes cache statics that outlive a test while Robolectric gives each test a fresh
		// application, so they are cleared to make the activity read this test's JSON.
		ReflectionHelpers.setStaticField(SharedPreferenceDataStorage.class, "sharedPreference", null);
		ReflectionHelpers.setStaticField(RecordingListActivity.class, "voiceRecordingDatas", null);
		// createNewFile throws if the folder is missing; files that already exist are left as they
		// are, which the second round of the last test relies on.
		new File(VoiceRecorderService.storagePath).mkdirs();
		memo = new File(VoiceRecorderService.storagePath, "memo.3gp");
		talk = new File(VoiceRecorderService.storagePath, "talk.3gp");
		memo.createNewFile();
		talk.createNewFile();
		ArrayList<VoiceRecordingData> datas = new ArrayList<VoiceRecordingData>();
		datas.add(recording("memo", memo, "01/12/2026 10:00", "00:05", "12 KB"));
		// A blank name tests the title shown in place of a missing name.
		datas.add(recording("", talk, "02/12/2026 11:30", "01:10", "140 KB"));
		SharedPreferenceDataStorage.setStringValue("recording_list", new Gson().toJson(datas), context);
	}

	private static VoiceRecordingData recording(String name, File file, String dateTime, String recordingTime, String size) {
		VoiceRecordingData data = new VoiceRecordingData();
		data.name = name;
		data.path = file.getAbsolutePath();
		data.dateTime = dateTime;
		data.recordingTime = recordingTime;
		data.size = size;
		return data;
	}

	private void open() {
		activity = Robolectric.buildActivity(RecordingListActivity.class).setup().get();
		// Runs work posted during creation so the list is filled and laid out before rows are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.lstRecorderList);
	}

	private String[] row(int position) {
		// A null convertView makes the adapter build a fresh row from its current data, not reuse
		// an on-screen child.
		View row = list.getAdapter().getView(position, null, list);
		return new String[] { text(row, R.id.txtTitle), text(row, R.id.txtDateTime), text(row, R.id.txtRecordTime), text(row, R.id.txtSize) };
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private VoiceRecordingData[] stored() {
		return new Gson().fromJson(SharedPreferenceDataStorage.getStringValue("recording_list", context), VoiceRecordingData[].class);
	}

	/** Long-presses a row and picks a context menu entry, as the window does. */
	private void pickFromContextMenu(int position, String entry) {
		// getChildAt counts laid-out children, so position matches adapter position only while all
		// rows are on screen, as both are here.
		list.showContextMenuForChild(list.getChildAt(position));
		// The menu built for the long press is read from the window's private mContextMenu field,
		// since no public call returns it.
		Menu menu = ReflectionHelpers.getField(activity.getWindow(), "mContextMenu");
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(entry)) {
				menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
			}
		}
		// Lets toasts and list refreshes posted by the action run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listShowsEachRecordingInOrder() {
		open();
		// Counting laid-out children, not adapter items, proves both rows were rendered.
		assertEquals(2, list.getChildCount());
		assertEquals(Arrays.asList("memo", "01/12/2026 10:00", "00:05", "12 KB"), Arrays.asList(row(0)));
		assertEquals(Arrays.asList("xxx", "02/12/2026 11:30", "01:10", "140 KB"), Arrays.asList(row(1)));
		assertEquals(View.GONE, activity.findViewById(R.id.txtNoRecording).getVisibility());
	}

	@Test
	public void noStoredListShowsNoRecordingText() {
		SharedPreferenceDataStorage.setStringValue("recording_list", "", context);
		open();
		// An empty stored string leaves no adapter set at all rather than an empty one.
		assertEquals(null, list.getAdapter());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNoRecording).getVisibility());
	}

	@Test
	public void screenAsksForAnAd() {
		open();
		AdView adView = (AdView) activity.findViewById(R.id.adView);
		// The stub AdView turns grey only in loadAd, so this colour proves the screen requested an
		// ad.
		assertEquals(AdView.PLACEHOLDER_COLOR, ((ColorDrawable) adView.getBackground()).getColor());
	}

	@Test
	public void tapPlaysThatRow() {
		open();
		shadowOf(list).performItemClick(1);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(talk), play.getData());
		assertEquals("audio/*", play.getType());
	}

	@Test
	public void deleteRemovesFileRowAndStoredEntry() {
		open();
		pickFromContextMenu(0, "Delete");
		assertFalse(memo.exists());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("xxx", row(0)[0]);
		assertEquals(1, stored().length);
		assertEquals(talk.getAbsolutePath(), stored()[0].path);
		assertEquals(context.getString(R.string.FileDeletedSuccessfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheRowsFile() {
		open();
		pickFromContextMenu(1, "Share");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/3gp", send.getType());
		assertEquals(Uri.parse("file://" + talk.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	private void rename(String newName) {
		pickFromContextMenu(0, "Rename");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText edtRename = (EditText) dialog.findViewById(R.id.edtRename);
		// The dialog opens with the row's current name filled in.
		assertEquals("memo", edtRename.getText().toString());
		edtRename.setText(newName);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void renameMovesFileIntoStoragePath() {
		open();
		rename("lecture");
		// The new file is storagePath/name.3gp; the row, stored path and stored name all follow
		// the move.
		File moved = new File(VoiceRecorderService.storagePath, "lecture.3gp");
		assertTrue(moved.exists());
		assertFalse(memo.exists());
		assertEquals("lecture", stored()[0].name);
		assertEquals(moved.getAbsolutePath(), stored()[0].path);
		assertEquals("lecture", row(0)[0]);
		assertEquals(context.getString(R.string.FileRenamedSuccessfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void renameToBlankOrSameNameChangesNothing() {
		open();
		String before = SharedPreferenceDataStorage.getStringValue("recording_list", context);
		rename("");
		assertEquals(context.getString(R.string.NameCantbeBlank), ShadowToast.getTextOfLatestToast());
		rename("memo");
		// The same name shows no toast of its own, so the count stays at the blank-name toast
		// alone.
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(memo.exists());
		// Comparing the whole JSON string proves neither attempt changed any stored field.
		assertEquals(before, SharedPreferenceDataStorage.getStringValue("recording_list", context));
	}

	@Test
	public void renameThatCannotMoveTheFileKeepsItsPath() throws Exception {
		// Giving talk content lets an overwrite by the rename show up.
		Files.write(talk.toPath(), "talk audio".getBytes());
		open();
		// Renaming memo to talk targets the existing talk.3gp.
		rename("talk");
		assertEquals("talk audio", new String(Files.readAllBytes(talk.toPath())));
		assertTrue(memo.exists());
		assertEquals(memo.getAbsolutePath(), stored()[0].path);
		// Resets statics and JSON; the files already exist, so createNewFile leaves them and
		// talk's content as they are.
		storeRecordings();
		open();
		// The target would sit in a notes folder that nothing here creates.
		rename("notes/today");
		assertTrue(memo.exists());
		assertEquals(memo.getAbsolutePath(), stored()[0].path);
	}
}
