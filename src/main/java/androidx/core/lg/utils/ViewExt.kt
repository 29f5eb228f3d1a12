/*
 * Puts a drawable, sized to a square of the given dimension, in front of a TextView's trimmed text
 * by drawing it over the first character with CenterAlignImageSpan.
 */
package androidx.core.lg.utils

import android.text.SpannableString
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.lg.view.CenterAlignImageSpan

/**
 * 给TextView的头部添加其它图标
 * @param drawableRes 图标
 * @param dimenRes    图标大小
 */
fun TextView.setStartDrawableBySpannable(@DrawableRes drawableRes: Int, @DimenRes dimenRes: Int) {
    val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return
    val drawableSize = resources.getDimensionPixelSize(dimenRes)
    drawable.setBounds(0, 0, drawableSize, drawableSize)
    val centerAlignImageSpan = CenterAlignImageSpan(drawable)
    // The first of the two spaces is replaced by the icon, and the second leaves a gap before the
    // text.
    val imageText = "  ${text.toString().trim()}"
    SpannableString(imageText).apply {
        setSpan(centerAlignImageSpan, 0, 1, 1)
        text = this
    }
}
