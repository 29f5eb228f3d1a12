/*
 * A bottom dialog for typing a new note name, built on the keyboard-aware base dialog. On save,
 * the input is trimmed. An empty name or one already in noteList (under either flag) gets an alert
 * toast. A name over 20 characters is cut to 20 and the dialog stays open. Any other name is
 * passed to saveListener with flag false, and the dialog closes. Every dismiss sets needsRefresh,
 * and the next alert toast to close clears it and calls ActivityStateHelper.update(true, activity)
 * once.
 */
package app.glucose.dialog

import android.app.Activity
import android.text.Selection
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.ui.tooltip.DismissCallback
import app.utils.ui.ActivityStateHelper
import ads.core.AppUtils
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.views.dialog.AboveInputMethodDialog

class AddNoteDialog constructor(
    internal val activity: Activity, private val noteList: List<Pair<String, Boolean>>,
    private val saveListener: (Pair<String, Boolean>) -> Unit
) :
    AboveInputMethodDialog(activity) {

    /**
     * Starts false and becomes true after each dismiss. The toast dismiss callbacks reset it
     * before calling ActivityStateHelper.update, so one dismiss leads to at most one update.
     */
    internal var needsRefresh = false

    override fun getLayoutResId(): Int = R.layout.dialog_add_note

    override fun getInputView(): EditText? {
        // The base class hides the keyboard through this view with a non-null assertion, so the
        // layout must contain ac_et_note or dismiss throws.
        return findViewById(R.id.ac_et_note)
    }

    /**
     * The base class turns off cancel-on-touch-outside, so this is the only way an outside touch
     * closes the dialog.
     */
    override fun onOutsideTouch() {
        dismiss()
    }

    override fun setupViews() {
        // This runs from the base constructor, before this class's own property initializers. The
        // listeners set here only read noteList and needsRefresh later, when they fire.
        findViewById<AppCompatEditText>(R.id.ac_et_note)?.run {
            requestFocus()
        }
        findViewById<AppCompatEditText>(R.id.ac_et_note)?.isFocusable = true
        findViewById<AppCompatEditText>(R.id.ac_et_note)?.run {
            addTextChangedListener(NoteTextWatcher(this@AddNoteDialog))
        }
        findViewById<AppCompatEditText>(R.id.ac_et_note)?.setOnEditorActionListener(NoteEditorActionListener(this@AddNoteDialog))

        findViewById<AppCompatTextView>(R.id.ac_tv_save)?.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Trimming means input of only spaces becomes empty and takes the "enter a
                    // name" branch below.
                    val noteText = this@AddNoteDialog.findViewById<AppCompatEditText>(R.id.ac_et_note)?.run {
                        text?.toString()?.trim()
                    }

                    if (!noteText.isNullOrEmpty()) {
                        // True when the name is absent under both flags.
                        val isNewName = !noteList.contains(Pair(noteText, true)) && !noteList.contains(Pair(noteText, false))
                                
                        // Pair equality is used, so matching is exact and case-sensitive. With
                        // noteList [("Fasting", true)], "Fasting" is rejected as a duplicate,
                        // while "fasting" counts as new.
                        if (isNewName) {
                            // If the name is too long, validateNoteLength has already shortened
                            // the field and shown a toast. The dialog stays open so the user can
                            // save the shortened text.
                            if (validateNoteLength(noteText)) {
                                // New notes are always saved with the false flag, whatever flags
                                // noteList holds.
                                saveListener(Pair(noteText.toString(), false))
                                dismiss()
                            }
                        } else {
                            AppUtils.showAlertToast(
                                activity,
                                activity.window.decorView as ViewGroup,
                                activity.getString(R.string.entered_same_name),
                                object : DismissCallback {
                                    override fun onDismiss() {
                                        if (needsRefresh) {
                                            needsRefresh = false
                                            ActivityStateHelper.update(
                                                true,
                                                activity
                                            )
                                        }
                                    }
                                },
                                false
                            )
                        }
                    } else {
                        AppUtils.showAlertToast(
                            activity,
                            activity.window.decorView as ViewGroup,
                            activity.getString(R.string.enter_a_name_for_tag),
                            object : DismissCallback {
                                override fun onDismiss() {
                                    if (needsRefresh) {
                                        needsRefresh = false
                                        ActivityStateHelper.update(
                                            true,
                                            activity
                                        )
                                    }
                                }
                            },
                            false
                        )
                    }
                }
            })
        }
        findViewById<AppCompatTextView>(R.id.ac_tv_cancel)?.run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }

            })
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Set after the window closes, on every path: save, cancel and outside touch. It is not
        // set when the base class closes the dialog through its own super.dismiss after the
        // keyboard drops.
        needsRefresh = true
    }

    /**
     * Returns true only for non-null text of at most 20 characters. For 25 characters, the field
     * keeps the first 20, the cursor moves to position 20, a toast shows the limit, and it returns
     * false. Null also returns false.
     */
    internal fun validateNoteLength(noteText: String?): Boolean {
        noteText?.let {
            val maxLength = 20
            if (noteText.length > maxLength) {
                findViewById<AppCompatEditText>(R.id.ac_et_note)?.setText(noteText.subSequence(0, maxLength))
                Selection.setSelection(findViewById<AppCompatEditText>(R.id.ac_et_note).text, maxLength)
                AppUtils.showAlertToast(
                    activity,
                    activity.window.decorView as ViewGroup,
                    activity.getString(R.string.note_max_length_toast, maxLength.toString()),
                    NoteLengthDismissCallback(this),
                    false
                )
            } else {
                return true
            }
        }
        return false
    }

}
