/*
 * Top-level functions and extensions that each forward their arguments to one AppUtils static, so
 * Kotlin callers can write activity.hideKeyboard() or value.roundGlucoseValueDefault().
 */
package app.history.model.util

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import ads.core.AppUtils
import java.util.Locale

// Kotlin forms of AppUtils statics; glucose values go through the stored unit setting.

fun formatGlucosePadded(value: Double): String = AppUtils.formatGlucosePadded(value, 0, 1)

/**
 * Like formatGlucosePadded, fills the two trailing arguments with 0 and 1, so callers pass only
 * the value.
 */
fun Double.roundGlucoseValueDefault(): Double = AppUtils.roundGlucoseValueDefault(this, 0, 1)

fun getLocalizedString(requestedLocale: Locale, stringId: Int, context: Context): String =
    AppUtils.getLocalizedString(requestedLocale, stringId, context)

/**
 * formatArgs is one String, so exactly one format argument reaches the resource.
 */
fun getLocalizedFormattedString(requestedLocale: Locale, resourceId: Int, context: Context, formatArgs: String): String =
    AppUtils.getLocalizedFormattedString(requestedLocale, resourceId, context, formatArgs)

fun Activity.hideKeyboard() = AppUtils.hideKeyboard(this)

fun showToastMessage(context: Context, layoutContainer: ViewGroup, message: String, iconResource: Int, flag: Boolean) =
    AppUtils.showToastMessage(context, layoutContainer, message, iconResource, flag)
