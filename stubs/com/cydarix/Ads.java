// Stand-in for the start-up interstitial ad: ad services are not rebuilt here, so the request is
// only logged and nothing is shown.
package com.cydarix;

import android.content.Context;
import android.util.Log;

public class Ads {

    public static void showInterstitial(Context context) {
        Log.i("Ads", "interstitial ad requested by " + context.getClass().getSimpleName() + "; no ad is shown");
    }
}
