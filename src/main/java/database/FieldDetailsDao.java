/*
 * Maps FieldDetails objects to the FIELD_DETAILS table, whose eleven TEXT columns have no primary
 * key, hence the Void key type. createTable and dropTable issue the DDL; bindValues writes each
 * non-null getter to the statement parameter at column position plus one, and readEntity reads the
 * same positions back from a cursor offset. The Properties ordinals follow the same column order,
 * so DDL, binding, reading and queries stay consistent only if all four change together. With no
 * key, greenDAO gets null from getKey and false from hasKey for every entity.
 */
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FieldDetailsDao extends AbstractDao<FieldDetails, Void> {

    /**
     * Must equal the quoted table name used in the DDL strings below.
     */
    public static final String TABLENAME = "FIELD_DETAILS";

    public FieldDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of
        // throwing an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIELD_DETAILS\" (" + //
                "\"BILLER__CODE\" TEXT," + // 0: billerCode
                "\"FIELD__ID\" TEXT," + // 1: fieldId
                "\"FIELD__NAME\" TEXT," + // 2: fieldName
                "\"FIELD__TYPE\" TEXT," + // 3: fieldType
                "\"FIELD__LENGTH\" TEXT," + // 4: fieldLength
                "\"FIELD__VISIBILITY\" TEXT," + // 5: fieldVisibility
                "\"FIELD__MIN__LENGTH\" TEXT," + // 6: fieldMinLength
                "\"FIELD__VALIDATION\" TEXT," + // 7: fieldValidation
                "\"FLAG1\" TEXT," + // 8: flag1
                "\"FLAG2\" TEXT," + // 9: flag2
                "\"FLAG3\" TEXT);"); // 10: flag3
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS lets DevOpenHelper drop a table that was never created without an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIELD_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FieldDetails entity) {
        // Clearing first stops values from the previous entity staying bound; a null field is then
        // left unbound and stored as NULL.
        stmt.clearBindings();

        String billerCode = entity.getBillerCode();
        if (billerCode != null) {
            // SQLite parameters count from 1, so column 0, billerCode, is parameter 1 and column
            // 10, flag3, is parameter 11.
            stmt.bindString(1, billerCode);
        }

        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            stmt.bindString(2, fieldId);
        }

        String fieldName = entity.getFieldName();
        if (fieldName != null) {
            stmt.bindString(3, fieldName);
        }

        String fieldType = entity.getFieldType();
        if (fieldType != null) {
            stmt.bindString(4, fieldType);
        }

        String fieldLength = entity.getFieldLength();
        if (fieldLength != null) {
            stmt.bindString(5, fieldLength);
        }

        String fieldVisibility = entity.getFieldVisibility();
        if (fieldVisibility != null) {
            stmt.bindString(6, fieldVisibility);
        }

        String fieldMinLength = entity.getFieldMinLength();
        if (fieldMinLength != null) {
            stmt.bindString(7, fieldMinLength);
        }

        String fieldValidation = entity.getFieldValidation();
        if (fieldValidation != null) {
            stmt.bindString(8, fieldValidation);
        }

        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            stmt.bindString(9, flag1);
        }

        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(10, flag2);
        }

        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            stmt.bindString(11, flag3);
        }
    }

    /**
     * There is no key column, so no key is read.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    public FieldDetails readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0, columns 0
        // to 10 fill the constructor in order, and each isNull check keeps SQL NULL as Java null.
        FieldDetails entity = new FieldDetails( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // billerCode
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fieldId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fieldName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fieldType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fieldLength
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fieldVisibility
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fieldMinLength
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fieldValidation
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // flag1
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // flag2
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // flag3
        );
        return entity;
    }

    /**
     * No key field exists, so the row ID greenDAO passes in after an insert is discarded.
     */
    protected Void updateKeyAfterInsert(FieldDetails entity, long rowId) {
        return null;
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, FieldDetails entity) {
        // Unwraps greenDAO's statement to the Android SQLiteStatement; the cast holds because
        // DaoMaster wraps the database in StandardDatabase.
        bindValues((SQLiteStatement) stmt.getRawStatement(), entity);
    }

    /**
     * Rows have no setters, so there is nothing to refresh in place.
     */
    @Override
    protected void readEntity(Cursor cursor, FieldDetails entity, int offset) {
    }

    @Override
    protected Void getKey(FieldDetails entity) {
        return null;
    }

    @Override
    protected boolean hasKey(FieldDetails entity) {
        // False tells greenDAO that no entity carries a key, matching the Void key type.
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * DaoConfig reads the columns from these fields, in createTable's order.
     */
    public static abstract class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal must match the column's position in createTable and the column name its exact
         * DDL spelling, double underscores included.
         */
        public final static Property billerCode = new Property(0, String.class, "BillerCode", false, "BILLER__CODE");
        public final static Property fieldId = new Property(1, String.class, "FieldId", false, "FIELD__ID");
        public final static Property fieldName = new Property(2, String.class, "FieldName", false, "FIELD__NAME");
        public final static Property fieldType = new Property(3, String.class, "FieldType", false, "FIELD__TYPE");
        public final static Property fieldLength = new Property(4, String.class, "FieldLength", false, "FIELD__LENGTH");
        public final static Property fieldVisibility = new Property(5, String.class, "FieldVisibility", false, "FIELD__VISIBILITY");
        public final static Property fieldMinLength = new Property(6, String.class, "FieldMinLength", false, "FIELD__MIN__LENGTH");
        public final static Property fieldValidation = new Property(7, String.class, "FieldValidation", false, "FIELD__VALIDATION");
        public final static Property flag1 = new Property(8, String.class, "Flag1", false, "FLAG1");
        public final static Property flag2 = new Property(9, String.class, "Flag2", false, "FLAG2");
        public final static Property flag3 = new Property(10, String.class, "Flag3", false, "FLAG3");
    }

}
