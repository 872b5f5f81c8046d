/*
 * Guards the diary with a numeric PIN, or records a first PIN when asked to or when none exists.
 * The mode and the stored PIN are read once in onCreate and captured by the Done handler. On
 * success the diary opens as a fresh task and this screen finishes. The forgotten-PIN link does
 * more than show a hint only when a security answer has been set.
 */
package com.cydarix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Unlocks with the PIN stored under CHECKING_PREF / NUMBERPASSCODE_KEY. Started with DATA =
 * GOING_FIRST, or with no PIN saved, it takes the PIN entered as the new one instead.
 */
public class PinLockActivity extends Activity {

    private EditText password;
    private SharedPreferences preferences;
    private Button done;
    private TextView wrongpastext;
    private TextView forgetpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock);

        preferences = getSharedPreferences(Constants.CHECKING_PREF, MODE_PRIVATE);
        final String pin = preferences.getString(Constants.NUMBERPASSCODE_KEY, null);
        // A missing extra compares as not equal, so in that case only the absence of a stored PIN
        // makes this true.
        final boolean newPin = "GOING_FIRST".equals(getIntent().getStringExtra("DATA")) || pin == null;

        done = (Button) findViewById(R.id.done);
        password = (EditText) findViewById(R.id.password);
        wrongpastext = (TextView) findViewById(R.id.wrongpastext);
        forgetpassword = (TextView) findViewById(R.id.forgetpassword);
        wrongpastext.setVisibility(View.GONE);
        if (newPin) {
            password.setHint(R.string.new_pin);
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edit_password = password.getText().toString();

                // An empty entry is neither checked nor saved, even in new-PIN mode.
                if (edit_password.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.enterpaswd, Toast.LENGTH_LONG).show();
                } else if (newPin || edit_password.equals(pin)) {
                    if (newPin) {
                        // In new-PIN mode any non-empty entry is accepted. commit writes
                        // synchronously, so the PIN and the NumberLocker lock type are stored
                        // before the diary opens.
                        preferences.edit().putString(Constants.NUMBERPASSCODE_KEY, edit_password)
                                .putString(Constants.CHECKING, "NumberLocker").commit();
                    }
                    Intent intent = new Intent(PinLockActivity.this, Calnd_Activity.class);
                    // The diary starts as a new task, clears screens above an existing instance
                    // and is dropped from history once left; finish() removes this lock screen so
                    // Back doesn't return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    finish();
                } else {
                    // The wrong-PIN message stays visible; nothing hides it on a later try.
                    wrongpastext.setVisibility(View.VISIBLE);
                }
            }
        });

        forgetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getSharedPreferences(Constants.SETQUESTIONPREF, MODE_PRIVATE);

                // With no answer stored, the default "No" matches, so the user is sent to the
                // settings.
                if (pref.getString(Constants.SETQUESTIONSTRING_ANSWER, "No").equalsIgnoreCase("No")) {
                    Toast.makeText(getApplicationContext(), R.string.gotosetting, Toast.LENGTH_SHORT).show();
                } else {
                    // Otherwise the result of the check is only logged.
                    Log.e("Return is==", "" + Constants.password_match_or_not_number(PinLockActivity.this));
                }
            }
        });
    }
}
