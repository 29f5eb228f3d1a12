package androidx.core.lg.callback

/**
 * What the sync error dialog runs when the user asks to try again.
 */
fun interface OnRetry {
    fun retry()
}
