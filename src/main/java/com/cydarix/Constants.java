/*
 * Holds the SharedPreferences file names and keys used across the app, plus three recovery dialogs
 * that ask the stored security question before clearing a saved lock. Each dialog reads the
 * question and answer from the SETQUESTIONPREF preferences and compares the typed answer without
 * regard to case. On a match it removes one stored lock entry and opens the screen that sets that
 * lock again. The lock-screen variant clears KEY in SAVED, the custom variant clears
 * CUSTOM_KEY_STRING in CUSTOM_KEY, and the number variant clears NUMBERPASSCODE_KEY in
 * CHECKING_PREF. All three write the outcome into the static answer_matched field.
 */
package com.cydarix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Constants {
    /**
     * These strings serve either as preference file names (KEY, CUSTOM_KEY, SETQUESTIONPREF,
     * SAVED, CHECKING_PREF in the code here) or as keys inside those files. KEY is used both ways:
     * CustomPagerAdapter opens it as a file, and the lock-screen dialog removes it as a key from
     * SAVED.
     */
    public static String KEY = "my_prefrence";
    public static String password_text = "password_text";
    public static String CUSTOM_KEY = "CUSTOM_KEY";
    public static String CUSTOM_KEY_STRING = "CUSTOM_KEY_STRING";
    public static String TEXT_COLOR = "text_color";
    public static String FONT_TEXT = "FONT_TEXT";
    public static String SETQUESTIONPREF = "SETQUESTIOANPREF";
    public static String SETQUESTIONSTRING = "SETQUESTIONSTRING";
    public static String SETQUESTIONSTRING_ANSWER = "SETQUESTIONSTRING_ANSWER";
    /**
     * Shared result flag that starts false. Whichever recovery dialog last had its done button
     * pressed sets it, and all three methods return it.
     */
    public static boolean answer_matched;
    public static String DATE = "date";
    public static String DATA_TEXT_COLOR = "DATA_TEXT_COLOR";
    public static String DATA_TEXT_FONT = "DATA_TEXT_FONT";
    public static String DATA_TEXT_SIZE = "DATA_TEXT_SIZE";
    public static String SIZE_SEEKBAR = "SIZE_SEEKBAR";
    public static String COLOR = "color";
    public static String GETDATA = "getdata";
    public static String NUMBERPASSCODE_KEY = "NUMBERPASSCODE_KEY";
    public static String CHECKING = "CHECKING";
    public static String CHECKING_PREF = "CHECKING_PREF";
    public static String SAVED = "SAVED";
    public static String IMAGE_PATH = "image_path";
    public static String SAVED_RESET = "SAVED_RESET";


    /**
     * Shows the lock-screen recovery dialog and returns at once, because Dialog.show() does not
     * wait for input. The returned value is answer_matched as it stands at that moment, and the
     * click handler updates the field later.
     */
    public static boolean password_match_or_not_lock_screen(final Context context) {

        final Dialog check_password = new Dialog(context);
        check_password.setContentView(R.layout.check_question_dialog);
        final TextView question = (TextView) check_password.findViewById(R.id.question);
        final EditText answer = (EditText) check_password.findViewById(R.id.answer);
        final Button donehere = (Button) check_password.findViewById(R.id.donehere);

        SharedPreferences check = context.getSharedPreferences(SETQUESTIONPREF, Context.MODE_PRIVATE);

        // A missing answer falls back to "No", the same marker Custom_Dialog checks to decide
        // whether a security question was ever stored.
        final String answerfinal = check.getString(SETQUESTIONSTRING_ANSWER, "No");

        question.setText(check.getString(SETQUESTIONSTRING, "No"));

        donehere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // equalsIgnoreCase lets a stored "Blue" accept "blue" or "BLUE". Surrounding
                // spaces are not trimmed, so they cause a mismatch.
                if (answer.getText().toString().equalsIgnoreCase(answerfinal)) {
                    SharedPreferences preferences = context.getSharedPreferences(Constants.SAVED, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so Lock_View already sees KEY gone when it starts.
                    editor.remove(KEY);
                    editor.apply();
                    Intent intent = new Intent(context, Lock_View.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The extra is the literal four-letter text "null", not a Java null reference.
                    intent.putExtra(GETDATA, "null");
                    context.startActivity(intent);
                    Constants.answer_matched = true;
                    Toast.makeText(context, "match", Toast.LENGTH_SHORT).show();
                } else {
                    Constants.answer_matched = false;

                    Toast.makeText(context, "matchans", Toast.LENGTH_SHORT).show();
                }

                // The dialog closes after either outcome, so another attempt needs a new call.
                check_password.dismiss();
            }
        });

        check_password.show();
        return answer_matched;
    }


    /**
     * Same flow as the lock-screen variant. On a match it clears the custom password stored under
     * CUSTOM_KEY_STRING and opens Custom_Lock_Activity so a new one can be chosen.
     */
    public static boolean password_match_or_not_custom(final Context context) {

        final Dialog check_password = new Dialog(context);
        check_password.setContentView(R.layout.check_question_dialog);
        final TextView question = (TextView) check_password.findViewById(R.id.question);
        final EditText answer = (EditText) check_password.findViewById(R.id.answer);
        final Button donehere = (Button) check_password.findViewById(R.id.donehere);

        SharedPreferences check = context.getSharedPreferences(SETQUESTIONPREF, Context.MODE_PRIVATE);

        final String answerfinal = check.getString(SETQUESTIONSTRING_ANSWER, "No");

        question.setText(check.getString(SETQUESTIONSTRING, "No"));

        donehere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answer.getText().toString().equalsIgnoreCase(answerfinal)) {
                    SharedPreferences preferences = context.getSharedPreferences(Constants.CUSTOM_KEY, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.remove(CUSTOM_KEY_STRING);
                    editor.apply();
                    Intent intent = new Intent(context, Custom_Lock_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(GETDATA, "null");
                    context.startActivity(intent);
                    Constants.answer_matched = true;
                    Toast.makeText(context, "match", Toast.LENGTH_SHORT).show();
                } else {
                    Constants.answer_matched = false;
                    Toast.makeText(context, "match not", Toast.LENGTH_SHORT).show();
                }

                check_password.dismiss();
            }
        });

        check_password.show();
        return answer_matched;
    }


    /**
     * Number-passcode variant. On a match it removes NUMBERPASSCODE_KEY from CHECKING_PREF and
     * opens PinLockActivity with DATA set to "GOING_FIRST". Unlike the other two variants, its
     * toasts use string resources.
     */
    public static boolean password_match_or_not_number(final Context context) {

        final Dialog check_password = new Dialog(context);
        check_password.setContentView(R.layout.check_question_dialog);
        final TextView question = (TextView) check_password.findViewById(R.id.question);
        final EditText answer = (EditText) check_password.findViewById(R.id.answer);
        final Button donehere = (Button) check_password.findViewById(R.id.donehere);

        SharedPreferences check = context.getSharedPreferences(SETQUESTIONPREF, Context.MODE_PRIVATE);

        final String answerfinal = check.getString(SETQUESTIONSTRING_ANSWER, "No");

        question.setText(check.getString(SETQUESTIONSTRING, "No"));

        donehere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answer.getText().toString().equalsIgnoreCase(answerfinal)) {
                    SharedPreferences preferences = context.getSharedPreferences(CHECKING_PREF, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.remove(NUMBERPASSCODE_KEY);
                    editor.apply();
                    Intent intent = new Intent(context, PinLockActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("DATA", "GOING_FIRST");
                    context.startActivity(intent);
                    Constants.answer_matched = true;
                    Toast.makeText(context, R.string.match, Toast.LENGTH_SHORT).show();
                } else {
                    Constants.answer_matched = false;
                    Toast.makeText(context, R.string.matchans, Toast.LENGTH_SHORT).show();
                }

                check_password.dismiss();
            }
        });

        check_password.show();
        return answer_matched;
    }
}
