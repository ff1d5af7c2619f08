// Stand-in for the Google Mobile Ads SDK's AdRequest, which no reachable registry serves: an ad
// service is not rebuilt here. It holds only what RecordingListActivity calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static final String	DEVICE_ID_EMULATOR = "EMULATOR";

	public static class Builder {

		/**
		 * Ignores deviceId, which the SDK's builder records.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
