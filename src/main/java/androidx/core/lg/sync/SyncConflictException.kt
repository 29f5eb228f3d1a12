/*
 * An internal Exception subclass that carries only a message string.
 */
package androidx.core.lg.sync

internal class SyncConflictException(msg: String) : Exception(msg)
