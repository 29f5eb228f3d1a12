/*
 * Maps UserRecord objects to rows of the SQLite table USER_RECORD for the greenDAO AbstractDao
 * base class, keyed by a Long stored in the _id column. createTable and dropTable manage the
 * schema, bindValues copies an entity's seventeen fields into statement parameters 1 to 17, and
 * the readEntity methods copy cursor columns offset+0 to offset+16 back into an entity. The same
 * column order is repeated in the CREATE TABLE text, both bindValues methods, both readEntity
 * methods and the Properties ordinals, so any column change must be made in all of them at once.
 * After an insert the row id becomes the entity's key through updateKeyAfterInsert.
 */
package com.zaldadex.database.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings({"unchecked", "unused"})
public class UserRecordDao extends AbstractDao<UserRecord, Long> {

    // createTable and dropTable write the same table name as a literal rather than using this
    // constant, so a rename has to touch all three places.
    public static final String TABLENAME = "USER_RECORD";

    public UserRecordDao(DaoConfig config) {
        super(config);
    }
    
    // Takes a DaoSession as well as the config and passes both to the base class.
    public UserRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "USER_RECORD" (...),
        // which does nothing when the table already exists. With false, SQLite raises an error if
        // the table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing numbers are the cursor offsets used by readEntity. Because _id is INTEGER
        // PRIMARY KEY, SQLite uses it as the rowid and assigns a value when an insert leaves it
        // NULL. The NOT NULL columns are exactly the ones backed by primitive fields that
        // bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: idByInsertTime
                "\"DATA_CHANGES_TIME\" INTEGER," + // 1: dataChangesTime
                "\"RECORD_TIME\" INTEGER," + // 2: recordTime
                "\"BLOOD_SUGAR\" REAL NOT NULL ," + // 3: bloodSugar
                "\"CONDITION\" INTEGER NOT NULL ," + // 4: condition
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 5: isDeleted
                "\"OTHER_TEXT\" TEXT," + // 6: otherText
                "\"TEMP1_TEXT\" TEXT," + // 7: temp1Text
                "\"TEMP2_TEXT\" TEXT," + // 8: temp2Text
                "\"TEMP3_TEXT\" TEXT," + // 9: temp3Text
                "\"TEMP4_TEXT\" TEXT," + // 10: temp4Text
                "\"TEMP5_TEXT\" TEXT," + // 11: temp5Text
                "\"TEMP1_INTEGER\" INTEGER," + // 12: temp1Integer
                "\"TEMP2_INTEGER\" INTEGER," + // 13: temp2Integer
                "\"TEMP3_INTEGER\" INTEGER," + // 14: temp3Integer
                "\"TEMP4_INTEGER\" INTEGER," + // 15: temp4Integer
                "\"TEMP5_INTEGER\" INTEGER);"); // 16: temp5Integer
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserRecord entity) {
        // The statement may be reused for several entities, and null fields below are skipped
        // rather than bound. Clearing first makes those skipped parameters NULL instead of keeping
        // the previous entity's values.
        stmt.clearBindings();
 
        // Each parameter index is the column offset plus one, because SQL parameters are 1-based.
        // For example, recordTime at offset 2 binds at index 3, and temp5Integer at offset 16
        // binds at 17.
        Long idByInsertTime = entity.getIdByInsertTime();
        // A null key leaves parameter 1 NULL, so on insert SQLite picks the row id itself.
        if (idByInsertTime != null) {
            stmt.bindLong(1, idByInsertTime);
        }
 
        Long dataChangesTime = entity.getDataChangesTime();
        if (dataChangesTime != null) {
            stmt.bindLong(2, dataChangesTime);
        }
 
        Long recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindLong(3, recordTime);
        }
        // bloodSugar, condition and isDeleted are primitives, so they are bound on every call,
        // which satisfies the NOT NULL columns.
        stmt.bindDouble(4, entity.getBloodSugar());
        stmt.bindLong(5, entity.getCondition());
        // The boolean is stored as an integer, 1 for true and 0 for false, and readEntity turns it
        // back with != 0.
        stmt.bindLong(6, entity.getIsDeleted() ? 1L: 0L);
 
        // Text and Long fields from here on follow the same rule: bound only when non-null,
        // otherwise left NULL by clearBindings.
        String otherText = entity.getOtherText();
        if (otherText != null) {
            stmt.bindString(7, otherText);
        }
 
        String temp1Text = entity.getTemp1Text();
        if (temp1Text != null) {
            stmt.bindString(8, temp1Text);
        }
 
        String temp2Text = entity.getTemp2Text();
        if (temp2Text != null) {
            stmt.bindString(9, temp2Text);
        }
 
        String temp3Text = entity.getTemp3Text();
        if (temp3Text != null) {
            stmt.bindString(10, temp3Text);
        }
 
        String temp4Text = entity.getTemp4Text();
        if (temp4Text != null) {
            stmt.bindString(11, temp4Text);
        }
 
        String temp5Text = entity.getTemp5Text();
        if (temp5Text != null) {
            stmt.bindString(12, temp5Text);
        }
 
        Long temp1Integer = entity.getTemp1Integer();
        if (temp1Integer != null) {
            stmt.bindLong(13, temp1Integer);
        }
 
        Long temp2Integer = entity.getTemp2Integer();
        if (temp2Integer != null) {
            stmt.bindLong(14, temp2Integer);
        }
 
        Long temp3Integer = entity.getTemp3Integer();
        if (temp3Integer != null) {
            stmt.bindLong(15, temp3Integer);
        }
 
        Long temp4Integer = entity.getTemp4Integer();
        if (temp4Integer != null) {
            stmt.bindLong(16, temp4Integer);
        }
 
        Long temp5Integer = entity.getTemp5Integer();
        if (temp5Integer != null) {
            stmt.bindLong(17, temp5Integer);
        }
    }

    // Same mapping as the DatabaseStatement overload but for a raw Android SQLiteStatement. The
    // two bodies must stay identical in index order and null handling.
    @Override
    public final void bindValues(SQLiteStatement stmt, UserRecord entity) {
        // Clears the previous entity's bindings for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long idByInsertTime = entity.getIdByInsertTime();
        if (idByInsertTime != null) {
            stmt.bindLong(1, idByInsertTime);
        }
 
        Long dataChangesTime = entity.getDataChangesTime();
        if (dataChangesTime != null) {
            stmt.bindLong(2, dataChangesTime);
        }
 
        Long recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindLong(3, recordTime);
        }
        stmt.bindDouble(4, entity.getBloodSugar());
        stmt.bindLong(5, entity.getCondition());
        stmt.bindLong(6, entity.getIsDeleted() ? 1L: 0L);
 
        String otherText = entity.getOtherText();
        if (otherText != null) {
            stmt.bindString(7, otherText);
        }
 
        String temp1Text = entity.getTemp1Text();
        if (temp1Text != null) {
            stmt.bindString(8, temp1Text);
        }
 
        String temp2Text = entity.getTemp2Text();
        if (temp2Text != null) {
            stmt.bindString(9, temp2Text);
        }
 
        String temp3Text = entity.getTemp3Text();
        if (temp3Text != null) {
            stmt.bindString(10, temp3Text);
        }
 
        String temp4Text = entity.getTemp4Text();
        if (temp4Text != null) {
            stmt.bindString(11, temp4Text);
        }
 
        String temp5Text = entity.getTemp5Text();
        if (temp5Text != null) {
            stmt.bindString(12, temp5Text);
        }
 
        Long temp1Integer = entity.getTemp1Integer();
        if (temp1Integer != null) {
            stmt.bindLong(13, temp1Integer);
        }
 
        Long temp2Integer = entity.getTemp2Integer();
        if (temp2Integer != null) {
            stmt.bindLong(14, temp2Integer);
        }
 
        Long temp3Integer = entity.getTemp3Integer();
        if (temp3Integer != null) {
            stmt.bindLong(15, temp3Integer);
        }
 
        Long temp4Integer = entity.getTemp4Integer();
        if (temp4Integer != null) {
            stmt.bindLong(16, temp4Integer);
        }
 
        Long temp5Integer = entity.getTemp5Integer();
        if (temp5Integer != null) {
            stmt.bindLong(17, temp5Integer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so it is read at offset+0. A NULL column gives a
        // null key rather than a number.
        return cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which lets the same code read
        // rows whose columns do not start at 0. The arguments are passed in column order and must
        // match the UserRecord constructor's parameter order. Each nullable column is tested with
        // isNull first so that a NULL stays null instead of becoming a number or string from the
        // getter.
        UserRecord entity = new UserRecord( //
            cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0), // idByInsertTime
            cursor.isNull(offset + 1) ? null: cursor.getLong(offset + 1), // dataChangesTime
            cursor.isNull(offset + 2) ? null: cursor.getLong(offset + 2), // recordTime
            cursor.getDouble(offset + 3), // bloodSugar
            cursor.getInt(offset + 4), // condition
            cursor.getShort(offset + 5) != 0, // isDeleted
            cursor.isNull(offset + 6) ? null: cursor.getString(offset + 6), // otherText
            cursor.isNull(offset + 7) ? null: cursor.getString(offset + 7), // temp1Text
            cursor.isNull(offset + 8) ? null: cursor.getString(offset + 8), // temp2Text
            cursor.isNull(offset + 9) ? null: cursor.getString(offset + 9), // temp3Text
            cursor.isNull(offset + 10) ? null: cursor.getString(offset + 10), // temp4Text
            cursor.isNull(offset + 11) ? null: cursor.getString(offset + 11), // temp5Text
            cursor.isNull(offset + 12) ? null: cursor.getLong(offset + 12), // temp1Integer
            cursor.isNull(offset + 13) ? null: cursor.getLong(offset + 13), // temp2Integer
            cursor.isNull(offset + 14) ? null: cursor.getLong(offset + 14), // temp3Integer
            cursor.isNull(offset + 15) ? null: cursor.getLong(offset + 15), // temp4Integer
            cursor.isNull(offset + 16) ? null: cursor.getLong(offset + 16) // temp5Integer
        );
        // A new entity is returned on each call; the overload below refills an existing one
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserRecord entity, int offset) {
        // Overwrites every field of an existing entity from the row, including the key, using the
        // same offsets as the constructor-based readEntity.
        entity.setIdByInsertTime(cursor.isNull(offset + 0) ? null: cursor.getLong(offset + 0));
        entity.setDataChangesTime(cursor.isNull(offset + 1) ? null: cursor.getLong(offset + 1));
        entity.setRecordTime(cursor.isNull(offset + 2) ? null: cursor.getLong(offset + 2));
        entity.setBloodSugar(cursor.getDouble(offset + 3));
        entity.setCondition(cursor.getInt(offset + 4));
        // Rebuilds the boolean written by bindValues: a stored 1 gives true and 0 gives false.
        entity.setIsDeleted(cursor.getShort(offset + 5) != 0);
        entity.setOtherText(cursor.isNull(offset + 6) ? null: cursor.getString(offset + 6));
        entity.setTemp1Text(cursor.isNull(offset + 7) ? null: cursor.getString(offset + 7));
        entity.setTemp2Text(cursor.isNull(offset + 8) ? null: cursor.getString(offset + 8));
        entity.setTemp3Text(cursor.isNull(offset + 9) ? null: cursor.getString(offset + 9));
        entity.setTemp4Text(cursor.isNull(offset + 10) ? null: cursor.getString(offset + 10));
        entity.setTemp5Text(cursor.isNull(offset + 11) ? null: cursor.getString(offset + 11));
        entity.setTemp1Integer(cursor.isNull(offset + 12) ? null: cursor.getLong(offset + 12));
        entity.setTemp2Integer(cursor.isNull(offset + 13) ? null: cursor.getLong(offset + 13));
        entity.setTemp3Integer(cursor.isNull(offset + 14) ? null: cursor.getLong(offset + 14));
        entity.setTemp4Integer(cursor.isNull(offset + 15) ? null: cursor.getLong(offset + 15));
        entity.setTemp5Integer(cursor.isNull(offset + 16) ? null: cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UserRecord entity, long rowId) {
        // Since _id is the rowid alias, the rowId from the insert equals the stored key, and
        // writing it back lets the entity be updated or deleted by key afterwards.
        entity.setIdByInsertTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserRecord entity) {
        // Returns null for a null entity instead of throwing, and also returns null when the
        // entity has not been inserted yet.
        if(entity != null) {
            return entity.getIdByInsertTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserRecord entity) {
        // Unlike getKey, the entity must be non-null here, because it is dereferenced without a
        // check.
        return entity.getIdByInsertTime() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returns true unconditionally, so the base class treats UserRecord entities as
        // updateable.
        return true;
    }
    
    /** Properties of entity UserRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal matches the cursor offset and bind index minus one, and each column name
         * matches createTable. Only this property passes true for the primary-key flag.
         */
        public final static Property IdByInsertTime = new Property(0, Long.class, "idByInsertTime", true, "_id");
        public final static Property DataChangesTime = new Property(1, Long.class, "dataChangesTime", false, "DATA_CHANGES_TIME");
        public final static Property RecordTime = new Property(2, Long.class, "recordTime", false, "RECORD_TIME");
        /**
         * Primitive types here mark the three columns declared NOT NULL; the other properties use
         * boxed or String types and may be null.
         */
        public final static Property BloodSugar = new Property(3, double.class, "bloodSugar", false, "BLOOD_SUGAR");
        public final static Property Condition = new Property(4, int.class, "condition", false, "CONDITION");
        public final static Property IsDeleted = new Property(5, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property OtherText = new Property(6, String.class, "otherText", false, "OTHER_TEXT");
        public final static Property Temp1Text = new Property(7, String.class, "temp1Text", false, "TEMP1_TEXT");
        public final static Property Temp2Text = new Property(8, String.class, "temp2Text", false, "TEMP2_TEXT");
        public final static Property Temp3Text = new Property(9, String.class, "temp3Text", false, "TEMP3_TEXT");
        public final static Property Temp4Text = new Property(10, String.class, "temp4Text", false, "TEMP4_TEXT");
        public final static Property Temp5Text = new Property(11, String.class, "temp5Text", false, "TEMP5_TEXT");
        /**
         * The five integer columns map to Long, so they keep null and 64-bit values as written by
         * bindLong and read by getLong.
         */
        public final static Property Temp1Integer = new Property(12, Long.class, "temp1Integer", false, "TEMP1_INTEGER");
        public final static Property Temp2Integer = new Property(13, Long.class, "temp2Integer", false, "TEMP2_INTEGER");
        public final static Property Temp3Integer = new Property(14, Long.class, "temp3Integer", false, "TEMP3_INTEGER");
        public final static Property Temp4Integer = new Property(15, Long.class, "temp4Integer", false, "TEMP4_INTEGER");
        public final static Property Temp5Integer = new Property(16, Long.class, "temp5Integer", false, "TEMP5_INTEGER");
    };


}
