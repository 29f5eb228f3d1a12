package app.tracker.core.utils.memory

import android.app.ActivityManager
import android.content.Context

// The device's total RAM in GB (1024^3 bytes), from ActivityManager.MemoryInfo.
fun Context.getTotalRAM(): Float {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo.totalMem / (1024f * 1024f * 1024f)
}

// Keeps the total RAM in GB in the "memory_sp" preferences under "total_ram".
fun putTotalRAM(context: Context, totalRam: Double) {
    context.getSharedPreferences("memory_sp", Context.MODE_PRIVATE).edit().putFloat("total_ram", totalRam.toFloat()).apply()
}
