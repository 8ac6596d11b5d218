/*
 * Defines the SQLite schema for the FIELD_DETAILS and IMPS_MAPPING tables and hands out greenDAO
 * sessions over it. The static create and drop methods delegate to each DAO's own DDL. The
 * constructor wraps the raw database and registers both DAO classes so their configs fill
 * daoConfigMap, which each new DaoSession copies from. OpenHelper builds the tables when the
 * database file is first created at SCHEMA_VERSION, and DevOpenHelper answers any version change
 * by dropping and recreating both tables, so stored rows are lost.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to SQLiteOpenHelper; raising it sends existing databases through
     * DevOpenHelper.onUpgrade, which drops their rows.
     */
    public static final int SCHEMA_VERSION = 11;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FieldDetailsDao.createTable(db, ifNotExists);
        ImpsMappingDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FieldDetailsDao.dropTable(db, ifExists);
        ImpsMappingDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // DaoSession looks each DAO class up in daoConfigMap, so a class left unregistered here
        // makes session creation fail.
        registerDaoClass(FieldDetailsDao.class);
        registerDaoClass(ImpsMappingDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

}
