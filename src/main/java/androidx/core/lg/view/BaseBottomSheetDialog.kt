/*
 * A bottom-sheet dialog with the login sheet style. Subclasses call setBehavior to keep the sheet
 * expanded and, optionally, full height. show() prints any exception instead of throwing it.
 */
package androidx.core.lg.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.lg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BaseBottomSheetDialog(context: Context) :
    BottomSheetDialog(context, R.style.LoginBottomSheetDialog) {

    /**
     * Any drag is turned back into STATE_EXPANDED, so the user cannot drag the sheet down.
     */
    fun setBehavior(behavior: BottomSheetBehavior<View>, fullHeight: Boolean = false) {
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // keep the sheet expanded instead of letting it be dragged away
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // The peek height is larger than any sheet, so the collapsed position is clamped and the
        // sheet opens fully shown.
        behavior.peekHeight = Int.MAX_VALUE
        if (fullHeight) {
            val bottomSheetView = findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // This needs the design_bottom_sheet container to exist, so call it only after the
            // content view is set.
            val layoutParams = bottomSheetView!!.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
