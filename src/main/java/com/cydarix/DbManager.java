/*
 * Stores diary pages in one SQLite table where the date column identifies a page. Each public
 * method opens a writable database through the helper, runs its query or change, and closes the
 * database in a finally block, so the shared db field is valid only inside a single call.
 * checkAlreadyExist is the exception: it never opens the database itself and works only while
 * saveDataNote holds it open. Most failures are logged or silently caught, so callers get an empty
 * list or map instead of an exception.
 */
package com.cydarix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbManager {


    private DbHelper helper;
    /**
     * Reassigned by each openDatabase call and closed by closeDataBase, so no method may rely on
     * it outside its own open/close pair.
     */
    private SQLiteDatabase db;
    private Context context;



    public DbManager(Context context) {
        this.context = context;
        helper = new DbHelper(context);
    }

    /**
     * Any exception is swallowed, leaving db unchanged; a failed open then shows up as an
     * exception in the caller's query, which the caller's own catch block handles.
     */
    private void openDatabase() {
        try {

            db = helper.getWritableDatabase();


        } catch (Exception e) {

        }

    }

    private void closeDataBase() {
        try {
            db.close();

        } catch (Exception e) {

        }
    }


    /**
     * Works as an upsert by date: a new row is inserted when no row has this date, otherwise
     * title, description and image path of the existing rows are overwritten and the date stays as
     * it is.
     */
    public void saveDataNote(Context caller, String title, String description, String date, String imagepath) {
        openDatabase();

        try {
            // Must run after openDatabase, because checkAlreadyExist uses db without opening it;
            // if the check fails it reports false and an insert is attempted.
            if (!checkAlreadyExist(date)) {
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("description", description);
                values.put("date", date);
                values.put("image_path", imagepath);
                db.insert("Persion_diary_with_lock", null, values);
            } else {
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("description", description);
                values.put("image_path", imagepath);
                db.update("Persion_diary_with_lock", values, "date=?", new String[]{String.valueOf(date)});

            }
            // The toast is reached only when neither insert nor update threw; insert and update
            // report failure through return values that are not checked here.
            Toast.makeText(caller, "Page saved", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.e("this is error in saving", "" + e.getMessage());
        } finally {
            closeDataBase();
        }


    }

    /**
     * The stored image path is read before the row is deleted, because the file location is lost
     * once the row is gone.
     */
    public void deleteNote(String date) {
        openDatabase();
        try {


            String query_path = "select image_path from Persion_diary_with_lock where date =?";

            Cursor cc = db.rawQuery(query_path, new String[]{String.valueOf(date)});
            cc.moveToFirst();
            // The inner try lets a failure while reading the path or deleting the image still go
            // on to delete the row.
            try {

                if (cc.getCount() != 0) {
                    String path = cc.getString(0);

                    if (path != null && path.length() != 0) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

            } catch (Exception e) {
                Log.e("andle error for image", e.getMessage());
            }
            cc.close();

            // Removes every row with this date, not just the first.
            db.delete("Persion_diary_with_lock", "date=?", new String[]{String.valueOf(date)});

            Toast.makeText(context, "You have deleted note for this date", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Log.e("error in deleting", "" + e.getMessage());
        } finally {
            closeDataBase();
        }
    }


    /**
     * Returns true when at least one row has this date; any query error is treated as "not
     * existing".
     */
    private Boolean checkAlreadyExist(String date) {
        Boolean exist = false;
        try {
            String query = "select * from Persion_diary_with_lock where date=?";
            Cursor cc = db.rawQuery(query, new String[]{String.valueOf(date)});
            cc.moveToFirst();
            if (cc.getCount() > 0) {
                exist = true;
            }
            cc.close();

        } catch (Exception e) {
            exist = false;
        }


        return exist;
    }

    /**
     * Collects the date column of every row in the order the cursor returns them; an error returns
     * the dates read so far.
     */
    public List<String> getAllDataList() {
        openDatabase();

        List<String> datalist = new ArrayList<String>();
        try {

            String query = "select date from Persion_diary_with_lock";
            Cursor cc = db.rawQuery(query, null);
            cc.moveToFirst();
            for (int i = 0; i < cc.getCount(); i++) {

                datalist.add(cc.getString(0));
                cc.moveToNext();
            }
            cc.close();
        } catch (Exception e) {

        } finally {
            closeDataBase();
        }
        return datalist;

    }

    /**
     * Returns one row as five strings ordered by column index (0 to 4). With no matching row,
     * getInt on the empty cursor throws, the exception is printed, and an empty list comes back.
     */
    public List<String> getDataListByDate(String date) {
        Log.e("date pass", "" + date);
        openDatabase();
        List<String> list = new ArrayList<>();
        Cursor cc = null;
        try {
            String query = "select * from Persion_diary_with_lock where date=?";
            cc = db.rawQuery(query, new String[]{String.valueOf(date)});
            cc.moveToFirst();
            // Column 0 is read as an int and turned into text; the "" + on column 4 turns a null
            // value into the text "null".
            list.add("" + cc.getInt(0));
            list.add(cc.getString(1));
            list.add(cc.getString(2));
            list.add(cc.getString(3));
            list.add("" + cc.getString(4));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cc != null) {
                cc.close();
            }
            closeDataBase();
        }


        return list;

    }

    /**
     * Maps columns 1 to 4 of the first matching row to the keys title, description, date and
     * image_path; with no match the map stays empty.
     */
    public HashMap<String, String> getDataByDate(String date) {

        HashMap<String, String> page = new HashMap<>();

        openDatabase();

        try {
            String query = "select * from Persion_diary_with_lock where date=?";
            Cursor cc = db.rawQuery(query, new String[]{String.valueOf(date)});
            cc.moveToFirst();
            if (cc.getCount() > 0) {
                page.put("title", cc.getString(1));

                page.put("description", cc.getString(2));

                page.put("date", cc.getString(3));
                page.put("image_path", cc.getString(4));
            }
            cc.close();
        } catch (Exception e) {
            Log.e("this is excepption", e.getMessage());
        } finally {
            closeDataBase();
        }


        return page;
    }


    /**
     * Builds one model per row holding title, description and date; the image path in column 4 is
     * not copied into the model.
     */
    public List<ShowDataModel> getAllDataToShow() {

        openDatabase();
        List<ShowDataModel> list = new ArrayList<>();

        try {


            String query = "select * from Persion_diary_with_lock";
            Cursor cc = db.rawQuery(query, null);
            cc.moveToFirst();

            for (int i = 0; i < cc.getCount(); i++) {
                ShowDataModel model_obj = new ShowDataModel();
                model_obj.setTitle(cc.getString(1));
                model_obj.setDescription(cc.getString(2));
                model_obj.setDate(cc.getString(3));
                cc.moveToNext();
                list.add(model_obj);
            }
            cc.close();
        } catch (Exception e) {
            Log.e("exception getting data", e.getMessage());
        } finally {
            closeDataBase();
        }
        return list;
    }


}
