package app.glucose.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import fensaza.bloodsugartracking.diabetesapp.R

/**
 * The keyboard's Done key acts like the dialog's save control; other actions are left to the
 * default handling.
 */
class NoteEditorActionListener(private val dialog: AddNoteDialog) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dialog.findViewById<AppCompatTextView>(R.id.ac_tv_save)?.performClick()
            return true
        }
        return false
    }
}
