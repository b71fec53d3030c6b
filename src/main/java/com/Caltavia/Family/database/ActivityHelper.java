/*
 * Reads and writes the app's SQLite tables through SQLiteOpenHelper, which hands back the same
 * open database on each getReadableDatabase or getWritableDatabase call. The tables are not made
 * here; tableExists, columnExists, addColumn and executeSql let other code check and extend the
 * schema at run time. Most reads go through readRows, which runs one query and turns each cursor
 * row into a model with a small reader, so the column order in each SELECT must match the indexes
 * its reader uses. The profile tables are shared: name lists write short rows there, and detail
 * saves replace them with full ones.
 */
package com.Caltavia.Family.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Caltavia.Family.MoedlClass.Actor;
import com.Caltavia.Family.MoedlClass.NameItem;
import com.Caltavia.Family.MoedlClass.ActorModel;
import com.Caltavia.Family.MoedlClass.AppModel;
import com.Caltavia.Family.MoedlClass.CategoryModel;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.MoedlClass.Person;
import com.Caltavia.Family.UtilClass.ApiConstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The app's database "SERVICE_DB". TableSetupTask creates its tables; this class reads and writes
 * them. Dialogue lists are ordered newest first (highest DID first), the order the server sends
 * pages in, so a stored list and the pages that follow it line up.
 */
public class ActivityHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "SERVICE_DB";

    /**
     * This order is the order readDialogues reads by index, DID at 0 to D_UPDATE_DATE at 8. Moving
     * a column here means moving its index there too.
     */
    private static final String DIALOGUE_COLUMNS = "DID, D_MID, D_M_NAME, D_HINDI, D_ENGLISH, D_STAR, D_CATEGORY, D_RELEASE_DATE, D_UPDATE_DATE";

    public ActivityHelper(Context context) {
        // The version passed is 1, and onUpgrade below does nothing, so column additions are made
        // with columnExists and addColumn.
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * Left empty, so a fresh database has no tables until they are created elsewhere, and queries
     * on a missing table throw.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables are created by TableSetupTask.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean tableExists(String table) {
        // The name is bound as a parameter and matched exactly against sqlite_master; any row
        // found means the table exists.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean columnExists(String table, String column) {
        Cursor cursor = getReadableDatabase().rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                // Compared ignoring case, as SQLite treats column names.
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    public void addColumn(String table, String column, String type) {
        // SQLite rejects ADD COLUMN for a column that already exists, so check with columnExists
        // first. The type text is added to the SQL exactly as given.
        getWritableDatabase().execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
    }

    public void executeSql(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    // Dialogues (TBL_DIALOGUES): the Family page cache and the dialogues fetched by actor.

    public void insertDialogue(int id, int movieId, String movieName, String hindi, String english, String star,
                               String category, String releaseDate, String modifiedDate) {
        // SQLiteDatabase.insert reports a failing row by returning -1 rather than throwing, and
        // that result is dropped here.
        getWritableDatabase().insert("TBL_DIALOGUES", null,
                dialogueValues(id, movieId, movieName, hindi, english, star, category, releaseDate, modifiedDate));
    }

    /**
     * The dialogues of a category, or of an actor when the key names one, newest first.
     */
    public ArrayList<DialogModel> getDialogues(String categoryOrActor) {
        // The same key is tested against both D_CATEGORY and D_STAR, so a category and an actor
        // with the same name would be listed together.
        return readDialogues("SELECT " + DIALOGUE_COLUMNS + " FROM TBL_DIALOGUES WHERE D_CATEGORY = ? OR D_STAR = ? ORDER BY DID DESC",
                new String[]{categoryOrActor, categoryOrActor});
    }

    /**
     * Deletes every dialogue, the Family pages and those fetched by actor alike.
     */
    public void deleteAllDialogues() {
        getWritableDatabase().delete("TBL_DIALOGUES", null, null);
    }

    /**
     * Deletes the first count dialogues of the Family list (the newest), keeping its older ones and
     * the other rows. The merge then inserts the server's newest rows down to the first dialogue still stored.
     */
    public void trimDialogues(int count) {
        // The subquery picks the count highest DIDs among the Family rows, and only those are
        // deleted: with Family DIDs 10, 9, 8 and 7 and count 2, rows 10 and 9 go. A count of 0
        // deletes nothing. SQLite reads a negative LIMIT as no limit, so a negative count deletes
        // all Family rows.
        getWritableDatabase().execSQL("DELETE FROM TBL_DIALOGUES WHERE DID IN (SELECT DID FROM TBL_DIALOGUES WHERE D_CATEGORY = ? OR D_STAR = ? ORDER BY DID DESC LIMIT ?)",
                new Object[]{ApiConstants.familyCategory, ApiConstants.familyCategory, count});
    }

    // Favourites (TBL_FAVOURITE)

    public void addFavorite(int id, int movieId, String movieName, String hindi, String english, String star,
                            String category, String releaseDate, String modifiedDate) {
        // CONFLICT_REPLACE makes a row that clashes with a stored one on a unique key replace it
        // instead of failing.
        getWritableDatabase().insertWithOnConflict("TBL_FAVOURITE", null,
                dialogueValues(id, movieId, movieName, hindi, english, star, category, releaseDate, modifiedDate),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(int id) {
        // Deleting an id that is not stored changes nothing.
        getWritableDatabase().delete("TBL_FAVOURITE", "DID = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<DialogModel> getFavorites() {
        return readDialogues("SELECT " + DIALOGUE_COLUMNS + " FROM TBL_FAVOURITE ORDER BY rowid DESC", null);
    }

    // Last-update rows (TBL_SETTING): STID names the list, STTIME holds its last refresh.

    public void insertLastUpdate(int id, String date) {
        ContentValues values = new ContentValues();
        values.put("STID", id);
        values.put("STTIME", date);
        // Creates or replaces the STID row. Use this for an id not stored yet, since
        // updateLastUpdate only changes existing rows.
        getWritableDatabase().insertWithOnConflict("TBL_SETTING", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateLastUpdate(int id, String date) {
        ContentValues values = new ContentValues();
        values.put("STTIME", date);
        // Changes only a row that already exists; for an unknown id no row matches and nothing is
        // written.
        getWritableDatabase().update("TBL_SETTING", values, "STID = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<CategoryModel> getLastUpdate(int id) {
        // An empty list means no refresh time was stored for that id.
        return readRows("SELECT STID, STTIME FROM TBL_SETTING WHERE STID = ?", new String[]{String.valueOf(id)}, cursor -> {
            CategoryModel row = new CategoryModel();
            row.id = cursor.getInt(0);
            row.date = cursor.getString(1);
            return row;
        });
    }

    // Actors and singers of the people service, kept in the profile tables.

    public void insertActor(Actor actor) {
        // Writes only id, name and birth date into the profile table, leaving the other columns
        // unset. getProfile therefore does not count such a row as a profile until
        // saveActorProfile replaces it.
        insertPerson("TBL_ACTOR_PROFILE", "ACTOR_ID", "ACTOR_NAME", actor.id, actor.name, actor.dateOfBirth);
    }

    public ArrayList<Actor> getActors() {
        // Rows saved as full profiles come back here too, since both kinds share the table.
        return readRows("SELECT ACTOR_ID, ACTOR_NAME, DATE_OF_BIRTH FROM TBL_ACTOR_PROFILE ORDER BY rowid", null, cursor -> {
            Actor actor = new Actor();
            actor.id = cursor.getInt(0);
            actor.name = cursor.getString(1);
            actor.dateOfBirth = cursor.getString(2);
            return actor;
        });
    }

    public void deleteAllActors() {
        // Deletes the short name rows and the saved actor profiles alike, as both live in this
        // table.
        getWritableDatabase().delete("TBL_ACTOR_PROFILE", null, null);
    }

    public void insertSinger(Person singer) {
        insertPerson("TBL_SINGER_PROFILE", "SINGER_ID", "SINGER_NAME", singer.id, singer.name, singer.dateOfBirth);
    }

    public ArrayList<Person> getSingers() {
        return readRows("SELECT SINGER_ID, SINGER_NAME, DATE_OF_BIRTH FROM TBL_SINGER_PROFILE ORDER BY rowid", null, cursor -> {
            Person singer = new Person();
            singer.id = cursor.getInt(0);
            singer.name = cursor.getString(1);
            singer.dateOfBirth = cursor.getString(2);
            return singer;
        });
    }

    public void deleteAllSingers() {
        getWritableDatabase().delete("TBL_SINGER_PROFILE", null, null);
    }

    // Names by type (TBL_ALL_NAME): actors with their counts, and plain name lists.

    public void insertActor(int actorId, String actorName, int quoteCount, int dialogueCount, int movieCount,
                            String imagePath, String profilePath, String entryDate, String modifiedDate, String type) {
        ContentValues values = new ContentValues();
        values.put("ID", actorId);
        values.put("NAME", actorName);
        // The fields go into columns with other names: quoteCount into SONG_COUNT, imagePath into
        // FIRST_MOVIE and profilePath into LAST_MOVIE. getActors(String) reads them back with the
        // same pairing, so the two methods must change together.
        values.put("SONG_COUNT", quoteCount);
        values.put("DIALOGUES_COUNT", dialogueCount);
        values.put("MOVIE_COUNT", movieCount);
        values.put("FIRST_MOVIE", imagePath);
        values.put("LAST_MOVIE", profilePath);
        values.put("ENTRY_DATE", entryDate);
        values.put("MODIFIED_DATE", modifiedDate);
        values.put("TYPE", type);
        getWritableDatabase().insert("TBL_ALL_NAME", null, values);
    }

    public ArrayList<ActorModel> getActors(String type) {
        return readRows("SELECT ID, NAME, SONG_COUNT, DIALOGUES_COUNT, MOVIE_COUNT, FIRST_MOVIE, LAST_MOVIE, ENTRY_DATE, MODIFIED_DATE, TYPE"
                + " FROM TBL_ALL_NAME WHERE TYPE = ? ORDER BY rowid", new String[]{type}, cursor -> {
            ActorModel actor = new ActorModel();
            actor.actorId = cursor.getInt(0);
            actor.actorName = cursor.getString(1);
            actor.quoteCount = cursor.getInt(2);
            actor.dialogueCount = cursor.getInt(3);
            actor.movieCount = cursor.getInt(4);
            actor.imagePath = cursor.getString(5);
            actor.profilePath = cursor.getString(6);
            actor.entryDate = cursor.getString(7);
            actor.modifiedDate = cursor.getString(8);
            actor.type = cursor.getString(9);
            return actor;
        });
    }

    public void deleteActors(String type) {
        // Deletes every TBL_ALL_NAME row of the type, including names stored under it through
        // insertName.
        clearTable(type);
    }

    public void insertName(String name, String type) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("TYPE", type);
        // Only NAME and TYPE are set. getActors for the same type returns such rows with 0 counts
        // and null strings, since the SQLite cursor reads a null as 0 from getInt.
        getWritableDatabase().insert("TBL_ALL_NAME", null, values);
    }

    public ArrayList<NameItem> getNames(String type) {
        return readRows("SELECT NAME FROM TBL_ALL_NAME WHERE TYPE = ? ORDER BY rowid", new String[]{type}, cursor -> {
            NameItem name = new NameItem();
            name.name = cursor.getString(0);
            return name;
        });
    }

    /**
     * Deletes the names of one type from TBL_ALL_NAME.
     */
    public void clearTable(String type) {
        getWritableDatabase().delete("TBL_ALL_NAME", "TYPE = ?", new String[]{type});
    }

    // Other apps (TBL_MORE_APP)

    public void insertApp(int assignAppId, String assignAppPackage, String appName, String appPackage, String appLink,
                          String appIcon, String priorityId, String description, String entryDate) {
        ContentValues values = new ContentValues();
        values.put("MA_ID", assignAppId);
        values.put("MA_ASSIGN_PACKAGE", assignAppPackage);
        values.put("MA_APP_NAME", appName);
        values.put("MA_APP_PACKAGE", appPackage);
        values.put("MA_APP_LINK", appLink);
        values.put("MA_APP_ICON", appIcon);
        values.put("MA_PRIORITY_ID", priorityId);
        values.put("MA_DESCRIPTION", description);
        values.put("MA_ENTRY_DATE", entryDate);
        // A stored app that clashes on a unique key is replaced, so a repeated save does not fail.
        getWritableDatabase().insertWithOnConflict("TBL_MORE_APP", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<AppModel> getSavedApps() {
        return readRows("SELECT MA_ID, MA_ASSIGN_PACKAGE, MA_APP_NAME, MA_APP_PACKAGE, MA_APP_LINK, MA_APP_ICON,"
                + " MA_PRIORITY_ID, MA_DESCRIPTION, MA_ENTRY_DATE FROM TBL_MORE_APP ORDER BY rowid", null, cursor -> {
            AppModel app = new AppModel();
            app.assignAppId = cursor.getInt(0);
            app.assignAppPackage = cursor.getString(1);
            app.appName = cursor.getString(2);
            app.appPackage = cursor.getString(3);
            app.appLink = cursor.getString(4);
            app.appIcon = cursor.getString(5);
            app.priorityId = cursor.getString(6);
            app.description = cursor.getString(7);
            app.entryDate = cursor.getString(8);
            return app;
        });
    }

    public void clearSavedApps() {
        // Empties the table; getSavedApps then returns an empty list.
        getWritableDatabase().delete("TBL_MORE_APP", null, null);
    }

    // Profiles: the people service's detail of one actor or singer, a full row of the profile
    // table (the name lists store only id, name and birth date in the same tables).

    public void saveActorProfile(JSONObject detail) {
        saveProfile("TBL_ACTOR_PROFILE", detail);
    }

    public HashMap<String, String> getActorProfile(String name) {
        return getProfile("TBL_ACTOR_PROFILE", "ACTOR_NAME", name);
    }

    public void saveSingerProfile(JSONObject detail) {
        saveProfile("TBL_SINGER_PROFILE", detail);
    }

    public HashMap<String, String> getSingerProfile(String name) {
        return getProfile("TBL_SINGER_PROFILE", "SINGER_NAME", name);
    }

    /**
     * Stores the detail, whose keys are the table's column names (keys the table lacks are left
     * out), replacing the row with the same id, so the name list's row of that person becomes
     * the full profile.
     */
    private void saveProfile(String table, JSONObject detail) {
        String[] columns;
        // LIMIT 0 returns no rows but still gives the table's column names, which decide which
        // keys of the detail are stored.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        try {
            columns = cursor.getColumnNames();
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        for (String column : columns) {
            // Keys must match column names exactly, case included. Every value is stored as the
            // string that optString returns.
            if (detail.has(column)) {
                values.put(column, detail.optString(column));
            }
        }
        // Example: with columns ACTOR_ID, ACTOR_NAME and MODIFIED_DATE, and a detail holding those
        // three plus a key the table lacks, the three are written and the extra key is ignored.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored profile of the person named (case ignored), column name to value ("" for none);
     * null when there is none. A row of the name list alone is no profile: the detail always
     * writes MODIFIED_DATE, the list never does.
     */
    private HashMap<String, String> getProfile(String table, String nameColumn, String name) {
        // A null name is bound as the empty string. NOCASE folds only ASCII letters, and LIMIT 1
        // takes the first matching row when several share the name.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + table + " WHERE " + nameColumn
                + " = ? COLLATE NOCASE AND MODIFIED_DATE IS NOT NULL LIMIT 1", new String[]{name == null ? "" : name});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            HashMap<String, String> profile = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String value = cursor.getString(i);
                profile.put(cursor.getColumnName(i), value == null ? "" : value);
            }
            return profile;
        } finally {
            cursor.close();
        }
    }

    private void insertPerson(String table, String idColumn, String nameColumn, int id, String name, String dateOfBirth) {
        ContentValues values = new ContentValues();
        values.put(idColumn, id);
        values.put(nameColumn, name);
        values.put("DATE_OF_BIRTH", dateOfBirth);
        // Plain insert with no conflict handling, as in insertDialogue.
        getWritableDatabase().insert(table, null, values);
    }

    private static ContentValues dialogueValues(int id, int movieId, String movieName, String hindi, String english, String star,
                                                String category, String releaseDate, String modifiedDate) {
        ContentValues values = new ContentValues();
        values.put("DID", id);
        values.put("D_MID", movieId);
        values.put("D_M_NAME", movieName);
        values.put("D_HINDI", hindi);
        values.put("D_ENGLISH", english);
        values.put("D_STAR", star);
        values.put("D_CATEGORY", category);
        values.put("D_RELEASE_DATE", releaseDate);
        values.put("D_UPDATE_DATE", modifiedDate);
        return values;
    }

    private ArrayList<DialogModel> readDialogues(String sql, String[] args) {
        // Indexes 0 to 8 follow DIALOGUE_COLUMNS, so any query passed here must select those
        // columns in that order.
        return readRows(sql, args, cursor -> {
            DialogModel dialogue = new DialogModel();
            dialogue.id = cursor.getInt(0);
            dialogue.movieId = cursor.getInt(1);
            dialogue.movieName = cursor.getString(2);
            dialogue.dialoguesHindi = cursor.getString(3);
            dialogue.dialoguesEnglish = cursor.getString(4);
            dialogue.star = cursor.getString(5);
            dialogue.category = cursor.getString(6);
            dialogue.releaseDate = cursor.getString(7);
            dialogue.modifiedDate = cursor.getString(8);
            return dialogue;
        });
    }

    /** Makes one item of a row. */
    private interface RowReader<T> {
        T read(Cursor cursor);
    }

    private <T> ArrayList<T> readRows(String sql, String[] args, RowReader<T> reader) {
        ArrayList<T> rows = new ArrayList<>();
        // The cursor is closed in finally even if a reader throws. A query with no rows yields an
        // empty list, never null.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                rows.add(reader.read(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
