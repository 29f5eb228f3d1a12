/*
 * Serializable record of a stored value and its update time, which defaults to 0.
 */
package com.cylalor.kotpref.spinfo

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpInfo<T>(
    var value: T,
    var updateTime: Long = 0
) : Serializable
