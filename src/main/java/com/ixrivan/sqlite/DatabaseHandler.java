/*
 * Keeps the app's offline data in one SQLite database on the device, built through Android's
 * SQLiteOpenHelper. Reference lists (crops, seasons, ecosystems, demonstration types,
 * demonstration-by values, schemes, financial years) are written by count-then-replace methods and
 * read back either as one string column or as model lists. Upcoming crop demonstrations for a
 * financial year are bulk-loaded, then updated one row at a time as images are captured. An IS_*
 * flag set to "1" marks a captured image, the getOffline* queries return flagged rows, and
 * updateStatus sets the flag to "0" so a row drops out of those results. Crop plot selection
 * records are inserted or updated by ID through two methods that write different sets of columns.
 */
package com.ixrivan.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixrivan.DemonstrationByModel;
import com.ixrivan.DemonstrationTypeModel;
import com.ixrivan.SchemeNameModel;
import com.ixrivan.model.CropPlotSelectionDataModel;
import com.ixrivan.model.GetCropDemonstrationDatum;
import com.ixrivan.model.UpComigCropDemonstrationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * File name of the database in the app's private storage. Every table below lives in this one
     * file.
     */
    private final static String DATABASE_NAME = "nfsmDB";
    /**
     * Schema version passed to SQLiteOpenHelper. When this value is raised, opening an existing
     * database runs onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Table holding crop plot selection records. Both insertdata_cropplotselection* methods write
     * to it.
     */
    private static final String CROP_PLOT_SELECTION_TABLE_NAME = "cropplotselectiontablename";
    private static final String CROPS_NAME = "cropsname";
    private static final String DEMONSTRATION_TYPE = "demonstration_type";
    private static final String SCHEME = "Scheme";
    private static final String FINANCIAL_YEAR = "FinancialYear";
    private static final String DEMONSTRATION_BY = "DemonstrationBy";
    /**
     * Holds the literal table name. insertUpcoming_crop_plot_selectionmodel1 writes this same name
     * into its DELETE statement as plain text, so any change here has to be made there too.
     */
    private static final String UPCOMING_CROP_DEMONSTRATION = "UPCOMING_CROP_DEONSTRATION";
    private static final String SEASON = "Season";
    private static final String ECOSYSTEM = "Ecosystem";
    /**
     * DDL for the crop plot selection table. Every data column is TEXT DEFAULT '', so a column
     * that an insert does not set reads back as an empty string rather than null. The
     * AUTOINCREMENT ID is the key both update paths match on.
     */
    String IxriVanTable = "CREATE TABLE IF NOT EXISTS " + CROP_PLOT_SELECTION_TABLE_NAME + "( "
            + "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " LAT TEXT DEFAULT '',"
            + " LON TEXT DEFAULT '',"
            + " DATETIME TEXT DEFAULT '',"
            + " IMAGE TEXT DEFAULT '',"
            + " ST_CODE TEXT DEFAULT '',"
            + " ST_NAME TEXT DEFAULT '',"
            + " DT_CODE TEXT DEFAULT '',"
            + " DT_NAME TEXT DEFAULT '',"
            + " SDT_CODE TEXT DEFAULT '',"
            + " SDT_NAME TEXT DEFAULT '',"
            + " V_CODE TEXT DEFAULT '',"
            + " V_NAME TEXT DEFAULT '',"
            + " DEMONSTRATION_AREA TEXT DEFAULT '',"
            + " CROP_1 TEXT DEFAULT '',"
            + " CROP_2 TEXT DEFAULT '',"
            + " SEED_VARIETY_NAME TEXT DEFAULT '',"
            + " SEASON TEXT DEFAULT '',"
            + " ECOSYSTEM TEXT DEFAULT '',"
            + " DATE_OF_DEMONSTRATION1 TEXT DEFAULT '',"
            + " CROP_TECHNOLOGY TEXT DEFAULT '',"
            + " NODAL_OFFICER_NAME TEXT DEFAULT '',"
            + " MOBILE_NUMBER TEXT DEFAULT '',"
            + " EMAIL TEXT DEFAULT '',"
            + " DATE_OF_DEMONSTRATION TEXT DEFAULT '',"
            + " FINANCIAL_YEAR TEXT DEFAULT '',"
            + " SCHEMEID TEXT DEFAULT '',"
            + " DEMONSTRATION_TYPE TEXT DEFAULT '',"
            + " FIELD_IDENTIFICATION TEXT DEFAULT '',"
            + " DEMONSTRATION_BY TEXT DEFAULT '',"
            + " CROP_IMAGE_1 TEXT DEFAULT '',"
            + " CROP_IMAGE_1_LAT TEXT DEFAULT '',"
            + " CROP_IMAGE_1_LONG TEXT DEFAULT '',"
            + " CROP_IMAGE_2 TEXT DEFAULT '',"
            + " CROP_IMAGE_2_LAT TEXT DEFAULT '',"
            + " CROP_IMAGE_2_LONG TEXT DEFAULT '',"
            + " CROP_IMAGE_3 TEXT DEFAULT '',"
            + " CROP_IMAGE_3_LAT TEXT DEFAULT '',"
            + " CROP_IMAGE_3_LONG TEXT DEFAULT ''"
            + ")";

    /**
     * DDL for the crop list. ID here is plain TEXT with no key or uniqueness, so duplicate ids are
     * stored as given. Reloading goes through insertdata_CropsNamemodel.
     */
    String CropsnameTable = "CREATE TABLE IF NOT EXISTS " + CROPS_NAME + "( "
            + " ID TEXT DEFAULT '',"
            + " CROPNAME TEXT DEFAULT ''"
            + ")";
    /**
     * DDL for upcoming demonstrations. DEMONSTRATION_SLNO is what the image upload methods and
     * updateStatus match rows on. Each image has an _LAT and _LONG pair and an IS_ flag column.
     * FinancialYear scopes the bulk reload and the per-year query.
     */
    String UpcomingCropTable = "CREATE TABLE IF NOT EXISTS " + UPCOMING_CROP_DEMONSTRATION + "( "
            + "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " DEMONSTRATION_SLNO TEXT DEFAULT '',"
            + " DEMONSTRATIONDATE TEXT DEFAULT '',"
            + " ToatlFarmer TEXT DEFAULT '',"
            + " VILLAGE TEXT DEFAULT '',"
            + " CROPI TEXT DEFAULT '',"
            + " CROPII TEXT DEFAULT '',"
            + " PLOTIMAGE_URL TEXT DEFAULT '',"
            + " PLOTIMAGE_URL_LAT TEXT DEFAULT '',"
            + " PLOTIMAGE_URL_LONG TEXT DEFAULT '',"
            + " IS_PLOTIMAGE_URL TEXT DEFAULT '',"
            + " SOWINGIMAGE_URL_1 TEXT DEFAULT '',"
            + " SOWINGIMAGE_URL_1_LAT TEXT DEFAULT '',"
            + " SOWINGIMAGE_URL_1_LONG DEFAULT '',"
            + " IS_SOWINGIMAGE_URL_1 DEFAULT '',"
            + " SOWINGIMAGE_URL_2 TEXT DEFAULT '',"
            + " SOWINGIMAGE_URL_2_LAT TEXT DEFAULT '',"
            + " SOWINGIMAGE_URL_2_LONG TEXT DEFAULT '',"
            + " IS_SOWINGIMAGE_URL_2 TEXT DEFAULT '',"
            + " SOWINGIMAGE_URL_3 TEXT DEFAULT '',"
            + " SOWINGIMAGE_URL_3_LAT TEXT DEFAULT '',"
            + " SOWINGIMAGE_URL_3_LONG TEXT DEFAULT '',"
            + " IS_SOWINGIMAGE_URL_3 TEXT DEFAULT '',"
            + " FinancialYear TEXT DEFAULT '',"
            + " LandIdentification TEXT DEFAULT ''"
            + ")";
    /**
     * DDL for the code/name pairs of demonstration types. It has no key, so the whole table is
     * cleared and refilled as one list.
     */
    String demonstration_typeTable = "CREATE TABLE IF NOT EXISTS " + DEMONSTRATION_TYPE + "( "
            + " DEMONSTRATIONTYPECODE TEXT DEFAULT '',"
            + " DEMONSTRATIONTYPENAME TEXT DEFAULT ''"
            + ")";

    /**
     * DDL for schemes. Three text columns are filled from three parallel lists by
     * insertdata_SchemeTablemodel and read back whole by getSchemeDataModel.
     */
    String SchemeTable = "CREATE TABLE IF NOT EXISTS " + SCHEME + "( "
            + " SCHEMEID TEXT DEFAULT '',"
            + " SCHEMENAME TEXT DEFAULT '',"
            + " DESCRIPTION TEXT DEFAULT ''"
            + ")";

    /**
     * DDL for demonstration-by code/name pairs. They are read either as single columns or as
     * DemonstrationByModel objects.
     */
    String DemonstrationByTable = "CREATE TABLE IF NOT EXISTS " + DEMONSTRATION_BY + "( "
            + " DEMONSTRATIONBYCODE TEXT DEFAULT '',"
            + " DEMONSTRATIONBYNAME TEXT DEFAULT ''"
            + ")";
    /**
     * DDL for financial years. The autoincrement ID is never read back; only FINANCIALYEAR is
     * returned by getFinanciaYearList.
     */
    String financialYearTable = "CREATE TABLE IF NOT EXISTS " + FINANCIAL_YEAR + "( "
            + "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " FINANCIALYEAR TEXT DEFAULT ''"
            + ")";
    /**
     * DDL for season code/name pairs. The extra space before TEXT makes no difference to SQLite.
     */
    String SeasonTable = "CREATE TABLE IF NOT EXISTS " + SEASON + "( "
            + " SEASONCODE  TEXT DEFAULT '',"
            + " SEASONNAME TEXT DEFAULT ''"
            + ")";
    /**
     * Field holding the DDL for the Ecosystem table, in the same code/name shape as the other
     * lookup tables.
     */
    String Ecosystem = "CREATE TABLE IF NOT EXISTS " + ECOSYSTEM + "( "
            + " ECOSYSTEMVALUE  TEXT DEFAULT '',"
            + " ECOSYSTEMNAME TEXT DEFAULT ''"
            + ")";

    /**
     * Registers the database name and version only. SQLiteOpenHelper opens the file, running
     * onCreate or onUpgrade as needed, on the first getWritableDatabase or getReadableDatabase
     * call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not exist yet. None of the tables reference each
        // other, so the order of these statements is free. IF NOT EXISTS also lets onUpgrade call
        // this method without failing on tables that are still present.
        sqLiteDatabase.execSQL(IxriVanTable);
        sqLiteDatabase.execSQL(CropsnameTable);
        sqLiteDatabase.execSQL(demonstration_typeTable);
        sqLiteDatabase.execSQL(SchemeTable);
        sqLiteDatabase.execSQL(financialYearTable);
        sqLiteDatabase.execSQL(DemonstrationByTable);
        sqLiteDatabase.execSQL(SeasonTable);
        sqLiteDatabase.execSQL(Ecosystem);
        sqLiteDatabase.execSQL(UpcomingCropTable);
    }

    /**
     * Replaces the crop list only when its row count differs from id.size(). With 10 stored rows
     * and 12 ids, it deletes all rows, inserts 12, and returns the last insert's row id. With 10
     * ids, nothing changes and it returns -1, the same value a failure gives. CropName must hold
     * at least id.size() entries.
     */
    public long insertdata_CropsNamemodel(ArrayList<String> id, ArrayList<String> CropName) {
        // Stays -1 unless at least one insert runs, so an unchanged table and an empty input list
        // both return -1.
        long response = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        Cursor c;
        long totalRow = 0;
        try {
            // count() always yields exactly one row, so the loop below reads one value: the number
            // of rows with a non-null ID.
            selectQuery = "SELECT count(" + "ID" + ")  FROM " + CROPS_NAME;
            c = db.rawQuery(selectQuery, null);
            try {
                if (c.moveToFirst()) {
                    do {
                        String column1 = c.getString(0);
                        // A parse failure is caught by the inner handler and leaves totalRow at 0.
                        // The list is then treated as differing unless it is empty.
                        totalRow = Long.parseLong(column1);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "insertdata_CropsNamemodel: " + e.getLocalizedMessage());
            }
            c.close();

            // Only the row count is compared. A new list with the same count but different values
            // leaves the stored rows untouched.
            if (totalRow != id.size()) {
                // Clears every row before refilling. There is no transaction, so if an insert
                // throws partway, the table keeps only the rows inserted before the failure.
                db.delete(CROPS_NAME, null, null);
                for (int i = 0; i < id.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("ID", id.get(i));
                    cv.put("CROPNAME", CropName.get(i));
                    response = db.insertOrThrow(CROPS_NAME, null, cv);
                }
            }
            // Closes the handle the helper shares. The next get*Database call opens it again, so
            // later methods still work.
            db.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert crop name data: " + e.getLocalizedMessage());

        }
        // Reached only through the catch block; an exception from inside the try skips the close
        // above.
        return -1;
    }

    /**
     * Reloads the upcoming demonstrations of one financial year from UpComigCropDemonstrationModel
     * items. Rows of other years are kept. Returns the row id of the last insert, or -1 for an
     * empty list or any failure.
     */
    public long insertUpcoming_crop_plot_selectionmodel(ArrayList<UpComigCropDemonstrationModel> code) {
        long response = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        // Fixed at 0 and never counted from the table, so the check below only asks whether the
        // list is non-empty. That also keeps code.get(0) from running on an empty list.
        long totalRow = 0;
        try {
            if (totalRow != code.size()) {
                // Deletes by the first item's year only, so the list is expected to hold a single
                // year. For a list of 5 items of year Y, every stored Y row is removed and 5 are
                // inserted.
                db.delete(UPCOMING_CROP_DEMONSTRATION, "FinancialYear = ?", new String[]{String.valueOf(code.get(0).getFinancial_year())});
                for (int i = 0; i < code.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("DEMONSTRATION_SLNO", code.get(i).getDEMONSTRATION_SLNO());
                    cv.put("DEMONSTRATIONDATE", code.get(i).getDEMONSTRATIONDATE());
                    cv.put("ToatlFarmer", code.get(i).getToatlFarmer());
                    cv.put("VILLAGE", code.get(i).getVILLAGE());
                    cv.put("CROPI", code.get(i).getCROPI());
                    cv.put("CROPII", code.get(i).getCROPII());
                    cv.put("PLOTIMAGE_URL", code.get(i).getPLOTIMAGE_URL());
                    cv.put("SOWINGIMAGE_URL_1", code.get(i).getSOWINGIMAGE_URL_1());
                    cv.put("SOWINGIMAGE_URL_2", code.get(i).getSOWINGIMAGE_URL_2());
                    cv.put("SOWINGIMAGE_URL_3", code.get(i).getSOWINGIMAGE_URL_3());
                    cv.put("LandIdentification", code.get(i).getLandIdentification());
                    cv.put("FinancialYear", code.get(i).getFinancial_year());
                    // Inserts leave every _LAT, _LONG and IS_ flag column at its '' default.
                    // Reloading a year therefore clears any captured-image flags for that year.
                    response = db.insertOrThrow(UPCOMING_CROP_DEMONSTRATION, null, cv);
                }
            }
            db.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert DemonstrationByName data: " + e.getLocalizedMessage());

        }
        return -1;
    }
    /**
     * Same per-year reload as insertUpcoming_crop_plot_selectionmodel, but takes
     * GetCropDemonstrationDatum items and maps their fields into the same columns: getId becomes
     * DEMONSTRATION_SLNO, getVName becomes VILLAGE, getImage becomes PLOTIMAGE_URL, and
     * getLand_remark becomes LandIdentification.
     */
    public long insertUpcoming_crop_plot_selectionmodel1(ArrayList<GetCropDemonstrationDatum> code) {
        long response = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        long totalRow = 0;
        try {
            if (totalRow != code.size()) {
                // Deletes through execSQL with a bound argument instead of db.delete. The number
                // of deleted rows is not reported, and the table name is written out as plain
                // text.
                db.execSQL("DELETE FROM UPCOMING_CROP_DEONSTRATION WHERE FinancialYear = ?", new Object[]{String.valueOf(code.get(0).getFinancial_year())});
                for (int i = 0; i < code.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("DEMONSTRATION_SLNO", code.get(i).getId());
                    cv.put("DEMONSTRATIONDATE", code.get(i).getDateOfDemonstration());
                    cv.put("ToatlFarmer", code.get(i).getToatlFarmer());
                    cv.put("VILLAGE", code.get(i).getVName());
                    cv.put("CROPI", code.get(i).getCrop1());
                    cv.put("CROPII", code.get(i).getCrop2());
                    cv.put("PLOTIMAGE_URL", code.get(i).getImage());
                    cv.put("SOWINGIMAGE_URL_1", code.get(i).getCrop_image_1());
                    cv.put("SOWINGIMAGE_URL_2", code.get(i).getCrop_image_2());
                    cv.put("SOWINGIMAGE_URL_3", code.get(i).getCrop_image_3());
                    cv.put("LandIdentification", code.get(i).getLand_remark());
                    cv.put("FinancialYear", code.get(i).getFinancial_year());
                    // Each insertOrThrow overwrites response, so the caller sees only the id of
                    // the last row. An exception in any iteration ends the loop and the method
                    // returns -1.
                    response = db.insertOrThrow(UPCOMING_CROP_DEMONSTRATION, null, cv);
                }
            }
            db.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert DemonstrationByName data: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Stores the captured plot image and its coordinates on every row whose DEMONSTRATION_SLNO
     * matches, and sets IS_PLOTIMAGE_URL to "1" so getOfflinePlotSelectionData returns the row.
     * Returns the number of rows updated: 0 when no serial number matches, -1 on an exception.
     */
    public long UploadPloatselectionData(String lat, String lng, String DEMONSTRATION_SLNO, String imagebase) {
        SQLiteDatabase db = this.getWritableDatabase();
        long ploatIndex = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("PLOTIMAGE_URL", imagebase);
            cv.put("PLOTIMAGE_URL_LAT", lat);
            cv.put("PLOTIMAGE_URL_LONG", lng);
            cv.put("IS_PLOTIMAGE_URL", "1");
            // DEMONSTRATION_SLNO is not unique in the table, so one call can update more than one
            // row if the same serial number was loaded twice.
            ploatIndex = db.update(UPCOMING_CROP_DEMONSTRATION, cv, "DEMONSTRATION_SLNO = ?", new String[]{String.valueOf(DEMONSTRATION_SLNO)});

            db.close();
            return ploatIndex;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert DemonstrationByName data: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Same pattern as UploadPloatselectionData for the first sowing image. It sets
     * IS_SOWINGIMAGE_URL_1 to "1", which makes getOfflineCROPPloatImage pick the row up.
     */
    public long UploadshowImageData(String lat, String lng, String DEMONSTRATION_SLNO, String imagebase) {
        SQLiteDatabase db = this.getWritableDatabase();
        long ploatIndex = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("SOWINGIMAGE_URL_1", imagebase);
            cv.put("SOWINGIMAGE_URL_1_LAT", lat);
            cv.put("SOWINGIMAGE_URL_1_LONG", lng);
            cv.put("IS_SOWINGIMAGE_URL_1", "1");
            ploatIndex = db.update(UPCOMING_CROP_DEMONSTRATION, cv, "DEMONSTRATION_SLNO = ?", new String[]{String.valueOf(DEMONSTRATION_SLNO)});

            db.close();
            return ploatIndex;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert DemonstrationByName data: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Same pattern for the second sowing image. The "1" flag in IS_SOWINGIMAGE_URL_2 is what
     * getOfflineCROPPloatImage2 selects on.
     */
    public long UploadshowImage2Data(String lat, String lng, String DEMONSTRATION_SLNO, String imagebase) {
        SQLiteDatabase db = this.getWritableDatabase();
        long ploatIndex = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("SOWINGIMAGE_URL_2", imagebase);
            cv.put("SOWINGIMAGE_URL_2_LAT", lat);
            cv.put("SOWINGIMAGE_URL_2_LONG", lng);
            cv.put("IS_SOWINGIMAGE_URL_2", "1");
            ploatIndex = db.update(UPCOMING_CROP_DEMONSTRATION, cv, "DEMONSTRATION_SLNO = ?", new String[]{String.valueOf(DEMONSTRATION_SLNO)});

            db.close();
            return ploatIndex;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert DemonstrationByName data: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Same pattern for the third sowing image. getOfflineCROPPloatImage3 reads the
     * IS_SOWINGIMAGE_URL_3 flag set here.
     */
    public long UploadshowImage3Data(String lat, String lng, String DEMONSTRATION_SLNO, String imagebase) {
        SQLiteDatabase db = this.getWritableDatabase();
        long ploatIndex = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put("SOWINGIMAGE_URL_3", imagebase);
            cv.put("SOWINGIMAGE_URL_3_LAT", lat);
            cv.put("SOWINGIMAGE_URL_3_LONG", lng);
            cv.put("IS_SOWINGIMAGE_URL_3", "1");
            ploatIndex = db.update(UPCOMING_CROP_DEMONSTRATION, cv, "DEMONSTRATION_SLNO = ?", new String[]{String.valueOf(DEMONSTRATION_SLNO)});

            db.close();
            return ploatIndex;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert DemonstrationByName data: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Sets the flag column named by status to "0" on the rows with this serial number, so they
     * stop matching the getOffline* query that tests that flag = '1'. For example, status
     * "IS_SOWINGIMAGE_URL_2" removes the row from getOfflineCROPPloatImage2. Returns rows updated,
     * or -1 on an exception. Unlike the upload methods, it leaves the database open.
     */
    public long updateStatus(String DEMONSTRATION_SLNO, String status) {

        long ploatIndex = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            // status is used as the column name itself, so it must name an existing column of the
            // upcoming table. Otherwise the update throws, the error is caught, and -1 is
            // returned.
            cv.put(status, "0");
            ploatIndex = db.update(UPCOMING_CROP_DEMONSTRATION, cv, "DEMONSTRATION_SLNO = ?", new String[]{String.valueOf(DEMONSTRATION_SLNO)});

        } catch (Exception e) {
            e.printStackTrace();

        }
        return ploatIndex;
    }

    /**
     * Lists every upcoming demonstration whose plot image flag is "1", across all financial years.
     * The models carry the image strings but not the stored latitude and longitude.
     */
    public ArrayList<UpComigCropDemonstrationModel> getOfflinePlotSelectionData() {
        ArrayList<UpComigCropDemonstrationModel> upComigCropDemonstrationModels = new ArrayList<>();
        UpComigCropDemonstrationModel upComigCropDemonstrationModel;

        SQLiteDatabase db = this.getWritableDatabase();
        // The flag is compared with the text '1'. Rows still at the '' default, or set to "0" by
        // updateStatus, are left out.
        String selectQuery = "SELECT *  FROM " + UPCOMING_CROP_DEMONSTRATION + " WHERE " +"IS_PLOTIMAGE_URL" + " = '1'";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    upComigCropDemonstrationModel = new UpComigCropDemonstrationModel();
                    // Columns are looked up by name, so the order of columns in the table does not
                    // matter to this mapping.
                    upComigCropDemonstrationModel.setDEMONSTRATION_SLNO(c.getString(c.getColumnIndex("DEMONSTRATION_SLNO")));
                    upComigCropDemonstrationModel.setDEMONSTRATIONDATE(c.getString(c.getColumnIndex("DEMONSTRATIONDATE")));
                    upComigCropDemonstrationModel.setToatlFarmer(c.getString(c.getColumnIndex("ToatlFarmer")));
                    upComigCropDemonstrationModel.setVILLAGE(c.getString(c.getColumnIndex("VILLAGE")));
                    upComigCropDemonstrationModel.setCROPI(c.getString(c.getColumnIndex("CROPI")));
                    upComigCropDemonstrationModel.setCROPII(c.getString(c.getColumnIndex("CROPII")));
                    upComigCropDemonstrationModel.setPLOTIMAGE_URL(c.getString(c.getColumnIndex("PLOTIMAGE_URL")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_1(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_1")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_2(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_2")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_3(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_3")));
                    upComigCropDemonstrationModel.setLandIdentification(c.getString(c.getColumnIndex("LandIdentification")));
                    upComigCropDemonstrationModel.setFinancial_year(c.getString(c.getColumnIndex("FinancialYear")));
                    upComigCropDemonstrationModels.add(upComigCropDemonstrationModel);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "insertdata_demonstration_typeTablemodel: " + e.getLocalizedMessage());
        }
        c.close();
        return upComigCropDemonstrationModels;
    }

    /**
     * Lists rows whose first sowing image flag is "1". The row mapping is the same as in
     * getOfflinePlotSelectionData.
     */
    public ArrayList<UpComigCropDemonstrationModel> getOfflineCROPPloatImage() {
        ArrayList<UpComigCropDemonstrationModel> upComigCropDemonstrationModels = new ArrayList<>();
        UpComigCropDemonstrationModel upComigCropDemonstrationModel;

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT *  FROM " + UPCOMING_CROP_DEMONSTRATION + " WHERE " +"IS_SOWINGIMAGE_URL_1" + " = '1'";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    upComigCropDemonstrationModel = new UpComigCropDemonstrationModel();
                    upComigCropDemonstrationModel.setDEMONSTRATION_SLNO(c.getString(c.getColumnIndex("DEMONSTRATION_SLNO")));
                    upComigCropDemonstrationModel.setDEMONSTRATIONDATE(c.getString(c.getColumnIndex("DEMONSTRATIONDATE")));
                    upComigCropDemonstrationModel.setToatlFarmer(c.getString(c.getColumnIndex("ToatlFarmer")));
                    upComigCropDemonstrationModel.setVILLAGE(c.getString(c.getColumnIndex("VILLAGE")));
                    upComigCropDemonstrationModel.setCROPI(c.getString(c.getColumnIndex("CROPI")));
                    upComigCropDemonstrationModel.setCROPII(c.getString(c.getColumnIndex("CROPII")));
                    upComigCropDemonstrationModel.setPLOTIMAGE_URL(c.getString(c.getColumnIndex("PLOTIMAGE_URL")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_1(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_1")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_2(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_2")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_3(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_3")));
                    upComigCropDemonstrationModel.setLandIdentification(c.getString(c.getColumnIndex("LandIdentification")));
                    upComigCropDemonstrationModel.setFinancial_year(c.getString(c.getColumnIndex("FinancialYear")));
                    upComigCropDemonstrationModels.add(upComigCropDemonstrationModel);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "insertdata_demonstration_typeTablemodel: " + e.getLocalizedMessage());
        }
        c.close();
        return upComigCropDemonstrationModels;
    }
    /**
     * Lists rows whose second sowing image flag is "1", using the same row mapping.
     */
    public ArrayList<UpComigCropDemonstrationModel> getOfflineCROPPloatImage2() {
        ArrayList<UpComigCropDemonstrationModel> upComigCropDemonstrationModels = new ArrayList<>();
        UpComigCropDemonstrationModel upComigCropDemonstrationModel;

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT *  FROM " + UPCOMING_CROP_DEMONSTRATION + " WHERE " +"IS_SOWINGIMAGE_URL_2" + " = '1'";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    upComigCropDemonstrationModel = new UpComigCropDemonstrationModel();
                    upComigCropDemonstrationModel.setDEMONSTRATION_SLNO(c.getString(c.getColumnIndex("DEMONSTRATION_SLNO")));
                    upComigCropDemonstrationModel.setDEMONSTRATIONDATE(c.getString(c.getColumnIndex("DEMONSTRATIONDATE")));
                    upComigCropDemonstrationModel.setToatlFarmer(c.getString(c.getColumnIndex("ToatlFarmer")));
                    upComigCropDemonstrationModel.setVILLAGE(c.getString(c.getColumnIndex("VILLAGE")));
                    upComigCropDemonstrationModel.setCROPI(c.getString(c.getColumnIndex("CROPI")));
                    upComigCropDemonstrationModel.setCROPII(c.getString(c.getColumnIndex("CROPII")));
                    upComigCropDemonstrationModel.setPLOTIMAGE_URL(c.getString(c.getColumnIndex("PLOTIMAGE_URL")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_1(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_1")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_2(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_2")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_3(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_3")));
                    upComigCropDemonstrationModel.setLandIdentification(c.getString(c.getColumnIndex("LandIdentification")));
                    upComigCropDemonstrationModel.setFinancial_year(c.getString(c.getColumnIndex("FinancialYear")));
                    upComigCropDemonstrationModels.add(upComigCropDemonstrationModel);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "insertdata_demonstration_typeTablemodel: " + e.getLocalizedMessage());
        }
        c.close();
        return upComigCropDemonstrationModels;
    }
    /**
     * Lists rows whose third sowing image flag is "1", using the same row mapping.
     */
    public ArrayList<UpComigCropDemonstrationModel> getOfflineCROPPloatImage3() {
        ArrayList<UpComigCropDemonstrationModel> upComigCropDemonstrationModels = new ArrayList<>();
        UpComigCropDemonstrationModel upComigCropDemonstrationModel;

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT *  FROM " + UPCOMING_CROP_DEMONSTRATION + " WHERE " +"IS_SOWINGIMAGE_URL_3" + " = '1'";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    upComigCropDemonstrationModel = new UpComigCropDemonstrationModel();
                    upComigCropDemonstrationModel.setDEMONSTRATION_SLNO(c.getString(c.getColumnIndex("DEMONSTRATION_SLNO")));
                    upComigCropDemonstrationModel.setDEMONSTRATIONDATE(c.getString(c.getColumnIndex("DEMONSTRATIONDATE")));
                    upComigCropDemonstrationModel.setToatlFarmer(c.getString(c.getColumnIndex("ToatlFarmer")));
                    upComigCropDemonstrationModel.setVILLAGE(c.getString(c.getColumnIndex("VILLAGE")));
                    upComigCropDemonstrationModel.setCROPI(c.getString(c.getColumnIndex("CROPI")));
                    upComigCropDemonstrationModel.setCROPII(c.getString(c.getColumnIndex("CROPII")));
                    upComigCropDemonstrationModel.setPLOTIMAGE_URL(c.getString(c.getColumnIndex("PLOTIMAGE_URL")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_1(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_1")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_2(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_2")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_3(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_3")));
                    upComigCropDemonstrationModel.setLandIdentification(c.getString(c.getColumnIndex("LandIdentification")));
                    upComigCropDemonstrationModel.setFinancial_year(c.getString(c.getColumnIndex("FinancialYear")));
                    upComigCropDemonstrationModels.add(upComigCropDemonstrationModel);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "insertdata_demonstration_typeTablemodel: " + e.getLocalizedMessage());
        }
        c.close();
        return upComigCropDemonstrationModels;
    }

    /**
     * Returns every upcoming demonstration stored for the given financial year, whatever its image
     * flags, with the year passed as a bound argument. An unknown year gives an empty list.
     */
    public ArrayList<UpComigCropDemonstrationModel> getUpComingCropPlotSelectionData(String finanialyear) {
        ArrayList<UpComigCropDemonstrationModel> upComigCropDemonstrationModels = new ArrayList<>();
        UpComigCropDemonstrationModel upComigCropDemonstrationModel;

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT *  FROM " + UPCOMING_CROP_DEMONSTRATION+ " WHERE "+"FinancialYear = ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(finanialyear)});
        try {
            if (c.moveToFirst()) {
                do {
                    upComigCropDemonstrationModel = new UpComigCropDemonstrationModel();
                    upComigCropDemonstrationModel.setDEMONSTRATION_SLNO(c.getString(c.getColumnIndex("DEMONSTRATION_SLNO")));
                    upComigCropDemonstrationModel.setDEMONSTRATIONDATE(c.getString(c.getColumnIndex("DEMONSTRATIONDATE")));
                    upComigCropDemonstrationModel.setToatlFarmer(c.getString(c.getColumnIndex("ToatlFarmer")));
                    upComigCropDemonstrationModel.setVILLAGE(c.getString(c.getColumnIndex("VILLAGE")));
                    upComigCropDemonstrationModel.setCROPI(c.getString(c.getColumnIndex("CROPI")));
                    upComigCropDemonstrationModel.setCROPII(c.getString(c.getColumnIndex("CROPII")));
                    upComigCropDemonstrationModel.setPLOTIMAGE_URL(c.getString(c.getColumnIndex("PLOTIMAGE_URL")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_1(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_1")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_2(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_2")));
                    upComigCropDemonstrationModel.setSOWINGIMAGE_URL_3(c.getString(c.getColumnIndex("SOWINGIMAGE_URL_3")));
                    upComigCropDemonstrationModel.setLandIdentification(c.getString(c.getColumnIndex("LandIdentification")));
                    upComigCropDemonstrationModel.setFinancial_year(c.getString(c.getColumnIndex("FinancialYear")));
                    upComigCropDemonstrationModels.add(upComigCropDemonstrationModel);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "insertdata_demonstration_typeTablemodel: " + e.getLocalizedMessage());
        }
        c.close();
        return upComigCropDemonstrationModels;
    }

    /**
     * Count-then-replace for the demonstration type list, with the same rules as
     * insertdata_CropsNamemodel. typeName must be at least as long as code.
     */
    public long insertdata_demonstration_typeTablemodel(ArrayList<String> code, ArrayList<String> typeName) {
        // As in insertdata_CropsNamemodel, -1 comes back both when the stored count already
        // matches and when an exception occurs.
        long response = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        Cursor c;
        long totalRow = 0;
        try {
            // Counts non-null codes, which for rows written here is every row.
            selectQuery = "SELECT count(" + "DEMONSTRATIONTYPECODE" + ")  FROM " + DEMONSTRATION_TYPE;
            c = db.rawQuery(selectQuery, null);
            try {
                if (c.moveToFirst()) {
                    do {
                        String column1 = c.getString(0);
                        totalRow = Long.parseLong(column1);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "insertdata_demonstration_typeTablemodel: " + e.getLocalizedMessage());
            }
            c.close();

            if (totalRow != code.size()) {
                // The delete and the inserts that follow run without a transaction.
                db.delete(DEMONSTRATION_TYPE, null, null);
                for (int i = 0; i < code.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("DEMONSTRATIONTYPECODE", code.get(i));
                    cv.put("DEMONSTRATIONTYPENAME", typeName.get(i));
                    response = db.insertOrThrow(DEMONSTRATION_TYPE, null, cv);
                }
            }
            db.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert DemonstrationByName data: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Count-then-replace for seasons: codes go to SEASONCODE and seasonName to SEASONNAME, paired
     * by index. The table is refilled only when its row count differs from code.size(). Returns
     * the last insert's row id, or -1 when nothing was inserted or an exception occurred.
     */
    public long insertdata_seasonTablemodel(ArrayList<String> code, ArrayList<String> seasonName) {
        long response = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        Cursor c;
        long totalRow = 0;
        try {
            selectQuery = "SELECT count(" + "SEASONCODE" + ")  FROM " + SEASON;
            c = db.rawQuery(selectQuery, null);
            try {
                if (c.moveToFirst()) {
                    do {
                        String column1 = c.getString(0);
                        totalRow = Long.parseLong(column1);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "insertdata_seasonTablemodel: " + e.getLocalizedMessage());
            }
            c.close();

            if (totalRow != code.size()) {
                db.delete(SEASON, null, null);
                for (int i = 0; i < code.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("SEASONCODE", code.get(i));
                    // seasonName.get(i) throws once seasonName is shorter than code. The catch
                    // then returns -1 after the delete and the earlier inserts have already run.
                    cv.put("SEASONNAME", seasonName.get(i));
                    response = db.insertOrThrow(SEASON, null, cv);
                }
            }
            db.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert SEASON data: " + e.getLocalizedMessage());

        }
        return -1;
    }
    public long insertdata_ecoSystemTablemodel(ArrayList<String> code, ArrayList<String> seasonName) {
        long response = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        Cursor c;
        long totalRow = 0;
        try {
            selectQuery = "SELECT count(" + "SEASONCODE" + ")  FROM " + SEASON;
            c = db.rawQuery(selectQuery, null);
            try {
                if (c.moveToFirst()) {
                    do {
                        String column1 = c.getString(0);
                        totalRow = Long.parseLong(column1);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "insertdata_ecoSystemTablemodel: " + e.getLocalizedMessage());
            }
            c.close();

            if (totalRow != code.size()) {
                db.delete(SEASON, null, null);
                for (int i = 0; i < code.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("SEASONCODE", code.get(i));
                    cv.put("SEASONNAME", seasonName.get(i));
                    response = db.insertOrThrow(SEASON, null, cv);
                }
            }
            db.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert SEASON data: " + e.getLocalizedMessage());

        }
        return -1;
    }
    /**
     * Count-then-replace for the Ecosystem table. code goes to ECOSYSTEMVALUE and ecosystemName to
     * ECOSYSTEMNAME, paired by index.
     */
    public long insertdata_ecosystemTablemodel(ArrayList<String> code, ArrayList<String> ecosystemName) {
        // Returns -1 when the stored count equals code.size(), since no insert runs.
        long response = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        Cursor c;
        long totalRow = 0;
        try {
            // The count decides whether to refill: an ecosystem list of the same length as the
            // stored table is not written.
            selectQuery = "SELECT count(" + "ECOSYSTEMVALUE" + ")  FROM " + ECOSYSTEM;
            c = db.rawQuery(selectQuery, null);
            try {
                if (c.moveToFirst()) {
                    do {
                        String column1 = c.getString(0);
                        totalRow = Long.parseLong(column1);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "insertdata_ecosystemTablemodel: " + e.getLocalizedMessage());
            }
            c.close();

            if (totalRow != code.size()) {
                // Clears all Ecosystem rows before the indexed inserts. ecosystemName needs at
                // least code.size() entries.
                db.delete(ECOSYSTEM, null, null);
                for (int i = 0; i < code.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("ECOSYSTEMVALUE", code.get(i));
                    cv.put("ECOSYSTEMNAME", ecosystemName.get(i));
                    response = db.insertOrThrow(ECOSYSTEM, null, cv);
                }
            }
            db.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert ECOSYSTEM data: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Refills the financial year table from a list of year strings. totalRow stays 0, so any
     * non-empty list leads to a delete followed by one insert per year, while an empty list
     * changes nothing and returns -1.
     */
    public long insertdata_financialyearTablemodel(ArrayList<String> financialYears) {
        long response = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        long totalRow = 0;
        try {
            if (totalRow != financialYears.size()) {
                db.delete(FINANCIAL_YEAR, "", null);
                for (int i = 0; i < financialYears.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("FINANCIALYEAR", financialYears.get(i));
                    // The autoincrement ID gives each inserted year a new increasing id; the
                    // returned value is the id of the last year inserted.
                    response = db.insertOrThrow(FINANCIAL_YEAR, null, cv);
                }
            }
            db.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert FINANCIAL_YEAR data: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Count-then-replace for schemes using three parallel lists. SCHEMEID sets the count to
     * compare against and the loop length, so SCHEMENAME and DESCRIPTION must each hold at least
     * that many entries. Returns the last insert's row id, or -1.
     */
    public long insertdata_SchemeTablemodel(ArrayList<String> SCHEMEID, ArrayList<String> SCHEMENAME, ArrayList<String> DESCRIPTION) {
        long response = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        Cursor c;
        long totalRow = 0;
        try {
            selectQuery = "SELECT count(" + "SCHEMEID" + ")  FROM " + SCHEME;
            c = db.rawQuery(selectQuery, null);
            try {
                if (c.moveToFirst()) {
                    do {
                        String column1 = c.getString(0);
                        totalRow = Long.parseLong(column1);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "insertdata_SchemeTablemodel: " + e.getLocalizedMessage());
            }
            c.close();

            // If three schemes are stored and three ids arrive, nothing is written even when names
            // or descriptions changed.
            if (totalRow != SCHEMEID.size()) {
                db.delete(SCHEME, null, null);
                for (int i = 0; i < SCHEMEID.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("SCHEMEID", SCHEMEID.get(i));
                    cv.put("SCHEMENAME", SCHEMENAME.get(i));
                    cv.put("DESCRIPTION", DESCRIPTION.get(i));
                    response = db.insertOrThrow(SCHEME, null, cv);
                }
            }
            db.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert FINANCIAL_YEAR data: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Count-then-replace for demonstration-by pairs. DemonstrationBycode sets the count and the
     * loop length, and DemonstrationByName is read at the same index. Returns the last row id, or
     * -1 when unchanged or on failure.
     */
    public long insertdata_DemonstrationByTablemodel(ArrayList<String> DemonstrationBycode, ArrayList<String> DemonstrationByName) {
        long response = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery;
        Cursor c;
        long totalRow = 0;
        try {
            selectQuery = "SELECT count(" + "DEMONSTRATIONBYCODE" + ")  FROM " + DEMONSTRATION_BY;
            c = db.rawQuery(selectQuery, null);
            try {
                if (c.moveToFirst()) {
                    do {
                        String column1 = c.getString(0);
                        totalRow = Long.parseLong(column1);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "insertdata_DemonstrationByTablemodel: " + e.getLocalizedMessage());
            }
            c.close();

            if (totalRow != DemonstrationBycode.size()) {
                db.delete(DEMONSTRATION_BY, null, null);
                for (int i = 0; i < DemonstrationBycode.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("DEMONSTRATIONBYCODE", DemonstrationBycode.get(i));
                    cv.put("DEMONSTRATIONBYNAME", DemonstrationByName.get(i));
                    response = db.insertOrThrow(DEMONSTRATION_BY, null, cv);
                }
            }
            db.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "Insert DEMONSTRATION_BY data: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Writes a full crop plot selection record: location, administrative codes and names, crop
     * details, contact fields and three crop images with coordinates. With isUpdate it rewrites
     * the row whose ID matches and returns the number of rows changed. Otherwise it inserts a new
     * row and returns its row id. It returns -1 on an exception.
     */
    public long insertdata_cropplotselectiondatamodel(CropPlotSelectionDataModel cropplotselectiondatamodel, boolean isUpdate) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = -1;
        try {

            ContentValues cv = new ContentValues();
            cv.put("LAT", cropplotselectiondatamodel.getLAT());
            cv.put("LON", cropplotselectiondatamodel.getLON());
            cv.put("IMAGE", cropplotselectiondatamodel.getIMAGE());
            cv.put("ST_CODE", cropplotselectiondatamodel.getST_CODE());
            cv.put("ST_NAME", cropplotselectiondatamodel.getST_NAME());
            cv.put("DT_CODE", cropplotselectiondatamodel.getDT_CODE());
            cv.put("DT_NAME", cropplotselectiondatamodel.getDT_NAME());
            cv.put("SDT_CODE", cropplotselectiondatamodel.getSDT_CODE());
            cv.put("SDT_NAME", cropplotselectiondatamodel.getSDT_NAME());
            cv.put("V_CODE", cropplotselectiondatamodel.getV_CODE());
            cv.put("V_NAME", cropplotselectiondatamodel.getV_NAME());
            cv.put("DEMONSTRATION_AREA", cropplotselectiondatamodel.getDEMONSTRATION_AREA());
            cv.put("CROP_1", cropplotselectiondatamodel.getCROP_1());
            cv.put("CROP_2", cropplotselectiondatamodel.getCROP_2());
            cv.put("SEED_VARIETY_NAME", cropplotselectiondatamodel.getSEED_VARIETY_NAME());
            cv.put("SEASON", cropplotselectiondatamodel.getSEASON());
            cv.put("ECOSYSTEM", cropplotselectiondatamodel.getECOSYSTEM());
            cv.put("DATE_OF_DEMONSTRATION1", cropplotselectiondatamodel.getDATE_OF_DEMONSTRATION1());
            cv.put("CROP_TECHNOLOGY", cropplotselectiondatamodel.getCROP_TECHNOLOGY());
            cv.put("NODAL_OFFICER_NAME", cropplotselectiondatamodel.getNODAL_OFFICER_NAME());
            cv.put("MOBILE_NUMBER", cropplotselectiondatamodel.getMOBILE_NUMBER());
            cv.put("EMAIL", cropplotselectiondatamodel.getEMAIL());
            cv.put("DATE_OF_DEMONSTRATION", cropplotselectiondatamodel.getDATE_OF_DEMONSTRATION());
            cv.put("FINANCIAL_YEAR", cropplotselectiondatamodel.getFinancialYear());
            cv.put("CROP_IMAGE_1", cropplotselectiondatamodel.getCROP_IMAGE_1());
            cv.put("CROP_IMAGE_1_LAT", cropplotselectiondatamodel.getCROP_IMAGE_1_LAT());
            cv.put("CROP_IMAGE_1_LONG", cropplotselectiondatamodel.getCROP_IMAGE_1_LONG());
            cv.put("CROP_IMAGE_2", cropplotselectiondatamodel.getCROP_IMAGE_2());
            cv.put("CROP_IMAGE_2_LAT", cropplotselectiondatamodel.getCROP_IMAGE_2_LAT());
            cv.put("CROP_IMAGE_2_LONG", cropplotselectiondatamodel.getCROP_IMAGE_2_LONG());
            cv.put("CROP_IMAGE_3", cropplotselectiondatamodel.getCROP_IMAGE_3());
            cv.put("CROP_IMAGE_3_LAT", cropplotselectiondatamodel.getCROP_IMAGE_3_LAT());
            cv.put("CROP_IMAGE_3_LONG", cropplotselectiondatamodel.getCROP_IMAGE_3_LONG());
            if (isUpdate) {
                // The update keeps the DATETIME written at insert time, because this branch never
                // puts that column.
                rowId = db.update(CROP_PLOT_SELECTION_TABLE_NAME, cv, " ID = ?", new String[]{String.valueOf(cropplotselectiondatamodel.getID())});

            } else {
                // The stamp uses a two-digit day, a short month name and a four-digit year. The
                // month name depends on the device's default locale, so stored dates are text in
                // that form rather than sortable values.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Calendar c = Calendar.getInstance();
                String strDate = sdf.format(c.getTime());
                cv.put("DATETIME", strDate);
                // Columns not put above, such as DEMONSTRATION_TYPE, SCHEMEID and
                // FIELD_IDENTIFICATION, take their '' default on insert.
                rowId = db.insertOrThrow(CROP_PLOT_SELECTION_TABLE_NAME, null, cv);
            }
            db.close();
            return rowId;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "insertData: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Writes the narrower form of a crop plot selection record: codes only (no names), crop and
     * season details, and the demonstration type, demonstration-by, scheme id and field
     * identification values that insertdata_cropplotselectiondatamodel does not write. It inserts
     * or updates by ID in the same way, with the same return values.
     */
    public long insertdata_cropplotselectiondata(CropPlotSelectionDataModel cropplotselectiondatamodel, boolean isUpdate) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rowId = -1;
        try {

            ContentValues cv = new ContentValues();
            cv.put("FINANCIAL_YEAR", cropplotselectiondatamodel.getFinancialYear());
            cv.put("ST_CODE", cropplotselectiondatamodel.getST_CODE());
            cv.put("DT_CODE", cropplotselectiondatamodel.getDT_CODE());
            cv.put("SDT_CODE", cropplotselectiondatamodel.getSDT_CODE());
            cv.put("V_CODE", cropplotselectiondatamodel.getV_CODE());
            cv.put("DEMONSTRATION_AREA", cropplotselectiondatamodel.getDEMONSTRATION_AREA());
            cv.put("CROP_1", cropplotselectiondatamodel.getCROP_1());
            cv.put("CROP_2", cropplotselectiondatamodel.getCROP_2());
            cv.put("SEED_VARIETY_NAME", cropplotselectiondatamodel.getSEED_VARIETY_NAME());
            cv.put("SEASON", cropplotselectiondatamodel.getSEASON());
            cv.put("ECOSYSTEM", cropplotselectiondatamodel.getECOSYSTEM());
            cv.put("DATE_OF_DEMONSTRATION", cropplotselectiondatamodel.getDATE_OF_DEMONSTRATION());
            cv.put("CROP_TECHNOLOGY", cropplotselectiondatamodel.getCROP_TECHNOLOGY());
            cv.put("DEMONSTRATION_TYPE", cropplotselectiondatamodel.getDemonstrationType());
            cv.put("DEMONSTRATION_BY", cropplotselectiondatamodel.getDemonstrationBy());
            cv.put("SCHEMEID", cropplotselectiondatamodel.getSchemeId());
            cv.put("FIELD_IDENTIFICATION", cropplotselectiondatamodel.getFieldIdentification());
            if (isUpdate) {
                // On update, only the columns listed here change. Names, images, contact fields
                // and DATETIME keep whatever an earlier write stored.
                rowId = db.update(CROP_PLOT_SELECTION_TABLE_NAME, cv, " ID = ?", new String[]{String.valueOf(cropplotselectiondatamodel.getID())});
            } else {
                // A new row made here has DATETIME and every name and image column left at ''.
                rowId = db.insertOrThrow(CROP_PLOT_SELECTION_TABLE_NAME, null, cv);
            }
            db.close();
            return rowId;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "insertData: " + e.getLocalizedMessage());

        }
        return -1;
    }

    /**
     * Returns every stored financial year string. On an exception the list is returned as filled
     * so far, and may be empty.
     */
    public ArrayList<String> getFinanciaYearList() {
        ArrayList<String> financialYears = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res = db.rawQuery("select * from " + FINANCIAL_YEAR, null);
            // For an empty table, moveToFirst fails and the cursor already reports isAfterLast, so
            // the loop runs zero times.
            res.moveToFirst();
            while (!res.isAfterLast()) {
                financialYears.add(res.getString(res.getColumnIndex("FINANCIALYEAR")));
                res.moveToNext();
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "getFinanciaYearList: " + e.getLocalizedMessage());

        }
        return financialYears;
    }

    /**
     * Returns one column of the crop list: CROPNAME by default, or ID when isForId is true.
     * Callers that fetch both and pair them by index depend on SQLite returning rows in the same
     * order each time, since neither query has an ORDER BY.
     */
    public ArrayList<String> getCropNameData(boolean isForId) {
        ArrayList<String> CropNameData = new ArrayList<>();
        String value = "CROPNAME";
        if (isForId) {
            value = "ID";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        // The column name comes only from the two fixed strings above, never from caller input.
        Cursor res = db.rawQuery("select " + value + " from " + CROPS_NAME, null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            CropNameData.add(res.getString(res.getColumnIndex(value)));
            res.moveToNext();
        }
        res.close();
        return CropNameData;
    }

    /**
     * Returns SEASONNAME values, or SEASONCODE when isForId is true, in table order. The pairing
     * rule is the same as in getCropNameData.
     */
    public ArrayList<String> getSeasonNameData(boolean isForId) {
        ArrayList<String> seasonNameData = new ArrayList<>();
        String value = "SEASONNAME";
        if (isForId) {
            value = "SEASONCODE";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + value + " from " + SEASON, null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            seasonNameData.add(res.getString(res.getColumnIndex(value)));
            res.moveToNext();
        }
        res.close();
        return seasonNameData;
    }
    /**
     * Returns ecosystem names, or values when isForId is true. SQLite matches column names without
     * regard to case, and the result column takes the spelling used in the query, so
     * getColumnIndex finds it under the same mixed-case name.
     */
    public ArrayList<String> getEcoSystemNameData(boolean isForId) {
        ArrayList<String> EcoSystemNameData = new ArrayList<>();
        String value = "EcosystemName";
        if (isForId) {
            value = "EcosystemValue";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + value + " from " + ECOSYSTEM, null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            EcoSystemNameData.add(res.getString(res.getColumnIndex(value)));
            res.moveToNext();
        }
        res.close();
        return EcoSystemNameData;
    }

    /**
     * Returns demonstration type names, or codes when isForId is true, read from
     * DEMONSTRATION_TYPE.
     */
    public ArrayList<String> getDemonstrationTypeNameData(boolean isForId) {
        ArrayList<String> demonstrationTypeNameData = new ArrayList<>();
        String value = "DEMONSTRATIONTYPENAME";
        if (isForId) {
            value = "DEMONSTRATIONTYPECODE";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + value + " from " + DEMONSTRATION_TYPE, null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            demonstrationTypeNameData.add(res.getString(res.getColumnIndex(value)));
            res.moveToNext();
        }
        res.close();
        return demonstrationTypeNameData;
    }

    /**
     * Returns demonstration-by names, or codes when isForId is true. Unlike getFinanciaYearList,
     * this reader has no catch, so a database error reaches the caller.
     */
    public ArrayList<String> getDemonstrationByNameData(boolean isForId) {
        ArrayList<String> demonstrationByNameData = new ArrayList<>();
        String value = "DEMONSTRATIONBYNAME";
        if (isForId) {
            value = "DEMONSTRATIONBYCODE";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + value + " from " + DEMONSTRATION_BY, null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            demonstrationByNameData.add(res.getString(res.getColumnIndex(value)));
            res.moveToNext();
        }
        res.close();
        return demonstrationByNameData;
    }

    /**
     * Returns scheme names, or scheme ids when isForId is true. For all three fields in one pass,
     * use getSchemeDataModel.
     */
    public ArrayList<String> getSchemeNameData(boolean isForId) {
        ArrayList<String> schemeNameData = new ArrayList<>();
        String value = "SCHEMENAME";
        if (isForId) {
            value = "SCHEMEID";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select " + value + " from " + SCHEME, null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            schemeNameData.add(res.getString(res.getColumnIndex(value)));
            res.moveToNext();
        }
        res.close();
        return schemeNameData;
    }

    /**
     * Maps each Scheme row to a SchemeNameModel holding id, name and description. The list is
     * empty when the table is empty.
     */
    public ArrayList<SchemeNameModel> getSchemeDataModel() {
        ArrayList<SchemeNameModel> schemeNameData = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + SCHEME, null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            SchemeNameModel schemeNameModel = new SchemeNameModel();
            schemeNameModel.setSchemeId(res.getString(res.getColumnIndex("SCHEMEID")));
            schemeNameModel.setSchemeName(res.getString(res.getColumnIndex("SCHEMENAME")));
            schemeNameModel.setDescription(res.getString(res.getColumnIndex("DESCRIPTION")));
            schemeNameData.add(schemeNameModel);
            res.moveToNext();
        }
        res.close();
        return schemeNameData;
    }

    /**
     * Maps each demonstration type row to a DemonstrationTypeModel with its code and name.
     */
    public ArrayList<DemonstrationTypeModel> getDemonstrationTypeModelData() {
        ArrayList<DemonstrationTypeModel> demonstrationTypes = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + DEMONSTRATION_TYPE, null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            DemonstrationTypeModel demonstrationTypeModel = new DemonstrationTypeModel();
            demonstrationTypeModel.setDemonstrationTypeCode(res.getString(res.getColumnIndex("DEMONSTRATIONTYPECODE")));
            demonstrationTypeModel.setDemonstrationTypeName(res.getString(res.getColumnIndex("DEMONSTRATIONTYPENAME")));
            demonstrationTypes.add(demonstrationTypeModel);
            res.moveToNext();
        }
        res.close();
        return demonstrationTypes;
    }

    /**
     * Maps each demonstration-by row to a DemonstrationByModel with its code and name.
     */
    public ArrayList<DemonstrationByModel> getDemonstrationByModelData() {
        ArrayList<DemonstrationByModel> demonstrationBys = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + DEMONSTRATION_BY, null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            DemonstrationByModel demonstrationByModel = new DemonstrationByModel();
            demonstrationByModel.setDemonstrationByCode(res.getString(res.getColumnIndex("DEMONSTRATIONBYCODE")));
            demonstrationByModel.setDemonstrationByName(res.getString(res.getColumnIndex("DEMONSTRATIONBYNAME")));
            demonstrationBys.add(demonstrationByModel);
            res.moveToNext();
        }
        res.close();
        return demonstrationBys;
    }

    /**
     * Drops only the crop plot selection table, so its records are lost on upgrade, and then
     * recreates it through onCreate. Every other table is kept with its data, because the IF NOT
     * EXISTS statements in onCreate skip tables that still exist, even if their DDL changed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + CROP_PLOT_SELECTION_TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
