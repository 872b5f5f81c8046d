package com.cydarix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: starting the app as the launcher does, following the screens it opens,
 * and a user's taps, typing and pattern drawing.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String DIARY = Calnd_Activity.class.getName();

    static Activity start() {
        return follow(Robolectric.buildActivity(Initial_Activity.class).setup().get());
    }

    /** Opens the diary from the start, behind a password lock. */
    static Calnd_Activity diary() {
        prefs(Constants.CHECKING_PREF).edit().putString(Constants.CHECKING, "CustomLock").commit();
        prefs(Constants.CUSTOM_KEY).edit().putString(Constants.CUSTOM_KEY_STRING, "secret").commit();
        Activity unlock = start();
        type(unlock, R.id.password, "secret");
        click(unlock, R.id.done);
        return (Calnd_Activity) follow(unlock);
    }

    /** The class name of the next screen asked for that no test has looked at yet, or null. */
    static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Draws the pattern through the centres of its cells, numbered 1..9 row by row. */
    static void draw(MaterialLockView view, String pattern) {
        float width = view.getWidth() / 3f, height = view.getHeight() / 3f;
        for (int i = 0; i < pattern.length(); i++) {
            int cell = pattern.charAt(i) - '1';
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (cell % 3 + 0.5f) * width, (cell / 3 + 0.5f) * height, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }
}
