/*
 * Maps ImpsMapping objects to the keyless IMPS_MAPPING table, storing strings as TEXT and both
 * integers and booleans as INTEGER. bindValues converts each non-null getter into the parameter at
 * column position plus one, and readEntity converts the columns back from a cursor offset into the
 * constructor, in the same order as the DDL and Properties. DatabaseManager uses this DAO for
 * inserts, loads and deletes, and builds its raw IFSC and NBIN lookups from the Properties column
 * names.
 */
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImpsMappingDao extends AbstractDao<ImpsMapping, Void> {

    /**
     * Must equal the quoted table name in the DDL and in DatabaseManager's raw queries.
     */
    public static final String TABLENAME = "IMPS_MAPPING";

    public ImpsMappingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeat calls on an existing table a no-op; without it CREATE fails
        // if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Positions 0 to 10 here fix the parameter indices in bindValues, the cursor offsets in
        // readEntity and the Property ordinals; keep all three in step.
        db.execSQL("CREATE TABLE " + constraint + "\"IMPS_MAPPING\" (" + //
                "\"IFSC\" TEXT," + // 0: ifsc
                "\"IMPS_STATUS\" INTEGER," + // 1: impsStatus
                "\"DEFAULT_IFSCSTATUS\" INTEGER," + // 2: defaultIfscStatus
                "\"BANK_NAME\" TEXT," + // 3: bankName
                "\"IS_ACTIVE\" INTEGER," + // 4: isActive
                "\"VERIFY_STATUS\" INTEGER," + // 5: verifyStatus
                "\"DEFAULT_IIFSCCODE\" TEXT," + // 6: defaultIifscCode
                "\"AEPSSTATUS\" INTEGER," + // 7: aepsStatus
                "\"NBIN\" INTEGER," + // 8: nbin
                "\"NBINSTATUS\" INTEGER," + // 9: nbinStatus
                "\"IMPSNBIN\" INTEGER);"); // 10: impsNbin
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMPS_MAPPING\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImpsMapping entity) {
        // Clearing stops a previous entity's values leaking into this insert; null fields stay
        // unbound and are stored as NULL.
        stmt.clearBindings();

        String ifsc = entity.getIfsc();
        if (ifsc != null) {
            stmt.bindString(1, ifsc);
        }

        Integer impsStatus = entity.getImpsStatus();
        if (impsStatus != null) {
            // The Integer is unboxed and widened to long for bindLong; a null Integer never
            // reaches this, since unboxing null would throw.
            stmt.bindLong(2, impsStatus);
        }

        Integer defaultIfscStatus = entity.getDefaultIfscStatus();
        if (defaultIfscStatus != null) {
            stmt.bindLong(3, defaultIfscStatus);
        }

        String bankName = entity.getBankName();
        if (bankName != null) {
            stmt.bindString(4, bankName);
        }

        Boolean isActive = entity.getIsActive();
        if (isActive != null) {
            // Booleans become 1 for true and 0 for false, so isActive true is stored as 1.
            stmt.bindLong(5, isActive ? 1L : 0L);
        }

        Integer verifyStatus = entity.getVerifyStatus();
        if (verifyStatus != null) {
            stmt.bindLong(6, verifyStatus);
        }

        String defaultIifscCode = entity.getDefaultIifscCode();
        if (defaultIifscCode != null) {
            stmt.bindString(7, defaultIifscCode);
        }

        Boolean aepsStatus = entity.getAepsStatus();
        if (aepsStatus != null) {
            stmt.bindLong(8, aepsStatus ? 1L : 0L);
        }

        Integer nbin = entity.getNbin();
        if (nbin != null) {
            stmt.bindLong(9, nbin);
        }

        Boolean nbinStatus = entity.getNbinStatus();
        if (nbinStatus != null) {
            stmt.bindLong(10, nbinStatus ? 1L : 0L);
        }

        Integer impsNbin = entity.getImpsNbin();
        if (impsNbin != null) {
            stmt.bindLong(11, impsNbin);
        }
    }

    /**
     * No key column exists, so nothing is read.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    public ImpsMapping readEntity(Cursor cursor, int offset) {
        // Boolean columns are read with getShort and compared to zero, so stored 1 gives true, 0
        // gives false and any other non-zero value, such as 2, also gives true.
        ImpsMapping entity = new ImpsMapping( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ifsc
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // impsStatus
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // defaultIfscStatus
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bankName
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isActive
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // verifyStatus
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // defaultIifscCode
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // aepsStatus
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // nbin
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // nbinStatus
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // impsNbin
        );
        return entity;
    }

    /**
     * The table has no key, so the insert row ID is dropped.
     */
    protected Void updateKeyAfterInsert(ImpsMapping entity, long rowId) {
        return null;
    }

    /**
     * Ordinals and column names match createTable; DatabaseManager builds raw SQL from the ifsc,
     * nbin and bankName column names, so renaming a column here changes those queries too.
     */
    public static abstract class Properties {
        public final static Property ifsc = new Property(0, String.class, "IFSC", false, "IFSC");
        public final static Property impsStatus = new Property(1, Integer.class, "ImpsStatus", false, "IMPS_STATUS");
        public final static Property defaultIfscStatus = new Property(2, Integer.class, "DefaultIFSCStatus", false, "DEFAULT_IFSCSTATUS");
        public final static Property bankName = new Property(3, String.class, "BankName", false, "BANK_NAME");
        public final static Property isActive = new Property(4, Boolean.class, "IsActive", false, "IS_ACTIVE");
        public final static Property verifyStatus = new Property(5, Integer.class, "VerifyStatus", false, "VERIFY_STATUS");
        public final static Property defaultIifscCode = new Property(6, String.class, "DefaultIIFSCCode", false, "DEFAULT_IIFSCCODE");
        public final static Property aepsStatus = new Property(7, Boolean.class, "AEPSStatus", false, "AEPSSTATUS");
        public final static Property nbin = new Property(8, Integer.class, "NBIN", false, "NBIN");
        public final static Property nbinStatus = new Property(9, Boolean.class, "NBINStatus", false, "NBINSTATUS");
        public final static Property impsNbin = new Property(10, Integer.class, "IMPSNBIN", false, "IMPSNBIN");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ImpsMapping entity) {
        // The cast to SQLiteStatement holds because DaoMaster wraps an Android SQLiteDatabase in
        // StandardDatabase.
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    /**
     * Rows have no setters, so there is nothing to refresh in place.
     */
    @Override
    protected void readEntity(Cursor cursor, ImpsMapping entity, int offset) {
    }

    @Override
    protected Void getKey(ImpsMapping entity) {
        return null;
    }

    @Override
    protected boolean hasKey(ImpsMapping entity) {
        // No entity carries a key, matching the Void key type.
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
