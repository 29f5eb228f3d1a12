package androidx.core.lg.sync;

import app.AnalyticsProvider;

import android.content.Context;

import ha.d;

/**
 * 数据同步Worker
 *
 */
public class BaseSyncUserDataWorker {

    private final Context context = AnalyticsProvider.getAppContext();

    /**
     * 执行具体数据同步操作
     *
     * @param isForced 是否强制同步
     */
    public Object doWork(boolean isForced, d<? super WorkerResult> continuation) {
        return doWork$suspendImpl(this, isForced, continuation);
    }
    public static Object doWork$suspendImpl(BaseSyncUserDataWorker worker, boolean isForced, d<? super WorkerResult> continuation) {
        return WorkerResult.Companion.failure("please implement your own synchronization logic");
    }

    public final Context getContext() {
        return this.context;
    }
}
