package app.splash

import com.zaldadex.database.local.Dao
import fensaza.bloodsugartracking.diabetesapp.activity.DebugActivity
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * The debug screen's "delete all records", run off the main thread by doAsync. When it is done,
 * DeleteAllDoneHandler runs on the main thread.
 */
class DeleteAllRecordsTask(@JvmField val activity: DebugActivity) : (AnkoAsyncContext<DebugActivity>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<DebugActivity>) {
        Dao.deleteAll()
        context.uiThread(DeleteAllDoneHandler(this))
    }
}
