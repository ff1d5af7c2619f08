// Stand-in for the Google Mobile Ads SDK's AdView, which no reachable registry serves: an ad
// service is not rebuilt here. loadAd shows a plain solid placeholder where the banner would be;
// it uses no network and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public static final int	PLACEHOLDER_COLOR = Color.LTGRAY;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		setBackgroundColor(PLACEHOLDER_COLOR);
	}
}
