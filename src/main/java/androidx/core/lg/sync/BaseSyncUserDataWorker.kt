/*
 * Base for data sync workers: the default doWork ignores isForced and reports failure, leaving the
 * real sync to subclasses.
 */
package androidx.core.lg.sync

import android.content.Context

import app.common.AppContext

/**
 * 数据同步Worker
 *
 */
open class BaseSyncUserDataWorker {

    /**
     * Read once, when the worker is built.
     */
    private val context: Context = AppContext.getAppContext()

    /**
     * 执行具体数据同步操作
     *
     * @param isForced 是否强制同步
     */
    open suspend fun doWork(isForced: Boolean): WorkerResult {
        return WorkerResult.failure("please implement your own synchronization logic")
    }

    fun getContext(): Context {
        return this.context
    }
}
