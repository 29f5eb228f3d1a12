/*
 * Shared integer codes for the sync payload type and for sync progress, plus a message string for
 * a data version conflict.
 */
package androidx.core.lg.sync;

public final class SyncConst {

    public static final int SYNC_TYPE_JSON = 0;

    public static final int SYNC_TYPE_ZIP = 1;

    public static final int SYNC_STATUS_NONE = 0;
    public static final int SYNC_STATUS_DOING = 1;
    public static final int SYNC_STATUS_COMPLETED = 2;
    public static final int SYNC_STATUS_FAILED = 3;

    public static final String SYNC_DATA_VERSION_CONFLICT = "data version conflict";

}
