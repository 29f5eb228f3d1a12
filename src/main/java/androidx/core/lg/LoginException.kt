package androidx.core.lg

/**
 * A sign-in failure of the login handlers.
 */
class LoginException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    constructor(cause: Throwable?) : this(cause?.message, cause)
}
