/*
 * Shows the settings as a fragment over the whole content area and carries out three of its
 * actions. Backup and restore copy the database file to or from one fixed file in the app's
 * external files folder, with a toast only on success. The text colour picked in a dialog is
 * stored where Calnd_Activity reads it on resume.
 */
package com.cydarix;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Hosts SettingsFragment, and does the backup, restore and text colour that its rows ask for.
 */
public class SettingActivity extends AppCompatActivity {

    // In the order of R.array.text_colors.
    private static final int[] TEXT_COLORS = {Color.BLACK, Color.RED, Color.BLUE, Color.parseColor("#008000"), Color.parseColor("#800080")};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing into android.R.id.content puts the fragment in place of any layout, so no
        // setContentView is needed.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    /**
     * The backup is a copy of the database file in the app's external files folder.
     */
    private File backupFile() {
        return new File(getExternalFilesDir(null), DbHelper.DATABASE_NAME);
    }

    public void exportDB() {
        if (copy(getDatabasePath(DbHelper.DATABASE_NAME), backupFile())) {
            Toast.makeText(this, R.string.backup_created, Toast.LENGTH_LONG).show();
        }
    }

    public void importDB() {
        if (!backupFile().exists()) {
            Toast.makeText(this, R.string.no_backup, Toast.LENGTH_LONG).show();
        } else if (copy(backupFile(), getDatabasePath(DbHelper.DATABASE_NAME))) {
            Toast.makeText(this, R.string.backup_imported, Toast.LENGTH_LONG).show();
        }
    }

    private boolean copy(File from, File to) {
        // FileOutputStream empties the target first; both channels close when the block is left,
        // whether or not the copy succeeds.
        try (FileChannel source = new FileInputStream(from).getChannel();
             FileChannel destination = new FileOutputStream(to).getChannel()) {
            // Copies size() bytes from position 0, which is the whole file.
            destination.transferFrom(source, 0, source.size());
            return true;
        } catch (Exception e) {
            // Failures are logged and returned as false, so the callers show no toast.
            Log.e("error copying database", "" + e.getMessage());
            return false;
        }
    }

    public void showHighlightColorDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.text_color)
                .setItems(R.array.text_colors, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getSharedPreferences(Constants.DATA_TEXT_COLOR, MODE_PRIVATE).edit()
                                .putInt(Constants.TEXT_COLOR, TEXT_COLORS[which]).commit();
                    }
                }).show();
    }
}
