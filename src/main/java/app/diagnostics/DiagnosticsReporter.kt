/*
 * Builds a one-line status string when run and writes it into the log file from the shared
 * LogFileWriter, replacing earlier content; any Throwable ends the run silently.
 */
package app.diagnostics

import android.app.ActivityManager
import android.content.Context

import androidx.core.os.UserManagerCompat

import com.google.firebase.FirebaseOptions

class DiagnosticsReporter(private val context: Context) : Runnable {
    override fun run() {
        try {
            val contentBuilder = StringBuffer()
            // When options exist, the string starts with a comma, for example ",pidCount=1".
            if (FirebaseOptions.fromResource(context) == null) {
                contentBuilder.append("Options is null")
            }
            if (!UserManagerCompat.isUserUnlocked(context)) {
                contentBuilder.append(",").append("inDirectBoot")
            }
            contentBuilder.append(",").append("pidCount=" + countPids())
            val writer = LogFileWriter.instance
            val content = contentBuilder.toString()
            // Holds the shared writer's monitor for the whole write.
            synchronized(writer) {
                writer.logFile(context).writeText(content)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Counts running processes whose name equals the current process name; a null or empty list
     * gives 0.
     */
    private fun countPids(): Int {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = am.runningAppProcesses

        val currentProcessName =  LogFileWriter.instance.currentProcessName()

        var pidCount = 0
        if (processes != null && processes.isNotEmpty()) {
            for (r in processes) {
                if (r != null && r.processName == currentProcessName) {
                    pidCount++
                }
            }
        }
        return pidCount
    }
}
