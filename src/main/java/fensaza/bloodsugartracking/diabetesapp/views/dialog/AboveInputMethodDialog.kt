/*
 * A base dialog that sits full-width at the bottom of the screen without dimming, and raises the
 * soft keyboard for the subclass's input view. The constructor sets the layout from getLayoutResId
 * and then calls setupViews, before any subclass initializers run. About 100 ms after the window
 * gains focus, the dialog records its screen Y, takes a third of it as a threshold, starts
 * listening for layout changes and shows the keyboard. If a later layout moves the window down by
 * more than that threshold, the dialog treats this as the keyboard closing and dismisses itself.
 * Losing focus hides the keyboard.
 */
package fensaza.bloodsugartracking.diabetesapp.views.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import fensaza.bloodsugartracking.diabetesapp.R

abstract class AboveInputMethodDialog(context: Context) : Dialog(context, R.style.PopUpDialog),
    View.OnLayoutChangeListener {

    private val inputMethodManager: InputMethodManager
    /**
     * One third of the decor's on-screen Y, recorded after focus. For example, Y 1200 gives 400.
     */
    private var dismissThreshold: Int = 0
    /**
     * Holds the last known on-screen position. onLayoutChange reads the old Y from here before
     * getLocationOnScreen overwrites it.
     */
    private val location = IntArray(2)

    init {
        setContentView(getLayoutResId())

        window?.apply {
            val params = attributes
            params.gravity = Gravity.BOTTOM // 底部显示
            params.width = ViewGroup.LayoutParams.MATCH_PARENT // 宽度适应
            attributes = params

            // 动画弹出
            setWindowAnimations(R.style.anim_dialog_slide_from_bottom)
            // 背景不变暗
            setDimAmount(0.0f)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // 去掉内边距
            decorView.setPadding(0, 0, 0, 0)
            // 透明背景
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        setCancelable(true)
        // The system does not cancel the dialog for outside touches. onTouchEvent sends them to
        // onOutsideTouch, so each subclass decides what happens.
        setCanceledOnTouchOutside(false)
        inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        setupViews()
    }

    abstract fun getLayoutResId(): Int
    abstract fun getInputView(): EditText?
    abstract fun onOutsideTouch()
    abstract fun setupViews()

    override fun dismiss() {
        val input = getInputView()
        // getInputView must return a view here, because the assertion throws on null. The keyboard
        // is hidden before the window goes away.
        inputMethodManager.hideSoftInputFromWindow(input!!.windowToken, 0)
        super.dismiss()
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Example: the last Y is 1200 and the threshold is 400. A new Y of 1700 is 500 lower,
        // which is more than 400, so the dialog closes. Upward moves, and drops of 400 or less,
        // are ignored.
        val lastLocationY = location[1]

        v.getLocationOnScreen(location)
        location[1].let { newLocationY ->
            when {
                // the view moved down by more than the threshold: the input method was hidden
                lastLocationY < newLocationY -> {
                    if (newLocationY - lastLocationY > dismissThreshold) {
                        // This calls Dialog.dismiss directly, skipping this class's override and
                        // any subclass override. The keyboard-hide call and subclass dismiss logic
                        // do not run on this path.
                        super.dismiss()
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        var isOutside = true

        window?.let {
            val decor = it.decorView
            // Event coordinates are relative to the decor view. A touch counts as outside only
            // beyond the decor bounds plus the window touch slop.
            isOutside = x < -slop || y < -slop || x > decor.width + slop ||
                    y > decor.height + slop
        }

        if (isOutside) {
            onOutsideTouch()
        }

        // The event still goes to Dialog, whether or not it was outside.
        return super.onTouchEvent(event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // The listener is removed on every focus change, so it is active only after a focused
        // window's delayed task adds it again.
        window?.decorView?.removeOnLayoutChangeListener(this)
        if (hasFocus && window != null) {
            window!!.decorView.postDelayed({
                // Nothing is done for a dialog that closed or lost focus within the 100 ms.
                if (!isShowing || window?.decorView?.hasWindowFocus() != true) return@postDelayed
                window?.let {
                    val decor = it.decorView

                    // Record the initial location and the dismiss threshold
                    decor.getLocationOnScreen(location)
                    // Taking a third of the resting Y means small layout shifts do not close the
                    // dialog.
                    dismissThreshold = location[1] / 3
                    // Two quick focus gains post two tasks; removing first registers it once.
                    decor.removeOnLayoutChangeListener(this@AboveInputMethodDialog)
                    decor.addOnLayoutChangeListener(this@AboveInputMethodDialog)
                }
                inputMethodManager.showSoftInput(getInputView(), -1)
            }, 100)
        } else {
            // On focus loss the keyboard is hidden. This needs a non-null input view.
            val input = getInputView()
            inputMethodManager.hideSoftInputFromWindow(input!!.windowToken, 0)
        }
    }


    companion object {
        const val INITIAL_OFFSET = 0
    }
}
