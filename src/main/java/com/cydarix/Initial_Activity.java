/*
 * Serves as the start screen that reads the chosen lock type from the CHECKING_PREF preferences
 * and forwards to the matching lock screen. For pattern and custom locks it passes the pattern
 * stored under KEY in the SAVED preferences as the GETDATA extra. A known lock type finishes this
 * activity after starting the next one with a slide animation. When no lock type is stored, the
 * lock chooser opens and this activity stays underneath it.
 */
package com.cydarix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.net.HttpURLConnection;

public class Initial_Activity extends Activity {

    private SharedPreferences preferences, checkpref,custom_preferences;
    private SharedPreferences preferences_ads;
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor editor_ads;
    private String getsavedvalue;
    private String lockType;
    private HttpURLConnection urlConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_);


        preferences_ads = getSharedPreferences("add_key", Context.MODE_PRIVATE);
        Ads.showInterstitial(Initial_Activity.this);
        preferences = getSharedPreferences(Constants.SAVED, Context.MODE_PRIVATE);
        checkpref = getSharedPreferences(Constants.CHECKING_PREF, Context.MODE_PRIVATE);
        custom_preferences = getSharedPreferences(Constants.CUSTOM_KEY, Context.MODE_PRIVATE);

        // The default text "null" stands for "no lock chosen yet" and falls through to the chooser
        // branch.
        lockType = checkpref.getString(Constants.CHECKING, "null");
        Log.e("LOCKYTYPE==", lockType);
        if (lockType.equals("NumberLocker")) {
            // The PIN screen is started without any stored value as an extra.
            Intent iDiary = new Intent(Initial_Activity.this, PinLockActivity.class);
            iDiary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(iDiary);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();

        } else if (lockType.equals("PatternLock")) {

            // If no pattern was saved, the text "null" is passed, which Lock_View treats as create
            // mode.
            getsavedvalue = preferences.getString(Constants.KEY, "null");
            Log.e("SAVED KEY==1", getsavedvalue);
            Intent iDiary = new Intent(Initial_Activity.this, Lock_View.class);
            iDiary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            iDiary.putExtra(Constants.GETDATA, getsavedvalue);
            startActivity(iDiary);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();


        } else if (lockType.equals("CustomLock")) {
            getsavedvalue = custom_preferences.getString(Constants.CUSTOM_KEY_STRING, "1111");

            // Overwrites the value just read, so Custom_Dialog receives the value stored under KEY
            // in the SAVED preferences.
            getsavedvalue = preferences.getString(Constants.KEY, "null");
            Log.e("SAVED KEY==1", getsavedvalue);
            Intent iDiary = new Intent(Initial_Activity.this, Custom_Dialog.class);
            iDiary.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            iDiary.putExtra(Constants.GETDATA, getsavedvalue);
            startActivity(iDiary);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            finish();


        } else {
            // Without a finish call here, pressing back in the chooser returns to this screen.
            Intent ichange = new Intent(Initial_Activity.this, PasswordchooserActivity.class);
            startActivity(ichange);

        }
    }

}
