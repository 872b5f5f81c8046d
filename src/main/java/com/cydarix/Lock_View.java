/*
 * Provides a pattern lock screen that runs in one of two modes, chosen by the GETDATA extra. When
 * no pattern is passed (extra missing or the text "null"), the user draws a new pattern twice;
 * when a pattern is passed, each drawing is compared with it. On success the lock type
 * "PatternLock" is recorded in CHECKING_PREF, and in create mode the pattern is also saved under
 * KEY in the SAVED preferences, which Initial_Activity reads on the next start. Calnd_Activity is
 * then opened and this screen finishes. The "forgot" link defers to the security-question check in
 * Constants, but only after an answer has been stored.
 */
package com.cydarix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Lock_View extends AppCompatActivity {
    private MaterialLockView materialLockView;
    /**
     * Holds the first drawing in create mode; it stays null until the user has drawn once.
     */
    private String first_pattern = null;
    private SharedPreferences preferences, check_preference;
    private SharedPreferences reset_preferences;
    private SharedPreferences.Editor editor;
    private String saved_pattern;
    private SharedPreferences.Editor edit;
    private TextView forgetpassword;
    public TextView text_slection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lock_layout);

        // Started from the chooser this extra is absent, so it is null and the screen begins in
        // create mode.
        saved_pattern = getIntent().getStringExtra(Constants.GETDATA);

        text_slection = (TextView) findViewById(R.id.text_slection);
        forgetpassword = (TextView) findViewById(R.id.forgetpassword);
        // Both a missing extra and the literal "null" from Initial_Activity's default count as "no
        // saved pattern".
        if (saved_pattern == null || saved_pattern.equals("null")) {
            text_slection.setText(R.string.create);
        } else {
            text_slection.setText(R.string.conformpatern);
        }

        forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences(Constants.SETQUESTIONPREF, Context.MODE_PRIVATE);
                // "No" is the default, so both "never set" and a stored answer equal to "No"
                // (ignoring case) block the recovery path.
                String answer = pref.getString(Constants.SETQUESTIONSTRING_ANSWER,"No");
                if (answer.equalsIgnoreCase("No")){
                    Toast.makeText(getApplicationContext(),R.string.gotosetting,Toast.LENGTH_SHORT).show();
                }else {


                // The result is only logged; this screen's state does not change here.
                boolean msg = Constants.password_match_or_not_lock_screen(Lock_View.this);

                Log.e("Return is==",""+msg);}

            }
        });

        preferences = getSharedPreferences(Constants.SAVED, Context.MODE_PRIVATE);
        reset_preferences = getSharedPreferences(Constants.SAVED_RESET, Context.MODE_PRIVATE);
        check_preference = getSharedPreferences(Constants.CHECKING_PREF, Context.MODE_PRIVATE);
        // The editor writes to the SAVED preferences, where Initial_Activity later reads KEY to
        // choose verify mode.
        editor = preferences.edit();
        materialLockView = (MaterialLockView) findViewById(R.id.pattern);


        materialLockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
                super.onPatternDetected(pattern, SimplePattern);


                if (saved_pattern == null || saved_pattern.equals("null")) {

                    // The first drawing is kept in first_pattern and the second must equal it. On
                    // a mismatch first_pattern is kept, so only the confirmation has to be redrawn.
                    if (first_pattern == null) {

                        first_pattern = SimplePattern;
                        materialLockView.clearPattern();
                        text_slection.setText(R.string.conform);
                    } else {

                        if (first_pattern.equals(SimplePattern)) {

                            // commit writes synchronously, so the pattern is stored before
                            // Calnd_Activity starts.
                            editor.putString(Constants.KEY, first_pattern);
                            editor.commit();

                            edit = check_preference.edit();
                            // From now on Initial_Activity sends the user to this screen in verify
                            // mode.
                            edit.putString(Constants.CHECKING, "PatternLock").commit();

                            Intent setintent=new Intent(Lock_View.this,Calnd_Activity.class);
                            // NO_HISTORY keeps Calnd_Activity off the back stack once the user
                            // leaves it, and CLEAR_TOP drops activities above an existing
                            // instance.
                            setintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            setintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                            startActivity(setintent);
                            finish();

                        } else {
                            Log.e("Lock_View", "dsnt match");
                            materialLockView.clearPattern();
                            text_slection.setText(R.string.wrong);
                        }
                    }
                } else {
                    // Verification compares the text form of the drawing with the value passed in
                    // at launch.
                    if (saved_pattern.equals(SimplePattern)) {
                        text_slection.setText(R.string.conformed);

                        Intent homeintent = new Intent(Lock_View.this, Calnd_Activity.class);
                        homeintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        homeintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        edit = check_preference.edit();
                        // Records PatternLock as the lock type again on each successful unlock.
                        edit.putString(Constants.CHECKING, "PatternLock").commit();
                        startActivity(homeintent);
                        finish();



                    } else {
                        // Attempts are not counted; the user can retry without limit.
                        materialLockView.clearPattern();
                        text_slection.setText(R.string.wrong);
                    }

                }

            }
        });

    }

    @Override
    public void onBackPressed() {

        // Leaving the lock at the app's start closes the app; a pattern being created goes back.
        if (saved_pattern != null && !saved_pattern.equals("null")) {
            System.exit(0);
        }
        // In create mode this only closes the screen and returns to the previous activity, such as
        // the chooser.
        finish();
        super.onBackPressed();
    }
}
