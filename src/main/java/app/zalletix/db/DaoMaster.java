/*
 * Defines the greenDAO schema at version 1 with one table, search history. The OpenHelper opens
 * the database file and builds the tables on first creation. A DaoMaster built over that database
 * registers each Dao class, and each newSession call wraps the shared config map in a fresh
 * DaoSession.
 */
package app.zalletix.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The app's greenDAO schema: its tables and the sessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Used both by the master and by the OpenHelper, so the schema and the file's version always
     * agree. Only onCreate is overridden here.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists is passed through, so true makes the call harmless on existing tables.
        SearchHistoryDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Builds the config entry in daoConfigMap that each DaoSession later clones.
        registerDaoClass(SearchHistoryDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses Session scope, so each session caches its own entities by key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database and creates the tables on first use.
     */
    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False is enough because onCreate runs only on a freshly created database.
            createAllTables(db, false);
        }
    }
}
