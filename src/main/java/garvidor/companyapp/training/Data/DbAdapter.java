/*
 * Wraps one SQLite database of four tables behind typed query and update methods. open() must run
 * first, because every method uses the db field it sets. Rows of tbl_file and tbl_fav_file share
 * one column set and are written through fileValues and read back through files, while statistics
 * rows go through INSERT_ViewFile and views. Every selection argument passes through args, which
 * binds null as an empty string.
 */
package garvidor.companyapp.training.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;

/**
 * The local database. tbl_file holds downloaded and queued files (status -1 none, 0 queued,
 * 1 stopped, 2 downloaded, 3 downloading; token = decrypted link), tbl_fav_file the bookmarked
 * moments (same columns, time = position), tbl_view_file the watch statistics and tbl_position
 * the last player position per file name. Call open() before and close() after each use.
 */
public class DbAdapter {

    private static final String T_FILE = "tbl_file", T_FAV = "tbl_fav_file",
            T_VIEW = "tbl_view_file", T_POS = "tbl_position";
    /**
     * Shared by tbl_file and tbl_fav_file; _id records insertion order, and the id column has no
     * unique constraint.
     */
    private static final String FILE_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT,"
            + " user_id TEXT, name TEXT, token TEXT, img TEXT, type INTEGER, time TEXT, size TEXT,"
            + " sort INTEGER, status INTEGER, is_free INTEGER, watermarkable INTEGER, id_course TEXT,"
            + " name_course TEXT, course_img TEXT, id_train TEXT, name_train TEXT, img_train TEXT,"
            + " description TEXT)";
    /** Downloaded audio of one course, in play order. */
    private static final String AUDIO = "id_course = ? AND type = 2 AND status = 2";
    /**
     * Rows with the same sort keep insertion order; neighbour breaks ties by _id in the same way.
     */
    private static final String PLAY_ORDER = "sort, _id";

    private final DbHelper helper;
    /**
     * Set by open() and used by every query.
     */
    private SQLiteDatabase db;

    public DbAdapter(Context context) {
        helper = new DbHelper(context);
    }

    public DbAdapter open() {
        // getWritableDatabase creates the tables on first use through DbHelper.onCreate, and
        // rebuilds them when the version number rises.
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    // ---------------------------------------------------------------- downloaded files

    public long INSERT_Files(Obj_File file) {
        // Returns the new _id, or -1 when SQLite rejects the insert; nothing checks for an
        // existing row, so inserting the same file twice gives two rows.
        return db.insert(T_FILE, null, fileValues(file));
    }

    /** Row id of the file with this link, 0 when there is none. */
    public int getIdFileMediaByLink(String token) {
        try (Cursor c = db.query(T_FILE, new String[]{"_id"}, "token = ?", args(token), null, null, null, "1")) {
            // 0 stands for not found, which works because AUTOINCREMENT ids start at 1.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public int UPDATE_STATUS_DOWNLOAD(String token, int status) {
        ContentValues v = new ContentValues();
        v.put("status", status);
        // Returns the number of changed rows; every row with this link is updated.
        return db.update(T_FILE, v, "token = ?", args(token));
    }

    public int UPDATE_FILE(String token, int watermarkable) {
        ContentValues v = new ContentValues();
        v.put("watermarkable", watermarkable);
        return db.update(T_FILE, v, "token = ?", args(token));
    }

    public int DELETE_BYID_File(String id) {
        // Removes every row with this id, whatever its status or user.
        return db.delete(T_FILE, "id = ?", args(id));
    }

    public int DELETE_BYID_DOWNLOAD(String id) {
        return DELETE_BYID_File(id);
    }

    /** Every row (any status) of one course. */
    public List<Obj_File> SELECT_LISTMEDIA(String id_course) {
        return files(T_FILE, "id_course = ?", args(id_course), "_id", null);
    }

    public Obj_File SELECT_ITEM_DOWNLOAD(String id) {
        // The earliest inserted row with this id, or null.
        return first(files(T_FILE, "id = ?", args(id), "_id", "1"));
    }

    /** Downloaded files of one course and user, all types or one type. */
    public List<Obj_File> SELECT_LISTFile(String id_course, String user_id) {
        return files(T_FILE, "id_course = ? AND user_id = ? AND status = 2", args(id_course, user_id), PLAY_ORDER, null);
    }

    public List<Obj_File> SELECT_LISTFile_Type(String id_course, int type, String user_id) {
        return files(T_FILE, "id_course = ? AND type = ? AND user_id = ? AND status = 2",
                args(id_course, type, user_id), PLAY_ORDER, null);
    }

    /** The courses (chapters) of one training that have downloaded files of this user. */
    public List<Obj_Data> SELECT_LISTCourse(String id_train, String user_id) {
        List<Obj_Data> list = new ArrayList<>();
        // Grouping by id_course yields one row per course, and the courses are ordered by their
        // earliest inserted file.
        try (Cursor c = db.rawQuery("SELECT id_course, name_course, course_img FROM " + T_FILE
                + " WHERE id_train = ? AND user_id = ? AND status = 2 GROUP BY id_course ORDER BY MIN(_id)",
                args(id_train, user_id))) {
            while (c.moveToNext()) {
                Obj_Data data = new Obj_Data();
                data.setUuid(c.getString(0));
                data.setTitle(c.getString(1));
                data.setImagePath(c.getString(2));
                list.add(data);
            }
        }
        return list;
    }

    /** The download queue: every row not yet downloaded, oldest first. */
    public List<Obj_File> SELECT_LISTDOWNLOAD() {
        // Besides queued rows this also returns rows with status -1, 1 and 3.
        return files(T_FILE, "status <> 2", null, "_id", null);
    }

    /** The oldest queued row (status 0), or null. */
    public Obj_File SELECT_NEXT_QUEUE() {
        return first(files(T_FILE, "status = 0", null, "_id", "1"));
    }

    // ---------------------------------------------------------------- audio player order

    /** Id of the downloaded audio after this one in its course, or null. */
    public String Player_NextFile(String id, int sort, String id_course) {
        // Passing > with ASC picks the closest row after the current one.
        return neighbour(id, sort, id_course, ">", "ASC");
    }

    public String Player_BeforeFile(String id, int sort, String id_course) {
        return neighbour(id, sort, id_course, "<", "DESC");
    }

    /** First downloaded audio of a course, or null. */
    public Obj_File Select_Item_Play_File(String id_course) {
        return first(files(T_FILE, AUDIO, args(id_course), PLAY_ORDER, "1"));
    }

    public Obj_File Select_Item_Play_File_ASC(String id_course) {
        return Select_Item_Play_File(id_course);
    }

    /**
     * Finds the nearest downloaded audio of the course in PLAY_ORDER: a row with a larger (or
     * smaller) sort, or the same sort and a larger (or smaller) _id than the row with the given
     * id. With op > and the current row at sort 3, _id 10, a row at sort 3, _id 12 comes before
     * one at sort 4.
     */
    private String neighbour(String id, int sort, String id_course, String op, String dir) {
        String sql = "SELECT id FROM " + T_FILE + " WHERE " + AUDIO + " AND (sort " + op + " ? OR (sort = ? AND _id "
                + op + " (SELECT _id FROM " + T_FILE + " WHERE id = ? LIMIT 1))) ORDER BY sort " + dir
                + ", _id " + dir + " LIMIT 1";
        // The arguments follow the placeholders: the course, sort twice, then the id for the
        // subquery.
        try (Cursor c = db.rawQuery(sql, args(id_course, sort, sort, id))) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    // ---------------------------------------------------------------- bookmarked moments

    public long INSERT_FavFile(Obj_File file) {
        // Bookmarks use the same columns as tbl_file; each call adds a new row, even for the same
        // file.
        return db.insert(T_FAV, null, fileValues(file));
    }

    public Obj_File SELECT_FavFile(String user_id, String id) {
        // _id DESC returns the newest bookmark when the file has several.
        return first(files(T_FAV, "user_id = ? AND id = ?", args(user_id, id), "_id DESC", "1"));
    }

    // ---------------------------------------------------------------- watch statistics

    public long INSERT_ViewFile(Obj_ViewFile view) {
        ContentValues v = new ContentValues();
        v.put("id_file", view.getId_file());
        v.put("id_user", view.getId_user());
        v.put("time", view.getTime());
        v.put("type_file", view.getType_file());
        v.put("start_date", view.getStart_date());
        v.put("end_date", view.getEnd_date());
        v.put("count_view", view.getCount_view());
        v.put("source", view.getSource());
        v.put("count_complete", view.getCount_complete());
        v.put("percent_watch", view.getPercent_watch());
        v.put("array_watch_time", view.getArrayWatchTime());
        v.put("is_send", view.getIsSend());
        return db.insert(T_VIEW, null, v);
    }

    /** The latest statistics row of this user and file, or null. */
    public Obj_ViewFile SELECT_ViewFile(String id_user, String id_file) {
        // views sorts by _id DESC, so a limit of 1 gives the most recent row.
        List<Obj_ViewFile> list = views("id_user = ? AND id_file = ?", args(id_user, id_file), "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Records another view: new figures, end date now, count_view + 1, sent flag as given. */
    public void UPDATE_ViewFile_final(String id_user, String id_file, String percent_watch, String arrayWatchTime,
                                      String count_complete, String isSend, int time, String source) {
        // execSQL binds the array in placeholder order. IFNULL turns a NULL count into 1 instead
        // of leaving it NULL. end_date is local device time with US digits. Every matching row is
        // updated, and when none exists nothing is inserted.
        db.execSQL("UPDATE " + T_VIEW + " SET percent_watch = ?, array_watch_time = ?, count_complete = ?,"
                        + " is_send = ?, time = ?, source = ?, end_date = ?, count_view = IFNULL(count_view, 0) + 1"
                        + " WHERE id_user = ? AND id_file = ?",
                new Object[]{percent_watch, arrayWatchTime, count_complete, isSend, String.valueOf(time), source,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                        nn(id_user), nn(id_file)});
    }

    /** Rows of this user not yet sent to the server. */
    public List<Obj_ViewFile> SELECT_ViewFile_NotSend(String id_user) {
        // NULL needs its own test, because in SQL NULL <> '1' is not true and such rows would
        // otherwise be missed.
        return views("id_user = ? AND (is_send IS NULL OR is_send <> '1')", args(id_user), null);
    }

    public int UPDATE_ViewFile_Send(String id_user, String id_file) {
        ContentValues v = new ContentValues();
        v.put("is_send", "1");
        return db.update(T_VIEW, v, "id_user = ? AND id_file = ?", args(id_user, id_file));
    }

    // ---------------------------------------------------------------- saved positions

    /** Saved position (ms, as text) of this file name, or null. */
    public String Select_Pos_By_Id(String file_name) {
        // file_name is the primary key, so at most one row matches.
        try (Cursor c = db.query(T_POS, new String[]{"final_time"}, "file_name = ?", args(file_name), null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public long UPDATE_Final_Time(String file_name, String final_time) {
        ContentValues v = new ContentValues();
        v.put("file_name", nn(file_name));
        v.put("final_time", final_time);
        // CONFLICT_REPLACE deletes an existing row with the same file_name before inserting, so
        // each name keeps one position; returns the row id or -1.
        return db.insertWithOnConflict(T_POS, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // ---------------------------------------------------------------- helpers

    private static String nn(String s) {
        // Turns null into an empty string so that the stored key or bound value is never NULL.
        return s == null ? "" : s;
    }

    private static String[] args(Object... values) {
        String[] out = new String[values.length];
        // Numbers become text for binding, and null becomes an empty string, so a null argument
        // matches rows whose column is empty, not rows where it is NULL.
        for (int i = 0; i < values.length; i++) out[i] = values[i] == null ? "" : String.valueOf(values[i]);
        return out;
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private static ContentValues fileValues(Obj_File f) {
        ContentValues v = new ContentValues();
        v.put("id", f.getId());
        v.put("user_id", f.getUser_id());
        v.put("name", f.getName());
        v.put("token", f.getToken());
        v.put("img", f.getImg());
        v.put("type", f.getType());
        v.put("time", f.getTime());
        v.put("size", f.getSize());
        v.put("sort", f.getSort());
        v.put("status", f.getStatus());
        v.put("is_free", f.getIs_free());
        v.put("watermarkable", f.getWatermarkable());
        v.put("id_course", f.getId_course());
        v.put("name_course", f.getName_course());
        v.put("course_img", f.getCourse_img());
        v.put("id_train", f.getId_train());
        v.put("name_train", f.getName_train());
        v.put("img_train", f.getImg_train());
        v.put("description", f.getDescription());
        return v;
    }

    private List<Obj_File> files(String table, String where, String[] whereArgs, String order, String limit) {
        List<Obj_File> list = new ArrayList<>();
        // A null column list selects every column, which s and i then look up by name.
        try (Cursor c = db.query(table, null, where, whereArgs, null, null, order, limit)) {
            while (c.moveToNext()) {
                Obj_File f = new Obj_File();
                f.setId(s(c, "id"));
                f.setUser_id(s(c, "user_id"));
                f.setName(s(c, "name"));
                f.setToken(s(c, "token"));
                f.setImg(s(c, "img"));
                f.setType(i(c, "type"));
                f.setTime(s(c, "time"));
                f.setSize(s(c, "size"));
                f.setSort(i(c, "sort"));
                f.setStatus(i(c, "status"));
                f.setIs_free(i(c, "is_free"));
                f.setWatermarkable(i(c, "watermarkable"));
                f.setId_course(s(c, "id_course"));
                f.setName_course(s(c, "name_course"));
                f.setCourse_img(s(c, "course_img"));
                f.setId_train(s(c, "id_train"));
                f.setName_train(s(c, "name_train"));
                f.setImg_train(s(c, "img_train"));
                f.setDescription(s(c, "description"));
                list.add(f);
            }
        }
        return list;
    }

    private List<Obj_ViewFile> views(String where, String[] whereArgs, String limit) {
        List<Obj_ViewFile> list = new ArrayList<>();
        // Newest rows come first for every caller of views.
        try (Cursor c = db.query(T_VIEW, null, where, whereArgs, null, null, "_id DESC", limit)) {
            while (c.moveToNext()) {
                Obj_ViewFile v = new Obj_ViewFile();
                v.setId_file(s(c, "id_file"));
                v.setId_user(s(c, "id_user"));
                v.setTime(s(c, "time"));
                v.setType_file(s(c, "type_file"));
                v.setStart_date(s(c, "start_date"));
                v.setEnd_date(s(c, "end_date"));
                v.setCount_view(i(c, "count_view"));
                v.setSource(s(c, "source"));
                v.setCount_complete(s(c, "count_complete"));
                v.setPercent_watch(s(c, "percent_watch"));
                v.setArrayWatchTime(s(c, "array_watch_time"));
                v.setIsSend(s(c, "is_send"));
                list.add(v);
            }
        }
        return list;
    }

    private static String s(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the query result has no such
        // column.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static int i(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Version 1; raising it makes onUpgrade drop every table, which loses downloads,
            // bookmarks, statistics and positions.
            super(context, "training.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + T_FILE + " " + FILE_COLUMNS);
            db.execSQL("CREATE TABLE " + T_FAV + " " + FILE_COLUMNS);
            db.execSQL("CREATE TABLE " + T_VIEW + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_file TEXT,"
                    + " id_user TEXT, time TEXT, type_file TEXT, start_date TEXT, end_date TEXT,"
                    + " count_view INTEGER, source TEXT, count_complete TEXT, percent_watch TEXT,"
                    + " array_watch_time TEXT, is_send TEXT)");
            // The file_name primary key is what lets UPDATE_Final_Time replace a row instead of
            // adding a second one.
            db.execSQL("CREATE TABLE " + T_POS + " (file_name TEXT PRIMARY KEY, final_time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops all four tables and creates them again empty; no data is carried over.
            for (String t : new String[]{T_FILE, T_FAV, T_VIEW, T_POS}) db.execSQL("DROP TABLE IF EXISTS " + t);
            onCreate(db);
        }
    }
}
