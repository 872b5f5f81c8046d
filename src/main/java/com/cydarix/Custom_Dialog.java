/*
 * Unlock screen for the custom password lock. The typed text is compared exactly with the password
 * stored under CUSTOM_KEY_STRING in the CUSTOM_KEY preferences, and a match opens Calnd_Activity.
 * When a security answer exists, the forgotten-password link hands off to
 * Constants.password_match_or_not_custom, which can clear the stored password and reopen
 * Custom_Lock_Activity.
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

public class Custom_Dialog extends Activity {


    private EditText password;
    private SharedPreferences custom_preferences;
    private Button done;
    private TextView wrongpastext;
    private TextView forgetpassword_custom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom__dialog);

        custom_preferences = getSharedPreferences(Constants.CUSTOM_KEY, MODE_PRIVATE);


        done = (Button) findViewById(R.id.done);
        password = (EditText) findViewById(R.id.password);
        wrongpastext = (TextView) findViewById(R.id.wrongpastext);
        forgetpassword_custom = (TextView) findViewById(R.id.forgetpassword_custom);
        // The error label starts hidden and appears only after a wrong non-empty entry.
        wrongpastext.setVisibility(View.GONE);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String edit_password = password.getText().toString();

                // An empty entry is rejected with a toast before any lookup, and the error label
                // keeps its current state.
                if (edit_password.isEmpty()) {
                    Toast.makeText(Custom_Dialog.this.getApplicationContext(), R.string.enterpaswd, Toast.LENGTH_LONG).show();


                } else {
                    String saved_password = custom_preferences.getString(Constants.CUSTOM_KEY_STRING, "1111");

                    // Exact, case-sensitive comparison, unlike the case-insensitive security
                    // answer check.
                    if (edit_password.equals(saved_password)) {

                        wrongpastext.setVisibility(View.GONE);

                        Intent intent = new Intent(Custom_Dialog.this, Calnd_Activity.class);
                        // NO_HISTORY keeps Calnd_Activity out of the back stack once the user
                        // leaves it. This screen itself is not finished here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);


                    } else {
                        wrongpastext.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        forgetpassword_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getSharedPreferences(Constants.SETQUESTIONPREF, MODE_PRIVATE);

                // The "No" default means no security answer was ever stored, so the user is
                // pointed to settings instead of the question dialog.
                if (preferences.getString(Constants.SETQUESTIONSTRING_ANSWER, "No").equalsIgnoreCase("No")) {
                    Toast.makeText(Custom_Dialog.this.getApplicationContext(), R.string.gotosetting, Toast.LENGTH_SHORT).show();


                } else {

                    // The logged value is answer_matched from before the user answers, since the
                    // dialog does not block.
                    Log.e("Return is==", "" + Constants.password_match_or_not_custom(Custom_Dialog.this));
                }
            }
        });


    }
}
