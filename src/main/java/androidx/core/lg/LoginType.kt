package androidx.core.lg

/**
 * The sign-in platforms; the name is what LoginSp.loginType stores.
 */
enum class LoginType {
    GOOGLE,
    FACEBOOK
}
