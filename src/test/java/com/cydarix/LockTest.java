/*
 * Drives the lock screens through Robolectric, from the app's start to the diary. Each test starts
 * the app, taps buttons, draws patterns or types codes, then checks the next activity, the toast
 * text and the saved preferences. Tests that preload CHECKING in CHECKING_PREF choose which lock
 * the start opens: PatternLock, CustomLock or NumberLocker. checkUnlock, setPassword and answer
 * bundle tap sequences that several tests share. Later steps in a test rely on what earlier steps
 * saved, so their order matters.
 */
package com.cydarix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The locks, from the app's start: choosing one, setting it, unlocking, and the security question.
 */
public class LockTest extends AppTest {

    @Test
    public void firstStartOpensTheChooserWhoseButtonsOpenTheLocks() {
        // No lock has been saved yet, so the start lands on the chooser.
        Activity chooser = start();
        assertEquals(PasswordchooserActivity.class, chooser.getClass());
        click(chooser, R.id.PatternLock_rs);
        assertEquals(Lock_View.class, follow(chooser).getClass());
        click(chooser, R.id.custom_lock_rs);
        assertEquals(Custom_Lock_Activity.class, follow(chooser).getClass());
    }

    @Test
    public void patternDrawnTwiceAlikeIsSavedAndTheNextStartAsksForIt() {
        Activity chooser = start();
        click(chooser, R.id.PatternLock_rs);
        Activity create = follow(chooser);
        MaterialLockView lock = create.findViewById(R.id.pattern);
        // The second drawing "1235" vs "1236" differs from the first, so the assertion expects
        // nothing to open; drawing "1235" again is what opens the diary.
        draw(lock, "1235");
        draw(lock, "1236");
        assertNull(next(create));
        draw(lock, "1235");
        assertEquals(DIARY, next(create));

        // A fresh start now opens the pattern check instead of the chooser, because a pattern was
        // saved.
        Activity verify = start();
        assertEquals(Lock_View.class, verify.getClass());
        lock = verify.findViewById(R.id.pattern);
        // "159" is not the saved pattern, so the label switches to the wrong text and nothing
        // opens.
        draw(lock, "159");
        assertEquals(verify.getString(R.string.wrong), ((TextView) verify.findViewById(R.id.text_slection)).getText().toString());
        assertNull(next(verify));
        draw(lock, "1235");
        assertEquals(DIARY, next(verify));
        // No security question is saved here, so forget only toasts the go-to-settings text.
        click(verify, R.id.forgetpassword);
        assertEquals(verify.getString(R.string.gotosetting), toast());
    }

    @Test
    public void passwordLockIsCheckedSetAndUnlocks() {
        Activity chooser = start();
        click(chooser, R.id.custom_lock_rs);
        Activity set = follow(chooser);
        // Submitting both fields empty is caught before any comparison is made.
        click(set, R.id.btn_submit_custom);
        assertEquals("Fill all passcode", toast());
        // The two entries differ only in case, and they still count as a mismatch.
        setPassword(set, "secret", "secreT");
        assertEquals("Password not match", toast());
        // 21 characters are refused with the length toast, even though both entries match.
        setPassword(set, "abcdefghijklmnopqrstu", "abcdefghijklmnopqrstu");
        assertEquals("not more than 20", toast());
        // None of the three refused submissions opened anything.
        assertNull(next(set));
        setPassword(set, "secret", "secret");
        assertEquals(DIARY, next(set));

        Activity unlock = start();
        assertEquals(Custom_Dialog.class, unlock.getClass());
        // "secrets" is "secret" with one extra letter, so it must be refused.
        checkUnlock(unlock, "secrets", "secret", R.id.forgetpassword_custom);
    }

    /** Empty, wrong and right entries, then the forget text with no security question saved. */
    private static void checkUnlock(Activity unlock, String wrong, String right, int forget) {
        // An empty entry toasts enterpaswd before any comparison.
        click(unlock, R.id.done);
        assertEquals(unlock.getString(R.string.enterpaswd), toast());
        type(unlock, R.id.password, wrong);
        click(unlock, R.id.done);
        // A wrong entry is shown by making wrongpastext visible, not by a toast.
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.wrongpastext).getVisibility());
        assertNull(next(unlock));
        type(unlock, R.id.password, right);
        click(unlock, R.id.done);
        assertEquals(DIARY, next(unlock));
        // The forget id is a parameter because the password screen and the PIN screen use
        // different ids.
        click(unlock, forget);
        assertEquals(unlock.getString(R.string.gotosetting), toast());
    }

    private static void setPassword(Activity set, String password, String confirm) {
        type(set, R.id.custom_chose_pasword, password);
        type(set, R.id.confirm_custom_chose_pasword, confirm);
        click(set, R.id.btn_submit_custom);
    }

    @Test
    public void pinLockUnlocksWithItsPinOnly() {
        // Preloading the lock type and the PIN makes the start open PinLockActivity directly,
        // skipping the chooser.
        prefs(Constants.CHECKING_PREF).edit().putString(Constants.CHECKING, "NumberLocker")
                .putString(Constants.NUMBERPASSCODE_KEY, "1234").commit();
        Activity unlock = start();
        assertEquals(PinLockActivity.class, unlock.getClass());
        checkUnlock(unlock, "4321", "1234", R.id.forgetpassword);
    }

    @Test
    public void pinLockWithNoPinSavedTakesTheOneEntered() {
        // Only the lock type is saved, with no PIN, so the first PIN entered is stored and opens
        // the diary.
        prefs(Constants.CHECKING_PREF).edit().putString(Constants.CHECKING, "NumberLocker").commit();
        Activity set = start();
        type(set, R.id.password, "2468");
        click(set, R.id.done);
        assertEquals(DIARY, next(set));
        assertEquals("2468", prefs(Constants.CHECKING_PREF).getString(Constants.NUMBERPASSCODE_KEY, null));
    }

    @Test
    public void rightSecurityAnswerResetsEachLockAndAWrongOneDoesNot() {
        prefs(Constants.SETQUESTIONPREF).edit().putString(Constants.SETQUESTIONSTRING, "Nickname?")
                .putString(Constants.SETQUESTIONSTRING_ANSWER, "Bobby").commit();
        prefs(Constants.CHECKING_PREF).edit().putString(Constants.CHECKING, "PatternLock").commit();
        prefs(Constants.SAVED).edit().putString(Constants.KEY, "123").commit();
        Activity pattern = start();
        // "Bob" is not the saved "Bobby", so the pattern lock toasts and keeps the saved pattern.
        answer(pattern, R.id.forgetpassword, "Bob");
        assertEquals("matchans", toast());
        assertEquals("123", prefs(Constants.SAVED).getString(Constants.KEY, null));
        // The lower-case "bobby" is accepted, so the pattern lock's answer check ignores case. The
        // password lock below is only tried with the exact "Bobby".
        answer(pattern, R.id.forgetpassword, "bobby");
        // A right answer deletes the saved pattern and opens the create screen with the create
        // prompt.
        assertNull(prefs(Constants.SAVED).getString(Constants.KEY, null));
        Activity create = follow(pattern);
        assertEquals(create.getString(R.string.create), ((TextView) create.findViewById(R.id.text_slection)).getText().toString());

        // The lock type is switched within the same test, and each lock's own key is preloaded.
        prefs(Constants.CHECKING_PREF).edit().putString(Constants.CHECKING, "CustomLock").commit();
        prefs(Constants.CUSTOM_KEY).edit().putString(Constants.CUSTOM_KEY_STRING, "secret").commit();
        Activity password = start();
        answer(password, R.id.forgetpassword_custom, "Bob");
        assertEquals("match not", toast());
        answer(password, R.id.forgetpassword_custom, "Bobby");
        assertNull(prefs(Constants.CUSTOM_KEY).getString(Constants.CUSTOM_KEY_STRING, null));
        // A right answer clears the saved password and opens the set-password screen.
        assertEquals(Custom_Lock_Activity.class, follow(password).getClass());

        prefs(Constants.CHECKING_PREF).edit().putString(Constants.CHECKING, "NumberLocker")
                .putString(Constants.NUMBERPASSCODE_KEY, "1234").commit();
        Activity pin = start();
        answer(pin, R.id.forgetpassword, "Bobby");
        // For the PIN lock, a right answer opens a fresh PIN entry, and typing 9999 there replaces
        // 1234.
        Activity newPin = follow(pin);
        type(newPin, R.id.password, "9999");
        click(newPin, R.id.done);
        assertEquals(DIARY, next(newPin));
        assertEquals("9999", prefs(Constants.CHECKING_PREF).getString(Constants.NUMBERPASSCODE_KEY, null));
    }

    private static void answer(Activity lock, int forget, String answer) {
        click(lock, forget);
        // The dialog is found as the latest one shown, so this must follow directly on the tap
        // that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.answer)).setText(answer);
        dialog.findViewById(R.id.donehere).performClick();
        idle();
    }
}
