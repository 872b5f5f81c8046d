/*
 * Drives the settings screen opened from the diary's settings button. Each test taps a preference
 * row by its key, fills in the dialog or screen that opens, then checks toasts, saved preferences,
 * and what the locks and diary show afterwards. change fills whichever change-password dialog the
 * current lock shows and returns the toast it produced. Some tests switch the lock type by writing
 * CHECKING_PREF mid-test, so later calls in the same test see the new lock.
 */
package com.cydarix;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings, opened from the diary and driven through their own rows.
 */
public class SettingsTest extends AppTest {

    @Test
    public void securityQuestionIsSavedAndAnEmptyAnswerRefused() {
        Activity settings = settings(diary());
        row(settings, "set_question_key");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Done with an empty answer toasts fillallfield and saves no answer.
        dialog.findViewById(R.id.done).performClick();
        assertEquals(settings.getString(R.string.fillallfield), toast());
        assertNull(prefs(Constants.SETQUESTIONPREF).getString(Constants.SETQUESTIONSTRING_ANSWER, null));
        ((EditText) dialog.findViewById(R.id.answer_editText)).setText("Bobby");
        dialog.findViewById(R.id.done).performClick();
        // The saved question is the nickname string, although only the answer was typed.
        assertEquals(settings.getString(R.string.nickname), prefs(Constants.SETQUESTIONPREF).getString(Constants.SETQUESTIONSTRING, null));
        assertEquals("Bobby", prefs(Constants.SETQUESTIONPREF).getString(Constants.SETQUESTIONSTRING_ANSWER, null));
    }

    @Test
    public void passwordChangeChecksItsRulesInOrderAndChangesWhatUnlocks() {
        Activity settings = settings(diary());
        // Each rule is checked by breaking only that rule. A wrong old password is reported even
        // though the new entries match.
        assertEquals(settings.getString(R.string.oldnotmatch), change(settings, "secrets", "letmein", "letmein"));
        // "abc" is three characters, so it gets the too-short text.
        assertEquals(settings.getString(R.string.fourdigit), change(settings, "secret", "abc", "abc"));
        assertEquals(settings.getString(R.string.pswdchng), change(settings, "secret", "letmein", "letmein"));
        // After the change, "letmein" is what unlocks the password lock.
        Activity unlock = start();
        type(unlock, R.id.password, "letmein");
        click(unlock, R.id.done);
        assertEquals(DIARY, next(unlock));

        prefs(Constants.CHECKING_PREF).edit().putString(Constants.CHECKING, "NumberLocker")
                .putString(Constants.NUMBERPASSCODE_KEY, "1234").commit();
        // An empty old PIN gives Neccessary although the new entries match, so the empty check
        // comes first.
        assertEquals(settings.getString(R.string.Neccessary), change(settings, "", "123456", "123456"));
        // A wrong old PIN together with a short, mismatched new one gives oldnotmatch, so the old
        // PIN is checked before length or confirmation.
        assertEquals(settings.getString(R.string.oldnotmatch), change(settings, "4321", "123", "124"));
        // "123" is three digits, so it is too short.
        assertEquals(settings.getString(R.string.fourdigit), change(settings, "1234", "123", "123"));
        // The old PIN and the length are right, but the confirmation differs.
        assertEquals(settings.getString(R.string.pswdnw), change(settings, "1234", "5678", "5679"));
        assertEquals(settings.getString(R.string.pswdchng), change(settings, "1234", "5678", "5678"));
        unlock = start();
        type(unlock, R.id.password, "1234");
        click(unlock, R.id.done);
        // After the change, the old PIN 1234 no longer opens anything.
        assertNull(next(unlock));
        type(unlock, R.id.password, "5678");
        click(unlock, R.id.done);
        assertEquals(DIARY, next(unlock));
    }

    /** Fills the change dialog of the lock in use, submits it and answers the text it toasts. */
    private static String change(Activity settings, String old, String password, String confirm) {
        row(settings, "pswdchange_key");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The two change dialogs use different field ids; whether old_password_new_private is
        // present picks which set to fill.
        int[] fields = dialog.findViewById(R.id.old_password_new_private) != null
                ? new int[]{R.id.old_password_new_private, R.id.new_password_new_private, R.id.confirm_password_new_private}
                : new int[]{R.id.old_password_new1, R.id.new_password_new1, R.id.confirm_password_new1};
        String[] texts = {old, password, confirm};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(texts[i]);
        }
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return toast();
    }

    @Test
    public void patternChangeAsksForTheOldPatternThenTakesANewOne() {
        prefs(Constants.CHECKING_PREF).edit().putString(Constants.CHECKING, "PatternLock").commit();
        prefs(Constants.SAVED).edit().putString(Constants.KEY, "1235").commit();
        Activity verify = start();
        // Unlocking first with the saved pattern gives a diary from which settings can be opened.
        draw(verify.findViewById(R.id.pattern), "1235");
        Activity settings = settings(follow(verify));
        row(settings, "pswdchange_key");
        // Drawing the old pattern in the change dialog toasts and then opens the create screen.
        draw(ShadowDialog.getLatestDialog().findViewById(R.id.pattern1), "1235");
        assertEquals("Password Changed", toast());
        Activity create = follow(settings);
        MaterialLockView lock = create.findViewById(R.id.pattern);
        draw(lock, "753");
        draw(lock, "753");
        assertEquals(DIARY, next(create));

        // The old pattern 1235 is refused, and only the new 753 opens the diary.
        verify = start();
        draw(verify.findViewById(R.id.pattern), "1235");
        assertNull(next(verify));
        draw(verify.findViewById(R.id.pattern), "753");
        assertEquals(DIARY, next(verify));
    }

    @Test
    public void chosenPageStyleTextColourFontAndSizeShowOnTheDiaryPage() {
        Activity settings = settings(diary());
        row(settings, "diary_page_key");
        Activity styles = follow(settings);
        android.support.v4.view.ViewPager pager = styles.findViewById(R.id.pager);
        // The style pager offers 16 page styles.
        assertEquals(16, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        idle();
        // The loop taps the image of the child whose left edge equals the scroll position, which
        // is the page on screen. Child order need not match page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.imageView).performClick();
            }
        }
        assertEquals(styles.getString(R.string.pgchng), toast());

        row(settings, "text_color_key");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
        row(settings, "text_font_key");
        ViewGroup fonts = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) fonts.getChildAt(0)).getChildAt(4).performClick();
        assertEquals("Droid_", prefs(Constants.DATA_TEXT_FONT).getString(Constants.FONT_TEXT, null));
        row(settings, "text_size_key");
        SeekBar size = ShadowDialog.getLatestDialog().findViewById(R.id.seekBar);
        assertEquals(40, size.getMax());
        size.setProgress(10);
        // Progress 10 is saved as 18, so the stored value is not the raw progress.
        assertEquals(18, prefs(Constants.DATA_TEXT_SIZE).getInt(Constants.SIZE_SEEKBAR, 0));
        size.setProgress(30);

        Activity diary = diary();
        // Page 3 chosen above is expected to give the diary page the drawable five background.
        assertEquals(R.drawable.five, shadowOf(diary.findViewById(R.id.page).getBackground()).getCreatedFromResId());
        EditText title = diary.findViewById(R.id.title);
        assertEquals(Color.BLUE, title.getCurrentTextColor());
        assertEquals(30f, title.getTextSize(), 0.1f);
        // The typeface differs from a new EditText's default, which shows that the chosen font was
        // applied.
        assertNotEquals(new EditText(diary).getTypeface(), title.getTypeface());
    }

    @Test
    public void backupBringsBackADeletedPage() {
        Activity diary = diary();
        type(diary, R.id.title, "Kept");
        click(diary, R.id.save);
        SettingActivity settings = (SettingActivity) settings(diary);
        row(settings, "import_backup_key");
        // Importing before any backup exists toasts no_backup.
        assertEquals(settings.getString(R.string.no_backup), toast());
        row(settings, "create_backup_key");
        assertEquals(settings.getString(R.string.backup_created), toast());
        click(diary, R.id.delete);
        assertEquals("", ((EditText) diary.findViewById(R.id.title)).getText().toString());
        row(settings, "import_backup_key");
        assertEquals(settings.getString(R.string.backup_imported), toast());
        // A newly opened diary shows the restored page.
        assertEquals("Kept", ((EditText) diary().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void rateUsAndMoreFromTheDeveloperOpenTheirPages() {
        Activity settings = settings(diary());
        // With activity checks on, the market link has no activity to resolve it, so nothing is
        // recorded and the rate row must not crash.
        shadowOf(settings.getApplication()).checkActivities(true);
        row(settings, "rate_us_key");
        assertNull(shadowOf(settings).getNextStartedActivity());
        shadowOf(settings.getApplication()).checkActivities(false);
        // With the checks off, the rate row's view intent is recorded with the market URI.
        row(settings, "rate_us_key");
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.cydarix", rate.getDataString());
        row(settings, "more_from_dev_key");
        assertEquals("https", shadowOf(settings).getNextStartedActivity().getData().getScheme());
    }

    private static Activity settings(Activity diary) {
        click(diary, R.id.settings);
        return follow(diary);
    }

    /** Taps the settings row of that key. */
    private static void row(Activity settings, String key) {
        // The preference fragment is looked up in android.R.id.content. The row's listener is
        // called directly, so a row with no listener would throw.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference row = fragment.findPreference(key);
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        idle();
    }
}
