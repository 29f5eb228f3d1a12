package app.tracker.core.utils.ext

import android.content.Context
import android.view.View

import ads.core.AppUtils

// Runs block on a click, at most once per 600 ms.
fun View.setDebouncedClickListener(block: (View) -> Unit) = AppUtils.setDebouncedClickListener(this, 0, block, 1)

fun roundToDecimals(data: Float, length: Int): Double = AppUtils.roundToDecimals(data, length)

// The screen's width in pixels.
fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
