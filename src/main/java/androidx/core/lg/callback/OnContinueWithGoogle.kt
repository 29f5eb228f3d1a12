package androidx.core.lg.callback

/**
 * What a login dialog runs when the user picks Google instead.
 */
fun interface OnContinueWithGoogle {
    fun continueWithGoogle()
}
