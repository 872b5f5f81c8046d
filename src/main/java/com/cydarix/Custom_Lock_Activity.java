/*
 * Screen where the user chooses and confirms a custom password. On submit, isValid checks both
 * fields. If they pass, the password is saved under CUSTOM_KEY_STRING in the CUSTOM_KEY
 * preferences and "CustomLock" is stored under CHECKING in CHECKING_PREF. Calnd_Activity then
 * opens and this screen finishes.
 */
package com.cydarix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Custom_Lock_Activity extends AppCompatActivity {
    private EditText custom_chose_pasword;
    private EditText confirm_custom_chose_pasword;
    private Button btn_submit_custom;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private SharedPreferences check_preferences;
    private SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom__lock_);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setNavigationBarColor exists only from API 21, hence the version check.
            window.setNavigationBarColor(Color.parseColor("#1a1b1f"));
        }
        // getSupportActionBar() returns null when the theme has no action bar, so these calls need
        // a theme that provides one.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1f2438")));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);


        custom_chose_pasword = (EditText) findViewById(R.id.custom_chose_pasword);
        confirm_custom_chose_pasword = (EditText) findViewById(R.id.confirm_custom_chose_pasword);
        btn_submit_custom = (Button) findViewById(R.id.btn_submit_custom);
        preferences = getSharedPreferences(Constants.CUSTOM_KEY, MODE_PRIVATE);
        check_preferences = getSharedPreferences(Constants.CHECKING_PREF, MODE_PRIVATE);

        btn_submit_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isValid()) {
                    editor = preferences.edit();

                    // Both values are written with commit, so the password and then the CHECKING
                    // entry are on disk before the next activity starts.
                    editor.putString(Constants.CUSTOM_KEY_STRING, custom_chose_pasword.getText().toString());
                    editor.commit();
                    edit = check_preferences.edit();

                    edit.putString(Constants.CHECKING, "CustomLock").commit();
                    Log.e("CustomLock add)", "CustomLock");
                    final Intent i = new Intent(Custom_Lock_Activity.this,Calnd_Activity.class);
                    startActivity(i);
                    // Finishing removes this screen, so going back from Calnd_Activity does not
                    // return to password setup.
                    finish();
                }

            }
        });


    }
    /**
     * Checks in order: both fields non-empty, then both equal, then length at most 20. The first
     * failure shows its toast and returns false. For example, "abc" against "abd" fails the
     * equality check, while two matching 21-character entries fail only the length check. Length
     * is measured on the first field, which equals the second by that point.
     */
    protected boolean isValid() {

        if (custom_chose_pasword.getText().toString().length() == 0 || confirm_custom_chose_pasword.getText().toString().length() == 0) {
            Toast.makeText(this, "Fill all passcode", Toast.LENGTH_LONG).show();
            return false;
        } else if (!custom_chose_pasword.getText().toString().equals(confirm_custom_chose_pasword.getText().toString())) {
            Toast.makeText(this, "Password not match", Toast.LENGTH_LONG).show();
            return false;

        } else if (custom_chose_pasword.getText().toString().length() > 20) {
            Toast.makeText(this, "not more than 20", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
}
