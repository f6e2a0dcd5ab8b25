/*
 * Maps SearchHistory objects to rows of a two-column table: an autoincrement key and one text
 * column. greenDAO's base class builds its statements from the Properties, then calls these
 * overrides to bind an entity's fields into a statement, read a row back from a cursor, and copy
 * the new row id into the entity after an insert.
 */
package app.zalletix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the SEARCH_HISTORY table (written by hand in the generator's style).
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * The table's columns; greenDAO reads them by reflection.
     */
    public static class Properties {
        /**
         * The first argument is the column's position. Bind index and cursor column are both
         * derived from it, key first.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HistoryContent = new Property(1, String.class, "historyContent", false, "HISTORY_CONTENT");
    }

    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite does not reuse the ids of deleted rows for new ones.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"HISTORY_CONTENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // Statements are reused between rows, so old values are cleared first. A null field then
        // stays unbound and is stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves the key unbound, so SQLite picks the new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String historyContent = entity.getHistoryContent();
        if (historyContent != null) {
            stmt.bindString(2, historyContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Same binding as the Database overload above, for the raw SQLite statement. The two must
        // stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String historyContent = entity.getHistoryContent();
        if (historyContent != null) {
            stmt.bindString(2, historyContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the key's column in the cursor. With offset 0, the id is column 0 and the
        // content is column 1.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so NULL stays null instead of becoming 0 or an empty
        // string.
        return new SearchHistory(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setHistoryContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so later updates find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistory entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update existing rows and refresh entities in place.
        return true;
    }
}
