package com.zaldadex.database.local;

import android.content.Context;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Static access to the readings table. Deletes only mark a row (isDeleted) and stamp its
 * dataChangesTime, so a sync can carry them; every load except loadAllDataWithDeleted leaves
 * marked rows out. Loads are ordered by recordTime.
 */
public final class Dao {
    public static final String DB_NAME = "user_record.db";

    private static DaoSession daoSession;

    private Dao() {
    }

    /** Opens (and on first run creates) the database. Called once from App.onCreate. */
    public static void initGreenDao(Context context) {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME) {
        };
        // Without an identity scope every load returns fresh objects, so lists held by the
        // screens never share an instance with a later load or save.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    private static UserRecordDao dao() {
        return daoSession.getUserRecordDao();
    }

    private static QueryBuilder<UserRecord> notDeleted() {
        return dao().queryBuilder().where(UserRecordDao.Properties.IsDeleted.eq(false));
    }

    /** All readings not deleted, oldest first when isAsc, newest first otherwise. */
    public static List<UserRecord> loadAllData(boolean isAsc) {
        QueryBuilder<UserRecord> builder = notDeleted();
        if (isAsc) {
            builder.orderAsc(UserRecordDao.Properties.RecordTime);
        } else {
            builder.orderDesc(UserRecordDao.Properties.RecordTime);
        }
        return builder.list();
    }

    /** All rows, deleted ones included (for the sync merge), ordered as in loadAllData. */
    public static List<UserRecord> loadAllDataWithDeleted(boolean isAsc) {
        QueryBuilder<UserRecord> builder = dao().queryBuilder();
        if (isAsc) {
            builder.orderAsc(UserRecordDao.Properties.RecordTime);
        } else {
            builder.orderDesc(UserRecordDao.Properties.RecordTime);
        }
        return builder.list();
    }

    /** The newest x readings not deleted, newest first. */
    public static List<UserRecord> loadLastXData(int x) {
        return notDeleted().orderDesc(UserRecordDao.Properties.RecordTime).limit(x).list();
    }

    /** Saves a reading under its key and stamps its change time. */
    public static void insertOrReplaceRecord(UserRecord record) {
        record.setDataChangesTime(System.currentTimeMillis());
        dao().insertOrReplace(record);
    }

    /** Saves readings as they are, keeping their change times (used by the sync merge). */
    public static void insertOrReplaceRecords(List<UserRecord> records) {
        dao().insertOrReplaceInTx(records);
    }

    /** Marks the stored row with the record's key as deleted. */
    public static void deleteSingleRecord(UserRecord record) {
        UserRecord stored = dao().load(record.getIdByInsertTime());
        if (stored != null) {
            markDeleted(stored);
        }
    }

    /** Marks every reading at recordTime as deleted. */
    public static void deleteRecordByTime(Long recordTime) {
        List<UserRecord> list = notDeleted().where(UserRecordDao.Properties.RecordTime.eq(recordTime)).list();
        for (UserRecord stored : list) {
            markDeleted(stored);
        }
    }

    private static void markDeleted(UserRecord stored) {
        stored.setIsDeleted(true);
        stored.setDataChangesTime(System.currentTimeMillis());
        dao().update(stored);
    }

    /** Whether a reading (not deleted) is already stored at the record's time. */
    public static boolean hasSingleRecord(UserRecord record) {
        return notDeleted().where(UserRecordDao.Properties.RecordTime.eq(record.getRecordTime())).count() > 0;
    }

    /**
     * Whether another reading (not deleted, with a different key) is stored at the record's time;
     * the edited record itself does not count.
     */
    public static boolean hasSingleRecordById(UserRecord record) {
        return notDeleted().where(UserRecordDao.Properties.RecordTime.eq(record.getRecordTime()),
                UserRecordDao.Properties.IdByInsertTime.notEq(record.getIdByInsertTime())).count() > 0;
    }

    /** Removes every row (debug screen). */
    public static void deleteAll() {
        dao().deleteAll();
    }
}
