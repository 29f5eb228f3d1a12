package androidx.core.lg.ex

/**
 * 登录时的网络异常
 */
class NetworkException(message: String = "login network error") : Exception(message)
