/*
 * Shows a full-screen dialog that sets or confirms a lock pattern. If it is built with a null
 * pattern, the first drawing becomes the expected pattern and a second drawing must match it; if
 * it is built with a pattern, every drawing must match that one. On a match the pattern is written
 * under both KEY and password_text in the SAVED preferences, the follow-up chosen by follow_up
 * runs, and the dialog dismisses itself. A mismatch only clears the grid and waits for another
 * try. Touching outside the dialog does not close it.
 */
package com.cydarix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class PatternLockDialog extends Dialog {
    private TextView textView;
    /**
     * The expected pattern; null means the next drawing sets it.
     */
    private String pattern_value = null;
    private MaterialLockView materialLockView;
    private int follow_up;
    private SharedPreferences preferences;
    /**
     * follow_up selects the follow-up after a match: 0 opens Lock_View, 2 opens it with a "changed"
     * toast. Any other value only dismisses.
     */
    public PatternLockDialog(final Context context, String pattern, final int follow_up) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        pattern_value = pattern;
       preferences=context.getSharedPreferences(Constants.SAVED, Context.MODE_PRIVATE);
        setContentView(R.layout.layout_pattern_dialog);
        textView = (TextView) findViewById(R.id.text);
        setCanceledOnTouchOutside(false);
        this.follow_up = follow_up;
        materialLockView = (MaterialLockView) findViewById(R.id.pattern1);
        materialLockView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
                super.onPatternDetected(pattern, SimplePattern);

                if (pattern_value == null) {
                    // Once set, this value stays for the life of the dialog, so later mismatches
                    // only repeat the confirmation step.
                    pattern_value = SimplePattern;

                    textView.setText("Confirm Pattern");
                    materialLockView.clearPattern();
                } else {
                    if (pattern_value.equals(SimplePattern)) {
                        SharedPreferences.Editor editor=preferences.edit();

                        // The same text goes under both keys; KEY is the one Initial_Activity
                        // passes to Lock_View.
                        editor.putString(Constants.KEY, SimplePattern);
                        editor.putString(Constants.password_text,SimplePattern);
                        editor.commit();

                        if (follow_up == 0) {
                            Intent in = new Intent(context, Lock_View.class);
                            // The "DATA" extra carries the marker GOING_THIRD to Lock_View.
                            in.putExtra("DATA", "GOING_THIRD");

                            context.startActivity(in);


                            Log.e("dfa", "Password created");
                        }

                        if (follow_up == 2) {

                            Intent in = new Intent(context, Lock_View.class);
                            context.startActivity(in);
                            Toast.makeText(context, "Password Changed", Toast.LENGTH_LONG).show();
                        }

                        // Dismissal happens after any match, whatever follow_up is.
                        dismiss();
                    } else {
                        Log.e("sdfa", "Pattern Note matched,Try again");
                        // Retries are unlimited, and no message is shown to the user here.
                        materialLockView.clearPattern();
                    }
                }
            }
        });


    }
}
