package app.glucose.dialog

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import fensaza.bloodsugartracking.diabetesapp.R

/**
 * Dims the save control while the note name is blank (alpha 0.3, full alpha otherwise). It stays
 * clickable, so saving a blank name still shows the dialog's "enter a name" toast.
 */
class NoteTextWatcher(private val dialog: AddNoteDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val blank = s?.toString()?.trim().isNullOrEmpty()
        dialog.findViewById<AppCompatTextView>(R.id.ac_tv_save)?.alpha = if (blank) 0.3f else 1.0f
    }
}
