/*
 * Lists saved voice recordings, loading them in onCreate from a JSON string kept in
 * SharedPreferenceDataStorage under RECORDING_LIST, which Gson parses into a static list of
 * VoiceRecordingData. RecordingAdapter draws each entry's name, date, recording time and size from
 * that list. Tapping a row hands the file to an audio-capable app, and a long press opens a
 * context menu whose item index picks delete, share or rename. Delete and rename change the list
 * in memory, write the whole list back as JSON under the same key, and then refresh the adapter.
 */
package com.nortador.soundrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortador.soundrecord.data.SharedPreferenceDataStorage;
import com.nortador.soundrecord.data.VoiceRecordingData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecordingListActivity extends Activity {

	/**
	 * Static, so it outlives a single activity instance; it stays null until a non-empty stored
	 * list is parsed, and row positions from the list view, the adapter and the context menu all
	 * index into it.
	 */
	private static ArrayList<VoiceRecordingData>	voiceRecordingDatas;
	private RecordingAdapter			adapter;
	private ListView				lstRecorderList;
	private ConnectivityManager		connMgr_main;
	AdRequest							adRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recording_list);
		// Ads requests
		AdView adView = findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
		connMgr_main = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr_main.getActiveNetworkInfo() != null) {
			if (connMgr_main.getActiveNetworkInfo().isAvailable()) {
				if (connMgr_main.getActiveNetworkInfo().isConnected()) {

				}
			}
		}
		// ---- initialize objects ----//
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// VoiceRecordingData objects rather than untyped maps.
			Type listType = new TypeToken<ArrayList<VoiceRecordingData>>() {}.getType();
			String storedList = SharedPreferenceDataStorage.getStringValue(SharedPreferenceDataStorage.RECORDING_LIST, getApplicationContext());
			if (storedList != null) {
				// A null or empty stored string leaves the list as it was; a parse error is caught
				// below and only logged, so the screen still opens.
				if (storedList.length() > 0) {
					voiceRecordingDatas = gson.fromJson(storedList, listType);
				}
			}
		} catch (Exception e) {
			Log.e("Retrieving List of Recording", e.toString());
		}
		lstRecorderList = findViewById(R.id.lstRecorderList);
		lstRecorderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				try {
					Intent mIntent = new Intent();
					mIntent.setAction(Intent.ACTION_VIEW);
					// pos is the row index, which equals the list index because the adapter reads
					// entries in list order; if the list is null, the thrown exception is caught
					// and logged.
					File file = new File(voiceRecordingDatas.get(pos).path);
					mIntent.setDataAndType(Uri.fromFile(file), "audio/*");
					startActivity(mIntent);
				} catch (Exception e) {
					Log.e("Error playing file:- ", e.toString());
				}
			}
		});
		// The adapter is attached only when at least one recording was loaded; otherwise the
		// no-recording text is shown and adapter stays null.
		if (voiceRecordingDatas != null && voiceRecordingDatas.size() > 0) {
			adapter = new RecordingAdapter();
			lstRecorderList.setAdapter(adapter);
		} else {
			findViewById(R.id.txtNoRecording).setVisibility(View.VISIBLE);
		}
		// Registering the list makes a long press on a row call onCreateContextMenu with an
		// AdapterContextMenuInfo for that row.
		registerForContextMenu(lstRecorderList);
	}

	/**
	 * Reads straight from the outer static list, so any change to that list must be followed by
	 * notifyDataSetChanged for the rows to match.
	 */
	public class RecordingAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;

		RecordingAdapter() {
			layoutInflater = (LayoutInflater) RecordingListActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return voiceRecordingDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A fresh row is inflated and its four text views are cached in a ViewHolder stored as
			// the tag; a recycled row reuses those cached views and skips the findViewById calls.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.row_recordlist, null);
				viewHolder.txtTitle = convertView.findViewById(R.id.txtTitle);
				viewHolder.txtDateTime = convertView.findViewById(R.id.txtDateTime);
				viewHolder.txtRecordTime = convertView.findViewById(R.id.txtRecordTime);
				viewHolder.txtSize = convertView.findViewById(R.id.txtSize);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// A null or empty name shows the placeholder title instead.
			if (voiceRecordingDatas.get(position).name != null && voiceRecordingDatas.get(position).name.length() > 0)
				viewHolder.txtTitle.setText(voiceRecordingDatas.get(position).name);
			else
				viewHolder.txtTitle.setText("xxx");
			viewHolder.txtDateTime.setText(voiceRecordingDatas.get(position).dateTime);
			viewHolder.txtRecordTime.setText(voiceRecordingDatas.get(position).recordingTime);
			viewHolder.txtSize.setText(voiceRecordingDatas.get(position).size);
			return convertView;
		}

		public class ViewHolder {
			TextView	txtTitle;
			TextView	txtDateTime;
			TextView	txtRecordTime;
			TextView	txtSize;

		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v.getId() == R.id.lstRecorderList) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			menu.setHeaderTitle(voiceRecordingDatas.get(info.position).name);
			// Each menu entry's item ID and order equal its index in the conextMenu array, so the
			// first three array entries must stay in the delete, share, rename order that
			// onContextItemSelected tests.
			String[] menuItems = getResources().getStringArray(R.array.conextMenu);
			for (int i = 0; i < menuItems.length; i++) {
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// info.position is the long-pressed row, which is also the list index of the recording
		// acted on.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		final int		position = info.position;
		int				menuItemIndex = item.getItemId();

		if (menuItemIndex == 0) {
			try {
				File f = new File(voiceRecordingDatas.get(position).path);
				// The result of delete is not checked; the entry below is removed and the list
				// re-saved either way.
				f.delete();
			} catch (Exception e) {
				Log.e("Deleting File:- ", e.toString());
			}
			voiceRecordingDatas.remove(position);
			adapter.notifyDataSetChanged();
			Gson gson = new Gson();
			// The whole remaining list is serialized and written over the stored value, so the
			// next onCreate reloads it without the deleted entry.
			String json = gson.toJson(voiceRecordingDatas);
			SharedPreferenceDataStorage.setStringValue(SharedPreferenceDataStorage.RECORDING_LIST, json, getApplicationContext());
			Toast.makeText(this, getString(R.string.FileDeletedSuccessfully), Toast.LENGTH_SHORT).show();
		} else if (menuItemIndex == 1) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("audio/3gp");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + voiceRecordingDatas.get(position).path));
			startActivity(Intent.createChooser(shareIntent, "Send email..."));
		} else if (menuItemIndex == 2) {
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.mydialog, null);
			final EditText edtRename = textEntryView.findViewById(R.id.edtRename);
			edtRename.setText(voiceRecordingDatas.get(position).name);
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(voiceRecordingDatas.get(position).name);
			alert.setView(textEntryView);
			// position is final so this listener can still read it after onContextItemSelected has
			// returned.
			alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					VoiceRecordingData voiceRecordingData = voiceRecordingDatas.get(position);
					String enteredName = edtRename.getText().toString();
					// Re-entering the current name does nothing, and an empty name only shows a
					// toast; in both cases nothing is saved.
					if (enteredName.equals(voiceRecordingDatas.get(position).name)) {
						// same name ignore
					} else if (enteredName.equals("")) {
						Toast.makeText(RecordingListActivity.this, getString(R.string.NameCantbeBlank), Toast.LENGTH_SHORT).show();
					} else {
						// The name is changed before the move is tried, so it is kept and saved
						// even when the move does not happen and path still points to the old
						// file.
						voiceRecordingData.name = enteredName;
						try {
							// The target is always in VoiceRecorderService.storagePath: "memo"
							// becomes "memo.3gp" there. The stored path is updated only when the
							// move succeeds, and a file already there is never replaced.
							String newFileName = enteredName + ".3gp";
							File from = new File(voiceRecordingDatas.get(position).path);
							File to = new File(VoiceRecorderService.storagePath, newFileName);
							if (!to.exists() && from.renameTo(to)) {
								voiceRecordingData.path = to.getAbsolutePath();
							}
						} catch (Exception e) {
							Log.e("Renaming File:- ", e.toString());
						}
						Gson gson = new Gson();
						// voiceRecordingData is the same object already held at position, so this
						// set leaves the list unchanged before it is serialized and stored.
						voiceRecordingDatas.set(position, voiceRecordingData);
						String json = gson.toJson(voiceRecordingDatas);
						SharedPreferenceDataStorage.setStringValue(SharedPreferenceDataStorage.RECORDING_LIST, json, getApplicationContext());
						Toast.makeText(RecordingListActivity.this, getString(R.string.FileRenamedSuccessfully), Toast.LENGTH_SHORT).show();
						// The refresh runs last, after the new name is stored, so the row shows
						// the saved name.
						adapter.notifyDataSetChanged();
					}
				}
			});
			alert.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
			alert.show();
		}
		return true;
	}
}
