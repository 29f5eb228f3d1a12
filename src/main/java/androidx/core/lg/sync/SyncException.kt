/*
 * An open base exception whose message defaults to null; the workers throw it on download or unzip
 * errors.
 */
package androidx.core.lg.sync

open class SyncException(msg: String? = null) : Exception(msg)
