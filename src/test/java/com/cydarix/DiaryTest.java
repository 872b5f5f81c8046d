/*
 * Drives the diary end to end under Robolectric. Each test unlocks with a password through
 * diary(), picks days by calling the calendar's own listener, and checks the resulting fields,
 * toasts, database and files. The last test talks to DbManager directly to pin down its empty
 * results and its rule of one row per date.
 */
package com.cydarix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The diary, as a user drives it from the app's start: pages by date, their pictures and the
 * list of all pages; then DbManager's rules.
 */
public class DiaryTest extends AppTest {

    @Test
    public void pageOfADayIsSavedShownAgainUpdatedAndDeleted() {
        Calnd_Activity diary = diary();
        // Months are zero-based, so 11 is December and the date text is 17-12-2026.
        pick(diary, 2026, 11, 17);
        write(diary, "Monday", "Rain");
        click(diary, R.id.save);
        assertEquals("Page saved", toast());
        pick(diary, 2026, 11, 18);
        // A day with no page shows an empty title.
        assertEquals("", text(diary, R.id.title));
        pick(diary, 2026, 11, 17);
        assertEquals("Monday", text(diary, R.id.title));
        assertEquals("Rain", text(diary, R.id.description));

        write(diary, "Tuesday", "Sun");
        click(diary, R.id.save);
        // A second save on the same date replaces the page, so only one date is listed.
        assertEquals(Collections.singletonList("17-12-2026"), new DbManager(diary).getAllDataList());
        pick(diary, 2026, 11, 17);
        assertEquals("Tuesday", text(diary, R.id.title));

        click(diary, R.id.delete);
        assertEquals("", text(diary, R.id.title));
        // Delete both empties the fields and removes the row.
        assertTrue(new DbManager(diary).getAllDataList().isEmpty());
    }

    @Test
    public void pickedPictureIsKeptWithThePageOpensFullAndZoomsAndGoesWithIt() throws Exception {
        Calnd_Activity diary = diary();
        pick(diary, 2026, 11, 17);
        click(diary, R.id.add_image);
        // The picker is never opened; the request sent to it is taken and answered directly.
        Intent ask = shadowOf(diary).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        assertEquals("image/*", ask.getType());
        File picture = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40 x 30 PNG, so the copied file decodes to a bitmap.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands back the temp file's Uri as the picker would, which runs onActivityResult.
        shadowOf(diary).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        write(diary, "Beach", "Sand");
        click(diary, R.id.save);
        pick(diary, 2026, 11, 18);
        assertNull(picture(diary.findViewById(R.id.page_image)));
        pick(diary, 2026, 11, 17);
        assertNotNull(picture(diary.findViewById(R.id.page_image)));

        String path = new DbManager(diary).getDataByDate("17-12-2026").get("image_path");
        // The stored path is the copy in the app's files folder, not the temp file.
        assertTrue(path.startsWith(diary.getFilesDir().getPath()));
        click(diary, R.id.page_image);
        // The picture tap started ImageView_FULL; follow builds it with that intent.
        Activity full = follow(diary);
        assertEquals(path, full.getIntent().getStringExtra(Constants.IMAGE_PATH));
        ZoomableImageView image = full.findViewById(R.id.zoomable_image_private);
        assertNotNull(picture(image));
        float fitted = scale(image);
        // Zooming must raise the matrix scale above the fitted one.
        pinch(image);
        assertTrue(scale(image) > fitted);

        click(diary, R.id.delete);
        // Deleting the page is expected to remove its picture file too.
        assertFalse(new File(path).exists());
    }

    @Test
    public void allPagesAreListedAndPickingOneOpensItsDate() {
        Calnd_Activity diary = diary();
        pick(diary, 2026, 0, 5);
        write(diary, "January", "Snow");
        click(diary, R.id.save);
        pick(diary, 2026, 6, 9);
        write(diary, "July", "Heat");
        click(diary, R.id.save);

        click(diary, R.id.show_all);
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        TextView date = list.getAdapter().getView(0, null, list).findViewById(R.id.date_edited);
        // The January page, saved first, is expected in the top row.
        assertEquals("05-01-2026", date.getText().toString());
        // Clicks row 0, which calls the dialog's listener with which = 0.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("January", text(diary, R.id.title));
        assertEquals("Snow", text(diary, R.id.description));
    }

    @Test
    public void dbManagerKeepsOnePageADateAndAnswersEmptyWhenThereIsNone() {
        DbManager db = new DbManager(RuntimeEnvironment.getApplication());
        assertTrue(db.getDataByDate("01-01-2026").isEmpty());
        assertTrue(db.getDataListByDate("01-01-2026").isEmpty());
        assertTrue(db.getAllDataToShow().isEmpty());
        db.saveDataNote(RuntimeEnvironment.getApplication(), "One", "first", "01-01-2026", null);
        db.saveDataNote(RuntimeEnvironment.getApplication(), "Two", "second", "01-01-2026", null);
        // Row values come back as text in column order, with a null picture as "null". Id 1 shows
        // the second save updated the first row, since a fresh insert would take id 2.
        assertEquals(Arrays.asList("1", "Two", "second", "01-01-2026", "null"), db.getDataListByDate("01-01-2026"));
        assertEquals(1, db.getAllDataToShow().size());
    }

    /** Picks a day on the calendar as its date-change listener hears it. */
    private static void pick(Calnd_Activity diary, int year, int month, int day) {
        CalendarView calendar = diary.findViewById(R.id.calendarView);
        // CalendarView offers no getter for its listener, so it is read by reflection from the
        // private mDelegate and mOnDateChangeListener fields.
        Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        listener.onSelectedDayChange(calendar, year, month, day);
    }

    private static void write(Activity diary, String title, String description) {
        type(diary, R.id.title, title);
        type(diary, R.id.description, description);
    }

    private static String text(Activity diary, int id) {
        return ((EditText) diary.findViewById(id)).getText().toString();
    }

    private static Bitmap picture(ImageView image) {
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // MSCALE_X of the image matrix is the horizontal zoom of the drawn picture.
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers moving apart across the view. */
    private static void pinch(ZoomableImageView image) {
        // The fingers start 20 px apart around the centre, then each of five moves, 10 ms apart,
        // widens the gap by 40 px, up to 220 px.
        float y = image.getHeight() / 2f, x = image.getWidth() / 2f;
        touch(image, MotionEvent.ACTION_DOWN, 0, x - 10, y, x - 10, y);
        // The second finger goes down as pointer index 1, shifted into the action value.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, x - 10, y, x + 10, y);
        for (int step = 1; step <= 5; step++) {
            touch(image, MotionEvent.ACTION_MOVE, 10 + step * 10, x - 10 - step * 20, y, x + 10 + step * 20, y);
        }
    }

    private static void touch(ZoomableImageView image, int action, long time, float x0, float y0, float x1, float y1) {
        // The first down carries one pointer, and every later event carries two.
        int count = (action == MotionEvent.ACTION_DOWN) ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = i == 0 ? y0 : y1;
        }
        // time becomes the event time, with down time 0 and x and y precision 1.
        image.dispatchTouchEvent(MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
