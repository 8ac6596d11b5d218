/*
 * Keeps one process-wide database handle and routes insert, delete and load calls by a card group
 * ID, where only 48 reaches a table, IMPS_MAPPING. The constructor opens the writable database
 * through DevOpenHelper, builds the master and a session, caches the IMPS mapping DAO and
 * publishes itself as instance. The bank-name lookups run raw SQL against the same session
 * database.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.log.DebugLogger;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    /**
     * Set both by getInstance and by the constructor, so any new DatabaseManager replaces the
     * shared one.
     */
    public static DatabaseManager instance;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private ImpsMappingDao impsMappingDao;

    public DatabaseManager(final Context context) {
        final String DB_NAME = "FINO_SDK_db";
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        impsMappingDao = daoSession.getImpsMappingDao();
        instance = this;
    }

    /**
     * Only the first call uses context; later calls return the cached manager.
     */
    public static DatabaseManager getInstance(final Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
            return instance;
        }
        return instance;
    }

    // Group 48 selects the IMPS mapping table
    public long insert(int cardGroupID, Object object) {
        switch (cardGroupID) {
            case 48:
                // Returns the row ID from greenDAO; object must be an ImpsMapping or the cast
                // throws ClassCastException.
                return impsMappingDao.insert((ImpsMapping) object);
            default:
                return -1;
        }
    }

    public List findIfscByBankName(String bankName) {
        List ifscCodes = new ArrayList();
        // bankName is bound as the LIKE pattern, so callers may pass % wildcards; without them it
        // matches the whole name, ignoring ASCII case.
        String SqlQuery = "Select " + ImpsMappingDao.Properties.ifsc.columnName
                + " From IMPS_MAPPING where " + ImpsMappingDao.Properties.bankName.columnName + " like ?";
        // Any exception, such as an SQL error, is dropped and the list is returned as built so
        // far, possibly empty.
        try {
            DebugLogger.log("Db", "checkIFSCCodeExist: SqlQuery" + SqlQuery);
            Cursor cursor = daoSession.getDatabase().rawQuery(SqlQuery, new String[]{bankName});

            // Only the first matching row is read, so the list holds zero or one code.
            if (cursor.moveToFirst()) {

                ifscCodes.add(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception e) {
        }
        return ifscCodes;
    }

    public void deleteAll(final int cardGroupID) {
        switch (cardGroupID) {
            case 48:
                impsMappingDao.deleteAll();
                break;
            default:
        }
    }

    public void insertAll(final int cardGroupID, ArrayList list) {
        for (int iterator = 0; iterator < list.size(); iterator++) {
            insert(cardGroupID, list.get(iterator));
        }
    }

    public List loadAll(final int cardGroupID) {
        switch (cardGroupID) {
            case 48:
                return impsMappingDao.queryBuilder().list();
            default:
                // Unknown groups get null here, not an empty list.
                return null;
        }
    }

    public List findNbinByBankName(String bankName) {
        List nbinCodes = new ArrayList();
        String SqlQuery = "Select " + ImpsMappingDao.Properties.nbin.columnName
                + " From IMPS_MAPPING where " + ImpsMappingDao.Properties.bankName.columnName + " like ?";
        try {
            DebugLogger.log("Db", "checkIFSCCodeExist: SqlQuery" + SqlQuery);
            Cursor cursor = daoSession.getDatabase().rawQuery(SqlQuery, new String[]{bankName});

            if (cursor.moveToFirst()) {

                nbinCodes.add(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception e) {
        }
        return nbinCodes;
    }

    public List findByAepsStatus(String aepsStatus) {

        if (impsMappingDao == null) {
            impsMappingDao = daoSession.getImpsMappingDao();
        }

        QueryBuilder<ImpsMapping> queryBuilder = impsMappingDao.queryBuilder();
        queryBuilder.where(ImpsMappingDao.Properties.aepsStatus.eq(aepsStatus));

        return queryBuilder.list();
    }
}
