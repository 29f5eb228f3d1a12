package app.diagnostics

import android.app.Application
import android.content.Context
import java.io.File

/**
 * Where DiagnosticsReporter keeps its latest report: one file in the app's files folder.
 */
class LogFileWriter private constructor() {

    fun logFile(context: Context): File = File(context.filesDir, "diagnostics.log")

    fun currentProcessName(): String = Application.getProcessName()

    companion object {
        @JvmStatic
        val instance = LogFileWriter()
    }
}
