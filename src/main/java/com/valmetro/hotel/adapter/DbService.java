/*
 * Keeps three SQLite tables in the language_db file: language names by numeric id, one set of
 * hotel fields (hotel id, room, rating url, coordinates) keyed by user id, and user id, password
 * and name. Every method opens its connection through the helper, and the add, update and isExist
 * methods close it before returning. Lookups return an empty string when no row matches, and
 * getHotelID and getUserid read whichever row the query yields first, with no filter.
 */
package com.valmetro.hotel.adapter;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.valmetro.hotel.model.Hotel;

public class DbService extends SQLiteOpenHelper {

    /**
     * Raising this version makes the framework call onUpgrade, which drops and rebuilds all three
     * tables, so stored rows do not survive a version change.
     */
    private final static int DB_VERSION = 1;
    private static final String LANGUAGE_TABLE = "language";
    private static final String USER_INFO = "user_info";
    private static final String LANGUAGE_ID = "languageID";
    private static final String LANGUAGE_NAME = "languageName";

    private static final String USERID = "userid";
    private static final String NAME = "name";
    private static final String PASSWORD = "password";
    private final static String DB_NAME = "language_db";

    /**
     * This table stores the hotel record; the lowercase constants below name its columns, and
     * userid and password repeat the strings of USERID and PASSWORD.
     */
    private final static String HOTEL_TABLE = "saveinternaldata";
    private final static String userid = "userid";
    private final static String password = "password";
    private final static String hotelID = "hotel_id";
    private final static String room = "room";
    private final static String rate = "rate";
    private final static String latitude = "latitude";
    private final static String longitude = "longitude";
    /**
     * Only the language table has a primary key; saveinternaldata and user_info have no unique
     * column, so the CONFLICT_REPLACE inserts on them never replace anything and each call adds a
     * row.
     */
    private static final String CREATE_LANGUAGE_TABLE = "create table language(languageID integer primary key, languageName text not null); ";
    private static final String CREATE_HOTEL_TABLE = "create table saveinternaldata(userid INTEGER, password text, hotel_id text, room text, rate text, latitude text, longitude text);";
    private static final String CREATE_USER_TABLE =  "create table user_info(userid text not null, password text, name text not null); ";



    public DbService(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    /**
     * Runs once, when the database file is first created; later schema changes reach existing
     * installs only through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_LANGUAGE_TABLE);
        db.execSQL(CREATE_HOTEL_TABLE);
        db.execSQL(CREATE_USER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS "+LANGUAGE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+HOTEL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+USER_INFO);
        // Rebuilds the tables after dropping them, so an upgrade ends with the same empty schema
        // as a fresh install.
        onCreate(db);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean isExist(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is an int, so it is appended straight into the SQL text; the count of matching
        // rows decides the result, 0 giving false.
        Cursor cursor = db.rawQuery("SELECT * FROM "+LANGUAGE_TABLE+" WHERE "+LANGUAGE_ID+"= "+id, null);
        boolean check = cursor.getCount()> 0;
        cursor.close();
        db.close();
        return check;
    }

    public boolean isExistHotel(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the hotel_id column is selected because just the row count is needed; the string id
        // is bound as a parameter.
        Cursor cursor = db.rawQuery("SELECT "+hotelID+" FROM "+HOTEL_TABLE+" WHERE "+userid+"= ?", new String[]{String.valueOf(id)});
        boolean check = cursor.getCount()> 0;
        cursor.close();
        db.close();
        return check;
    }

    public boolean isExistUser(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+USER_INFO+" WHERE "+USERID+"= ?", new String[]{String.valueOf(id)});
        boolean check = cursor.getCount()> 0;
        cursor.close();
        db.close();
        return check;
    }
    //Insert Into Database
    public void addLanguage(String id, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LANGUAGE_ID, id);
        values.put(LANGUAGE_NAME, name);
        // languageID is the primary key, so a second call with the same id replaces the stored
        // name: addLanguage("1","English") then addLanguage("1","Spanish") leaves one row holding
        // Spanish.
        db.insertWithOnConflict(LANGUAGE_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close(); // Closing database connection
    }
    //Insert Into Database
    public void addHotel(Hotel hotel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(userid, hotel.getUserID());
        values.put(password, hotel.getPassword());
        values.put(hotelID, hotel.getHotelID());
        values.put(room, hotel.getRoom());
        // The rate column holds the hotel's rating url, not a number.
        values.put(rate, hotel.getRatingUrl());
        values.put(latitude, hotel.getLatitude());
        values.put(longitude, hotel.getLongitude());
        db.insertWithOnConflict(HOTEL_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close(); // Closing database connection
    }

    public void addHotelUser(String userid, String pass, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USERID, userid);
        values.put(PASSWORD, pass);
        values.put(NAME, name);
        db.insertWithOnConflict(USER_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close(); // Closing database connection
    }

    public void updateLanguage(String id, String newName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateData = new ContentValues();
        updateData.put(LANGUAGE_NAME, newName);
        // Changes only the name; an id not yet in the table matches no row and nothing is
        // inserted, unlike addLanguage.
        db.update(LANGUAGE_TABLE, updateData, LANGUAGE_ID + " = ? ",
                new String[]{id});
        db.close(); // Closing database connection
    }

    public void updateHotelID(String id, String hotels) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateData = new ContentValues();
        // Replaces hotel_id on every row stored for this user id, leaving the other columns as
        // they were.
        updateData.put(hotelID, hotels);
        db.update(HOTEL_TABLE, updateData, userid + " = ? ",
                new String[]{id});
        db.close(); // Closing database connection
    }

    /**
     * Rewrites room, rating url and coordinates for the hotel's user id; hotel_id and password
     * stay untouched, as hotel_id is changed only by the two-argument overload.
     */
    public void updateHotelID(Hotel hotel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateData = new ContentValues();
        updateData.put(room, hotel.getRoom());
        updateData.put(rate, hotel.getRatingUrl());
        updateData.put(latitude, hotel.getLatitude());
        updateData.put(longitude, hotel.getLongitude());
        db.update(HOTEL_TABLE, updateData, userid + " = ? ",
                new String[]{hotel.getUserID()});
        db.close(); // Closing database connection
    }

    public String getLanguage(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT "+LANGUAGE_NAME+" FROM "+LANGUAGE_TABLE+" WHERE "+LANGUAGE_ID+"= ?", new String[]{String.valueOf(id)});
        String name = "";
        cur.moveToFirst();
        // moveToFirst returns false on an empty cursor, so an unknown id leaves name as the empty
        // string instead of reading a missing row.
        if (cur.moveToFirst())
            name = cur.getString(0);
        cur.close();
        return name;
    }

    public String getHotelID() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Without a WHERE clause this reads hotel_id from the first row the query returns; with
        // several rows stored SQLite fixes no order among them.
        Cursor cur = db.rawQuery("SELECT "+hotelID+" FROM "+HOTEL_TABLE, null);
        String name = "";
        cur.moveToFirst();
        if (cur.moveToFirst())
            name = cur.getString(0);
        cur.close();
        return name;
    }
    public String getRoom(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT "+room+" FROM "+HOTEL_TABLE+ " WHERE "+userid+"= ?", new String[]{String.valueOf(id)});
        String name = "";
        cur.moveToFirst();
        if (cur.moveToFirst())
            name = cur.getString(0);
        cur.close();
        return name;
    }

    public String getRatingUrl(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT "+rate+" FROM "+HOTEL_TABLE+ " WHERE "+userid+"= ?", new String[]{String.valueOf(id)});
        String name = "";
        cur.moveToFirst();
        if (cur.moveToFirst())
            name = cur.getString(0);
        cur.close();
        return name;
    }

    public String getLatitude(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT "+latitude+" FROM "+HOTEL_TABLE+ " WHERE "+userid+"= ?", new String[]{String.valueOf(id)});
        String name = "";
        cur.moveToFirst();
        if (cur.moveToFirst())
            name = cur.getString(0);
        cur.close();
        return name;
    }

    public String getLongitude(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT "+longitude+" FROM "+HOTEL_TABLE+ " WHERE "+userid+"= ?", new String[]{String.valueOf(id)});
        String name = "";
        cur.moveToFirst();
        if (cur.moveToFirst())
            name = cur.getString(0);
        cur.close();
        return name;
    }

    public String getUserid() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Like getHotelID, this reads the first user row with no filter, so it yields the stored
        // user id when the table holds one row and an empty string when it holds none.
        Cursor cur = db.rawQuery("SELECT "+USERID+" FROM "+USER_INFO, null);
        String name = "";
        cur.moveToFirst();
        if (cur.moveToFirst())
            name = cur.getString(0);
        cur.close();
        return name;
    }

    public String getName(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT "+NAME+" FROM "+USER_INFO+ " WHERE "+USERID+"= ?", new String[]{String.valueOf(id)});
        String name = "";
        cur.moveToFirst();
        if (cur.moveToFirst())
            name = cur.getString(0);
        cur.close();
        return name;
    }


    public void clearUserTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties user_info but keeps its schema; the hotel table is left as it is.
        db.execSQL("delete from " + USER_INFO);
    }

    public void clearHotelTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + HOTEL_TABLE);
        // Clearing the hotel table also empties user_info, so after this call getUserid returns an
        // empty string.
        db.execSQL("delete from " + USER_INFO);
    }
}
