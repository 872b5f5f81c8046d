/*
 * Keeps one diary page per date. The shown day's title, description and picture are loaded from
 * DbManager, edited in place and written back under the same date text. The calendar, the
 * all-pages dialog and Delete all go through showPage, which sets the date and image_path fields
 * that Save and the picture tap later read. A picked picture is copied into app storage and held
 * in image_path until Save stores it with the page. Each time the screen resumes it re-reads the
 * display settings, so choices made in SettingActivity show on return.
 */
package com.cydarix;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The diary: one page a date. The date is today's at first and the day picked on the calendar
 * after, as text such as 17-12-2026.
 */
public class Calnd_Activity extends AppCompatActivity {

    /**
     * Request code that ties the picker's answer in onActivityResult to the add-picture tap.
     */
    private static final int PICK_IMAGE = 1;

    // The page style codes that CustomPagerAdapter stores, in the order of its pages.
    private static final List<String> PAGE_CODES = Arrays.asList("p", "w", "t", "g", "b", "o",
            "aa", "bb", "cc", "dd", "ee", "ff", "gg", "hh", "ii", "jj");

    private CalendarView calendarView;
    private EditText title, description;
    private ImageView page_image;
    private Button save, delete, add_image, show_all, settings;
    private DbManager dbManager;
    /**
     * Date text of the page on screen; Save and Delete act on it.
     */
    private String date;
    /**
     * Picture path of the page on screen, or of a picture just picked and not saved yet; null when
     * there is none.
     */
    private String image_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calnd_);

        dbManager = new DbManager(this);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        title = (EditText) findViewById(R.id.title);
        description = (EditText) findViewById(R.id.description);
        page_image = (ImageView) findViewById(R.id.page_image);
        save = (Button) findViewById(R.id.save);
        delete = (Button) findViewById(R.id.delete);
        add_image = (Button) findViewById(R.id.add_image);
        show_all = (Button) findViewById(R.id.show_all);
        settings = (Button) findViewById(R.id.settings);

        // Opens on today's page before any listener is attached.
        showPage(Calendar.getInstance());

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // CalendarView gives the month zero-based, which is what Calendar.set expects, so
                // it passes straight through; the time of day stays at now and is dropped by the
                // format.
                picked.set(year, month, dayOfMonth);
                showPage(picked);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves under the date shown, with whatever picture path is held, so a picture
                // just picked reaches the database only through this call.
                dbManager.saveDataNote(Calnd_Activity.this, title.getText().toString(), description.getText().toString(), date, image_path);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbManager.deleteNote(date);
                // Reloading the same date shows what the database now holds, so the fields and
                // image_path follow the deletion.
                showPage(date);
            }
        });

        add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        page_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Calnd_Activity.this, ImageView_FULL.class);
                // Passes the held path, which is null when the page has no picture.
                intent.putExtra(Constants.IMAGE_PATH, image_path);
                startActivity(intent);
            }
        });

        show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is kept final so the index the dialog reports picks from the same pages
                // the adapter shows.
                final List<ShowDataModel> pages = dbManager.getAllDataToShow();
                new AlertDialog.Builder(Calnd_Activity.this)
                        .setAdapter(new ShowAll_Adapter(Calnd_Activity.this, pages), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the tapped page by its date text; the calendar itself is
                                // not moved here.
                                showPage(pages.get(which).getDate());
                            }
                        }).show();
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Calnd_Activity.this, SettingActivity.class));
            }
        });
    }

    private void showPage(Calendar day) {
        // Moves the calendar to the day, then formats it: year 2026, month 11, day 17 gives
        // 17-12-2026. Locale.US keeps the digits the same on every device.
        calendarView.setDate(day.getTimeInMillis());
        showPage(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime()));
    }

    private void showPage(String date) {
        this.date = date;
        // Fields are read with get, so a date with no page yields nulls, which leave the text
        // fields empty and the picture cleared.
        HashMap<String, String> page = dbManager.getDataByDate(date);
        title.setText(page.get("title"));
        description.setText(page.get("description"));
        image_path = page.get("image_path");
        // A null bitmap clears any picture left from the previous day.
        page_image.setImageBitmap(image_path == null ? null : BitmapFactory.decodeFile(image_path));
    }

    /**
     * The picked picture is copied into a file of the app's own, so the page keeps it whatever
     * happens to the original.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // The millisecond timestamp gives each pick its own file name, so the picture file of
            // an earlier page isn't overwritten.
            File file = new File(getFilesDir(), "page_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // image_path changes only after the whole copy succeeds; on any failure it keeps
                // its previous value and the error is only logged.
                image_path = file.getPath();
                page_image.setImageBitmap(BitmapFactory.decodeFile(image_path));
            } catch (Exception e) {
                Log.e("error picking image", "" + e.getMessage());
            }
        }
    }

    /**
     * Applies the settings' choices: page style, text size, text colour and font.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The position of the stored code in PAGE_CODES picks the drawable at the same index of
        // CustomPagerAdapter's mResources. The empty default or an unknown code gives -1, which
        // leaves the background as it is.
        int style = PAGE_CODES.indexOf(getSharedPreferences(Constants.KEY, MODE_PRIVATE).getString(Constants.COLOR, ""));
        if (style >= 0) {
            findViewById(R.id.page).setBackgroundResource(new CustomPagerAdapter(this).mResources[style]);
        }
        // Defaults when nothing is set: size 22, colour black and, with no font stored, the
        // current typeface kept.
        int size = getSharedPreferences(Constants.DATA_TEXT_SIZE, MODE_PRIVATE).getInt(Constants.SIZE_SEEKBAR, 22);
        int color = getSharedPreferences(Constants.DATA_TEXT_COLOR, MODE_PRIVATE).getInt(Constants.TEXT_COLOR, Color.BLACK);
        String font = getSharedPreferences(Constants.DATA_TEXT_FONT, MODE_PRIVATE).getString(Constants.FONT_TEXT, null);
        for (EditText text : new EditText[]{title, description}) {
            text.setTextSize(size);
            text.setTextColor(color);
            if (font != null) {
                // The stored name becomes the asset path fonts/<name>.ttf.
                text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf"));
            }
        }
    }
}
