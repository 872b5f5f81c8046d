/*
 * Builds the settings screen from R.xml.prefs and wires each preference row to an action: changing
 * the lock code, picking a font or text size, opening the host's highlight colour dialog, saving a
 * question and answer, starting another activity, running backup or restore through the host
 * SettingActivity, and opening store pages. onCreate must run first, because it opens the
 * SharedPreferences files and looks up the preference rows that every click handler uses. Choices
 * go straight to SharedPreferences through commit(), so other screens reading the same files see
 * them as soon as the dialog closes. The two change-password dialogs fill EditText fields that
 * isValid() and isValidCustom() then read.
 */
package com.cydarix;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jenzz.materialpreference.Preference;

import java.util.ArrayList;
import java.util.List;

import uk.me.lewisdeane.ldialogs.BaseDialog;
import uk.me.lewisdeane.ldialogs.CustomListDialog;

public class SettingsFragment extends PreferenceFragment {
    /**
     * Holds the chosen font key under Constants.FONT_TEXT; only fontDialog() writes to it.
     */
    private SharedPreferences font_preferences;

    /**
     * Shared by fontDialog() and dialogPassword(); each use calls edit() again before writing, so
     * pending changes never carry over from one file to the other.
     */
    private SharedPreferences.Editor editor;

    /**
     * Read only by the pattern-lock branch, which hands the stored Constants.KEY value to
     * PatternLockDialog.
     */
    private SharedPreferences pref;
    private SharedPreferences preferences, custom_preferences;

    private SharedPreferences preferences_check_lock;

    /**
     * Assigned each time dialogPassword() or Custom_dialogPassword() inflates its layout;
     * isValid() and isValidCustom() read them, so neither validator can run before its matching
     * dialog has been built.
     */
    private
    EditText old_password_new_private, new_password_new_private, confirm_password_new_private, old_password_new1, new_password_new1, confirm_password_new1;

    private CustomListDialog customListDialog;
    private CustomListDialog.Builder builder;
    /**
     * Nine slots, one per label set in fontDialog() and one per branch in its click listener.
     */
    private String font_names[] = new String[9];
    private SharedPreferences.Editor editor_textsize;
    private SharedPreferences Preference_seekBar, SetQuestionPreferences;
    /**
     * Last text size written by the seek bar listener, after clamping to at least 18.
     */
    private int prog;
    private Preference changePassword;
    private Preference textcolor_new;
    private Preference diary_page_key;
    private Preference textfont_new;
    private Preference textsize_new;
    private Preference set_question_key;

    private Preference create_backup_key;
    private Preference import_backup_key;
    private Preference rate_us_key;
    private Preference more_from_dev_key;


    private SharedPreferences.Editor setquestioneditor;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findPreference calls below; until the XML hierarchy is loaded each
        // lookup returns null and the setOnPreferenceClickListener calls would throw.
        addPreferencesFromResource(R.xml.prefs);

        font_preferences = getActivity().getSharedPreferences(Constants.DATA_TEXT_FONT, getActivity().MODE_PRIVATE);
        pref = getActivity().getSharedPreferences(Constants.SAVED, getActivity().MODE_PRIVATE);
        preferences = getActivity().getSharedPreferences(Constants.CHECKING_PREF, getActivity().MODE_PRIVATE);
        custom_preferences = getActivity().getSharedPreferences(Constants.CUSTOM_KEY, getActivity().MODE_PRIVATE);
        // Same file as preferences, so the lock type and the number passcode sit side by side
        // under CHECKING_PREF.
        preferences_check_lock = getActivity().getSharedPreferences(Constants.CHECKING_PREF, getActivity().MODE_PRIVATE);
        Preference_seekBar = getActivity().getSharedPreferences(Constants.DATA_TEXT_SIZE, getActivity().MODE_PRIVATE);

        editor_textsize = Preference_seekBar.edit();

        SetQuestionPreferences = getActivity().getSharedPreferences(Constants.SETQUESTIONPREF, getActivity().MODE_PRIVATE);

        // The cast targets the material preference class, so each key looked up here must be
        // declared in prefs.xml with that type or the cast fails.
        changePassword = (Preference) getPreferenceManager().findPreference("pswdchange_key");

        textcolor_new = (Preference) getPreferenceManager().findPreference("text_color_key");

        diary_page_key = (Preference) getPreferenceManager().findPreference("diary_page_key");

        textfont_new = (Preference) getPreferenceManager().findPreference("text_font_key");

        textsize_new = (Preference) getPreferenceManager().findPreference("text_size_key");


        create_backup_key = (Preference) getPreferenceManager().findPreference("create_backup_key");

        import_backup_key = (Preference) getPreferenceManager().findPreference("import_backup_key");

        rate_us_key = (Preference) getPreferenceManager().findPreference("rate_us_key");

        more_from_dev_key = (Preference) getPreferenceManager().findPreference("more_from_dev_key");

        set_question_key = (Preference) getPreferenceManager().findPreference("set_question_key");


        changePassword.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {


                // The lock type is read on every click rather than once in onCreate, so the
                // current value is always used. When nothing is stored the default "null" string
                // matches no branch and the click does nothing.
                String checking = preferences_check_lock.getString(Constants.CHECKING, "null");

                if (checking.equals("NumberLocker")) {
                    dialogPassword();
                    Log.e("NumberLock LOCK HSI", "NumberLock");

                } else if (checking.equals("PatternLock")) {
                    String old_password = pref.getString(Constants.KEY, "null");
                    // The stored pattern from the SAVED file is passed to the dialog together with
                    // 2 as its third argument.
                    PatternLockDialog pattern_plock_Dialog = new PatternLockDialog(getActivity(), old_password,2);
                    pattern_plock_Dialog.show();
                }
                else if (checking.equals("CustomLock")) {
                    Custom_dialogPassword();
                    Log.e("CUSTOM LOCK HSI", "CUSTOM");
                }
                // Returning true marks the click as handled, so the framework skips its own
                // handling such as launching an attached intent; every listener here does the
                // same.
                return true;
            }
        });

        textcolor_new.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                // Exceptions from the colour dialog are printed and swallowed, so a failure there
                // leaves the settings screen open.
                try {
                    showHighlightColorDialog();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });

        set_question_key.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                SetQuestionDialog();
                return true;
            }
        });


        diary_page_key.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                // Starts the app's ViewPager activity with no extras in the intent.
                Intent intent = new Intent(getActivity(), ViewPager.class);
                startActivity(intent);
                return true;
            }
        });

        textfont_new.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                try {
                    fontDialog();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });

        textsize_new.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                try {
                    ShowSeekBarDialog();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });

        create_backup_key.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                // The export runs only when the host is SettingActivity; any other host, or a
                // detached fragment where getActivity() is null, turns the click into a no-op.
                if(getActivity() != null && getActivity() instanceof SettingActivity) {
                    ((SettingActivity)getActivity()).exportDB();
                }
                return true;
            }
        });

        import_backup_key.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                // Same host check as the backup row, here for the restore.
                if (getActivity() != null && getActivity() instanceof SettingActivity) {
                    ((SettingActivity) getActivity()).importDB();
                }
                return true;
            }
        });

        rate_us_key.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });

        more_from_dev_key.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(android.preference.Preference preference) {
                try {
                    // Opens the developer page in whatever app handles https links; a failure is
                    // printed and ignored like the rate entry.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        });

    }

    /**
     * Shows a plain Dialog with a spinner of six questions and an answer field; the done button
     * saves both to SETQUESTIONPREF and closes the dialog, but stays open while the answer is
     * empty.
     */
    private void SetQuestionDialog() {

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.question_dialog);

        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.favouritecolor));
        list.add(getString(R.string.bornon));
        list.add(getString(R.string.bestfrind));
        list.add(getString(R.string.firstcrush));
        list.add(getString(R.string.nickname));
        list.add(getString(R.string.colagename));

        final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
        final EditText Answer_edittext = (EditText) dialog.findViewById(R.id.answer_editText);
        Button button = (Button) dialog.findViewById(R.id.done);


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);

        // getPosition matches labels with equals, so the preselected entry is the nickname
        // question in any locale, since the same string resource is added to the list above.
        int selectionposition = dataAdapter.getPosition(getString(R.string.nickname));
        spinner.setSelection(selectionposition);



        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ANSWER = Answer_edittext.getText().toString();
                // Only an empty answer is rejected; a run of spaces passes and is stored as typed.
                if(ANSWER.equals("")){
                    Toast.makeText(getActivity(), R.string.fillallfield,Toast.LENGTH_SHORT).show();
                }else {

                    // The question is saved as its displayed label, not its index, so the stored
                    // text is in the language active when it was set.
                    String question = spinner.getSelectedItem().toString();
                    Log.e("question",question);

                    setquestioneditor = SetQuestionPreferences.edit();

                    setquestioneditor.putString(Constants.SETQUESTIONSTRING,question);
                    setquestioneditor.putString(Constants.SETQUESTIONSTRING_ANSWER,ANSWER);
                    // commit() writes synchronously before the dialog closes, so a reader opened
                    // right after sees the new pair; saving again replaces both values.
                    setquestioneditor.commit();
                    dialog.dismiss();

                }
            }
        });

        dialog.show();
    }

    /**
     * Lets the user drag a size from 0 to 40; each change is saved at once, without a confirm
     * button, and shown on the sample text.
     */
    private void ShowSeekBarDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_seekbar_layout);
        dialog.setTitle("Text Size Dialog");//set title

        final SeekBar seek = (SeekBar) dialog.findViewById(R.id.seekBar);
        seek.setMax(40);

        // Arrow keys move the bar by 2 instead of the default step.
        seek.setKeyProgressIncrement(2);

        // Starts at the saved size, or 22 when none is stored; SeekBar clamps a stored value above
        // 40 to the end of the bar.
        seek.setProgress(Preference_seekBar.getInt(Constants.SIZE_SEEKBAR, 22));
        final TextView text = (TextView) dialog.findViewById(R.id.textview_here);
        text.setText("Android");
        // The listener is attached after setProgress, so opening the dialog does not rewrite the
        // stored size; only later moves do.
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // text size never goes below 18
                if (progress < 18) {
                    // Example: dragging to 10 stores 18 and shows the preview at 18, while the
                    // thumb itself stays at 10.
                    prog = 18;
                } else {

                    prog = progress;
                }
                editor_textsize.putInt(Constants.SIZE_SEEKBAR, prog);
                // commit() runs on every progress step of a drag, one synchronous write per
                // change.
                editor_textsize.commit();
                // setTextSize(float) treats the value as sp.
                text.setTextSize(prog);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        dialog.show();
    }



    /**
     * The colour dialog lives in SettingActivity; under any other host, or with no activity
     * attached, the call does nothing.
     */
    private void showHighlightColorDialog() {
        if(getActivity() != null && getActivity() instanceof SettingActivity) {
            ((SettingActivity) getActivity()).showHighlightColorDialog();
        }
    }

    /**
     * Change-password dialog for the number lock; the new code is written to CHECKING_PREF only
     * if isValid() passes.
     */
    private void dialogPassword() {
        LayoutInflater li = getActivity().getLayoutInflater();
        View dialog = li.inflate(R.layout.change_password, null);

        old_password_new_private = (EditText) dialog.findViewById(R.id.old_password_new_private);
        new_password_new_private = (EditText) dialog.findViewById(R.id.new_password_new_private);
        confirm_password_new_private = (EditText) dialog.findViewById(R.id.confirm_password_new_private);

        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(getActivity());
        // setCancelable(false) blocks the back key and outside touches, so only Submit or Cancel
        // closes it. AlertDialog buttons close the dialog after their handler returns, so a failed
        // check shows its toast and the user has to tap the preference again.
        alertdialogbuilder.setMessage(R.string.ChangePassword)
                .setCancelable(false).setPositiveButton(R.string.Submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isValid()) {
                    editor = preferences.edit();
                    // The new code is stored as the typed text under the same key isValid() checks
                    // the old code against.
                    editor.putString(Constants.NUMBERPASSCODE_KEY, new_password_new_private.getText().toString());
                    editor.commit();
                    dialog.cancel();
                    Toast.makeText(getActivity(), getResources().getString(R.string.pswdchng), Toast.LENGTH_LONG).show();
                }
            }


        }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setView(dialog);

        AlertDialog dialog1 = alertdialogbuilder.create();
        dialog1.show();
    }

    /**
     * The index of each label in font_names has to line up with the branch below that stores the
     * matching font key; reordering one means reordering the other.
     */
    private void fontDialog() {
        font_names[0] = "Bazooka Font";
        font_names[1] = "Universe Font";
        font_names[2] = "Zuric Font";
        font_names[3] = "Century Gothic Font";
        font_names[4] = "Coronet Font";
        font_names[5] = "Heather Font";
        font_names[6] = "Impact Font";
        font_names[7] = "Lithography Font";
        font_names[8] = "Pegasus Font";

        // The list is built again from font_names each time the dialog opens, with title and item
        // styling set through the library builder.
        builder = new CustomListDialog.Builder(getActivity(), "Choose Font Style", font_names);
        builder.darkTheme(false);
        builder.titleAlignment(BaseDialog.Alignment.CENTER);
        builder.itemAlignment(BaseDialog.Alignment.CENTER);
        builder.titleColor("#FF0000");
        builder.itemColor("#000000");
        builder.titleTextSize(22);
        builder.itemTextSize(20);
        builder.rightToLeft(false);

        customListDialog = builder.build();
        customListDialog.show();
        // Attached right after show() on the UI thread, before any tap can be delivered.
        customListDialog.setListClickListener(new CustomListDialog.ListClickListener() {
            @Override
            public void onListItemSelected(int i, String[] strings, String s) {

                // Each index stores a key unlike its label; for example item 0, "Bazooka Font",
                // stores "SheAlways". An index outside 0 to 8 writes nothing.
                if (i == 0) {
                    editor = font_preferences.edit();
                    editor.putString(Constants.FONT_TEXT, "SheAlways");
                    editor.commit();


                }
                if (i == 1) {

                    editor = font_preferences.edit();
                    editor.putString(Constants.FONT_TEXT, "Alex_");
                    editor.commit();
                }
                if (i == 2) {
                    editor = font_preferences.edit();
                    editor.putString(Constants.FONT_TEXT, "Android_");
                    editor.commit();

                }
                if (i == 3) {
                    editor = font_preferences.edit();
                    editor.putString(Constants.FONT_TEXT, "Droid_");
                    editor.commit();
                }
                if (i == 4) {
                    editor = font_preferences.edit();
                    editor.putString(Constants.FONT_TEXT, "Paranoid");
                    editor.commit();
                }
                if (i == 5) {
                    editor = font_preferences.edit();
                    editor.putString(Constants.FONT_TEXT, "new_one");
                    editor.commit();
                }
                if (i == 6) {
                    editor = font_preferences.edit();
                    editor.putString(Constants.FONT_TEXT, "new_two");
                    editor.commit();
                }
                if (i == 7) {
                    editor = font_preferences.edit();
                    editor.putString(Constants.FONT_TEXT, "new_three");
                    editor.commit();
                }
                if (i == 8) {
                    editor = font_preferences.edit();
                    editor.putString(Constants.FONT_TEXT, "new_four");
                    editor.commit();
                }

            }
        });


    }

    /**
     * Checks in a fixed order and stops at the first failure with one toast: a field empty, old
     * code not equal to the stored NUMBERPASSCODE_KEY (or "1234" when none is stored), new code
     * shorter than four characters, confirmation different. Example: with nothing stored, old
     * "1234" and new and confirm "987" pass the first two checks and fail on length. Length counts
     * characters only; what can be typed is left to the layout.
     */
    protected boolean isValid() {
        if (old_password_new_private.getText().toString().length() == 0 || new_password_new_private.getText().toString().length() == 0 || confirm_password_new_private.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.Neccessary), Toast.LENGTH_LONG).show();

            return false;
        } else if (!old_password_new_private.getText().toString().equals(preferences.getString(Constants.NUMBERPASSCODE_KEY, "1234"))) {
            Toast.makeText(getActivity(), getResources().getString(R.string.oldnotmatch), Toast.LENGTH_LONG).show();

            return false;
        } else if (new_password_new_private.getText().toString().length() < 4) {
            Toast.makeText(getActivity(), getResources().getString(R.string.fourdigit), Toast.LENGTH_LONG).show();

            return false;
        } else if (!new_password_new_private.getText().toString().equals(confirm_password_new_private.getText().toString())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.pswdnw), Toast.LENGTH_LONG).show();

            return false;
        }

        return true;
    }
    // Custom dialog

    private SharedPreferences.Editor custom_editor;

    /**
     * Change-password dialog for the custom lock; same flow as dialogPassword() but with the
     * CUSTOM_KEY file and isValidCustom().
     */
    private void Custom_dialogPassword() {
        LayoutInflater li = getActivity().getLayoutInflater();
        View dialog = li.inflate(R.layout.changepassword_two, null);

        old_password_new1 = (EditText) dialog.findViewById(R.id.old_password_new1);
        new_password_new1 = (EditText) dialog.findViewById(R.id.new_password_new1);
        confirm_password_new1 = (EditText) dialog.findViewById(R.id.confirm_password_new1);

        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(getActivity());
        alertdialogbuilder.setMessage(R.string.ChangePassword)
                .setCancelable(false).setPositiveButton(R.string.Submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isValidCustom()) {
                    Log.e("CUSTOM flag 2", "==2");
                    custom_editor = custom_preferences.edit();
                    // Stored under CUSTOM_KEY_STRING, the value isValidCustom() later compares the
                    // old code against.
                    custom_editor.putString(Constants.CUSTOM_KEY_STRING, new_password_new1.getText().toString());
                    custom_editor.commit();
                    dialog.cancel();
                    Toast.makeText(getActivity(), getResources().getString(R.string.pswdchng), Toast.LENGTH_LONG).show();
                }
            }


        }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setView(dialog);

        AlertDialog dialog1 = alertdialogbuilder.create();
        dialog1.show();
    }

    /**
     * Same four checks in the same order as isValid(), but the old code is compared with
     * CUSTOM_KEY_STRING in the custom file, again falling back to "1234" when unset.
     */
    protected boolean isValidCustom() {
        if (old_password_new1.getText().toString().length() == 0 || new_password_new1.getText().toString().length() == 0 || confirm_password_new1.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.Neccessary), Toast.LENGTH_LONG).show();

            return false;
        } else if (!old_password_new1.getText().toString().equals(custom_preferences.getString(Constants.CUSTOM_KEY_STRING, "1234"))) {
            Toast.makeText(getActivity(), getResources().getString(R.string.oldnotmatch), Toast.LENGTH_LONG).show();

            return false;
        } else if (new_password_new1.getText().toString().length() < 4) {
            Toast.makeText(getActivity(), getResources().getString(R.string.fourdigit), Toast.LENGTH_LONG).show();

            return false;
        } else if (!new_password_new1.getText().toString().equals(confirm_password_new1.getText().toString())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.pswdnw), Toast.LENGTH_LONG).show();

            return false;
        }

        return true;
    }
}
