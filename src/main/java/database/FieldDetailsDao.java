package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps FieldDetails to the FIELD_DETAILS table. The table has no key column, so reading the key
 * and updating it after an insert both return null.
 */
public class FieldDetailsDao extends fb.a_2 {

    public FieldDetailsDao(hb.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating the table when it already exists makes SQLite throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match bindValues and readEntity. Column n is bound at index n+1 and
        // read at offset+n, so billerCode is column 0, bound at 1 and read at offset+0.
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIELD_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    protected void c(SQLiteStatement stmt, Object entity) {
        // An entity that is not a FieldDetails throws ClassCastException.
        bindValues(stmt, (FieldDetails) entity);
    }

    @Override
    public Object q(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    @Override
    public Object r(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    protected Object s(Object entity, long rowId) {
        return updateKeyAfterInsert((FieldDetails) entity, rowId);
    }

    protected void bindValues(SQLiteStatement stmt, FieldDetails entity) {
        // Null fields are skipped rather than bound. Without this clear, a reused statement would
        // keep the previous entity's value; after it, skipped fields are stored as NULL.
        stmt.clearBindings();

        String billerCode = entity.getBillerCode();
        if (billerCode != null) {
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
     * Always null, because the table has no primary key column.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Reads 11 consecutive columns starting at offset. Each SQL NULL becomes a null field.
     */
    public FieldDetails readEntity(Cursor cursor, int offset) {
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
     * There is no key to write back, so rowId is ignored.
     */
    protected Void updateKeyAfterInsert(FieldDetails entity, long rowId) {
        return null;
    }

}
