/*
 * Lets the user create a new blood sugar record or edit an existing one, depending on whether a
 * non-empty "user_data" extra arrives. initData picks the record and its notes, and initView sets
 * up the date picker, value field, condition picker, notes dialog and the delete and save buttons.
 * After any change to userRecord, refreshViews redraws the range list, unit label, condition name
 * and note count. Saving first calls validateAndSaveBloodSugar, which writes the typed value into
 * userRecord, resetting it if needed, and the save handler runs in the background only when that
 * check passes.
 */
package fensaza.bloodsugartracking.diabetesapp.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseActivity
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditRangeAdapter
import fensaza.bloodsugartracking.diabetesapp.views.dialog.CustomAlertDialog
import fensaza.bloodsugartracking.diabetesapp.views.dialog.EditNoteDialog
import fensaza.bloodsugartracking.diabetesapp.views.picker.CalendarPickerView
import com.zaldadex.database.local.UserRecord
import app.glucose.dialog.ConditionDialogs
import app.history.model.ConditionType
import app.history.filter.DecimalInputFilter
import app.bloodsugar.record.RecordUtils
import app.history.model.util.formatGlucosePadded
import app.history.model.util.getLocalizedFormattedString
import app.history.model.util.getLocalizedString
import app.history.model.util.hideKeyboard
import app.history.model.util.roundGlucoseValueDefault
import app.tracker.core.utils.ext.setDebouncedClickListener
import app.history.model.util.showToastMessage
import app.locale.Languages
import app.settings.UnitSettings
import app.settings.UserSettings
import app.splash.RecordDeleteConfirm
import app.splash.ResizeEditTextTask
import app.splash.SaveRecordConfirm
import app.splash.SaveRecordHandler
import org.jetbrains.anko.doAsync
import org.json.JSONArray
import unnamed.ConfirmDialogListener

class EditRecordActivity : MyBaseActivity() {
    /**
     * The record shown and saved by this screen. Every access uses !!, so it must be set, as
     * initData does, before initView, refreshViews or the save path run.
     */
    @JvmField
    var userRecord: UserRecord? = null

    /**
     * True only when a non-empty "user_data" extra was given; it chooses the picker time, the
     * title text and whether the delete button shows.
     */
    @JvmField
    var isEditing: Boolean = false

    /**
     * The notes dialog currently shown, or null; toggleNoteDialog recreates it and onDestroy
     * dismisses it.
     */
    private var noteDialog: EditNoteDialog? = null

    /**
     * Committed notes as a JSON array string; null or empty counts as zero notes in
     * updateNoteCount.
     */
    @JvmField
    var notesJson: String? = null

    /**
     * Draft notes reported by the dialog with a true first flag; they seed the next dialog that
     * toggleNoteDialog creates, then are cleared.
     */
    private var pendingNotesJson: String? = null
    override fun getToolbarView(): ConstraintLayout {
        return findViewById(R.id.cl_top_bar)
    }

    override fun getLayout(): Int {
        return R.layout.activity_edit_record
    }

    override fun initData() {
        super.initData()
        // A null intent makes the extra null, isNullOrEmpty gives true, and the new-record branch
        // runs.
        if (!intent?.getStringExtra("user_data").isNullOrEmpty()) {
            isEditing = true
            userRecord = RecordUtils.parseRecord(intent?.getStringExtra("user_data"))
            // An empty temp1Text leaves notesJson null, which updateNoteCount shows as no notes.
            userRecord!!.temp1Text?.let {
                if (it.isNotEmpty()) {
                    notesJson = it
                }
            }
        } else {
            // New records start from whatever RecordUtils.getLatestOrDefaultRecord returns for a
            // fresh UserRecord; isEditing stays false.
            userRecord = RecordUtils.getLatestOrDefaultRecord(UserRecord())
        }
    }

    override fun initView() {
        super.initView()

        // New records default to the current time rather than the seeded record's time.
        val recordTime =
            if (isEditing) userRecord!!.recordTime else System.currentTimeMillis()
        findViewById<CalendarPickerView>(R.id.cpv)?.applyPickedDate(
            recordTime,
            null,
            null,
            null
        )

        // Fills the range list, unit, condition and note count before the click handlers are
        // wired.
        refreshViews()

        if (isEditing) {
            findViewById<TextView>(R.id.ac_tv_condition)?.text = getString(R.string.edit)
            findViewById<TextView>(R.id.tv_delete)?.visibility = View.VISIBLE

            // Both dialog buttons go through ConfirmDialogListener, index 0 for delete and 1 for
            // cancel, to RecordDeleteConfirm; if building the dialog throws, the error is printed
            // and no dialog appears.
            findViewById<TextView>(R.id.tv_delete)?.setDebouncedClickListener {
                val listener = RecordDeleteConfirm(this@EditRecordActivity)
                val builder = try {
                    CustomAlertDialog.Builder(this@EditRecordActivity).apply {
                        setMessage(R.string.delete_sure)
                        setPositiveButton(
                            R.string.delete,
                            ConfirmDialogListener(0, this, listener)
                        )
                        setNegativeButton(
                            R.string.cancel,
                            ConfirmDialogListener(1, this, listener)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                builder?.show()
            }
        } else {
            findViewById<TextView>(R.id.ac_tv_condition)?.text = getString(R.string.new_record)
            findViewById<TextView>(R.id.tv_delete)?.visibility = View.GONE
        }

        findViewById<ConstraintLayout>(R.id.cl_note_add)?.setDebouncedClickListener {
            toggleNoteDialog()
        }

        // fromSetting is false, so the last condition is not written to settings, but setResult
        // keeps its default and RESULT_OK is still set.
        findViewById<ImageView>(R.id.iv_close)?.setDebouncedClickListener {
            exitActivity(
                this, false
            )
        }

        // validateAndSaveBloodSugar returns true for invalid input, so the save handler runs only
        // for a value that passed; by then userRecord already holds that value.
        findViewById<ConstraintLayout>(R.id.cl_add)?.setDebouncedClickListener {
            if (!validateAndSaveBloodSugar(this)) {
                doAsync(SaveRecordHandler(this))
            }
        }

        // Request code 333 is handled in onActivityResult by refreshViews, so the range list shows
        // any changes.
        findViewById<View>(R.id.v_types)?.setDebouncedClickListener {
            startActivityForResult(
                Intent(this, EditTargetRangeActivity::class.java),
                333
            )
        }

        // The input filters depend on the unit setting: unit 0 allows at most four characters, any
        // other unit five.
        findViewById<AppCompatEditText>(R.id.ac_et_edit)?.filters =
            if (UnitSettings.instance.getUnit() == 0) arrayOf<InputFilter>(
                DecimalInputFilter(0.0, 1, 2, false, false),
                InputFilter.LengthFilter(4)
            ) else arrayOf<InputFilter>(
                DecimalInputFilter(0.0, 1, 3, false, false),
                InputFilter.LengthFilter(5)
            )
        findViewById<AppCompatEditText>(R.id.ac_et_edit)?.setText(
            formatGlucosePadded(
                userRecord!!.bloodSugar
            )
        )
        // Done or Enter only validates and stores the value in userRecord without saving; the
        // keyboard is hidden and the event consumed, and the check's result is ignored.
        findViewById<AppCompatEditText>(R.id.ac_et_edit)?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                validateAndSaveBloodSugar(this)
                hideKeyboard()
                true
            } else {
                false
            }
        }

        //condition
        findViewById<ConstraintLayout>(R.id.cl_guide_latest_condition)?.setOnClickListener {
            // The dialog opens with the current condition.
            ConditionDialogs.createConditionDialog(
                this,
                userRecord!!.condition
            ) {
                // The callback value is one-based while userRecord.condition is zero-based; a
                // callback of 3 stores 2. exitActivity reverses this with condition + 1.
                userRecord!!.condition = it - 1
                refreshViews()
            }?.show()
        }

        val displayMetrics = DisplayMetrics()
        // Density comes from the display metrics.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val density = displayMetrics.density

        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // getRealSize gives the full physical display height, system bars included.
        wm.defaultDisplay.getRealSize(point)
        val screenHeight = point.y

        // Posted to the top bar so ResizeEditTextTask runs after layout with the screen height and
        // density.
        findViewById<ConstraintLayout>(R.id.cl_top_bar)?.post(
            ResizeEditTextTask(
                this,
                screenHeight,
                density
            )
        )
    }

    /**
     * View
     */
    fun refreshViews() {
        // A new adapter on each call, so the list reflects the current userRecord.
        findViewById<RecyclerView>(R.id.rv_edit_range)?.setAdapter(
            EditRangeAdapter(
                this,
                userRecord!!
            )
        )
        findViewById<AppCompatTextView>(R.id.ac_tv_guide_latest_unit)?.setText(getString(UnitSettings.instance.getUnitLabel()))
        findViewById<AppCompatTextView>(R.id.ac_tv_guide_latest_condition_selected)?.apply {
            val condition = userRecord!!.condition
            // one name per condition type, indexed by ordinal - 1 (ALL_TYPES is left out)
            val names = arrayOfNulls<String>(ConditionType.values().size - 1)
            // Each condition type except ALL_TYPES is put at slot ordinal - 1 with its title
            // localized to Languages.currentLocale.
            ConditionType.values().filter { it != ConditionType.ALL_TYPES }.forEach {
                names[it.ordinal - 1] = getLocalizedString(
                    Languages.currentLocale,
                    it.titleResId,
                    this@EditRecordActivity
                )
            }
            // The stored zero-based condition indexes the array directly; condition 0 shows the
            // name of the type whose ordinal is 1.
            text = names[condition]
        }
        updateNoteCount()
    }

    /**
     * Always ends with a freshly built dialog shown: if one exists it is dismissed and the method
     * calls itself once to rebuild it.
     */
    fun toggleNoteDialog() {
        if (noteDialog == null) {
            noteDialog = EditNoteDialog(
                this,
                pendingNotesJson ?: notesJson ?: "[]"
            ) {
                // A true first flag keeps the text as a draft; otherwise it becomes the committed
                // notes and any draft is dropped.
                if (it.first) {
                    pendingNotesJson = it.second
                } else {
                    notesJson = it.second
                    pendingNotesJson = null
                }
                updateNoteCount()
            }

            noteDialog?.show()

            // The draft has already been handed to this dialog, so it is cleared; a later draft
            // callback may set it again.
            pendingNotesJson = null
        } else {
            noteDialog?.dismiss()
            noteDialog = null
            toggleNoteDialog()
        }
    }

    /**
     * Label and icon follow the committed note count: '["a","b"]' gives 2 and the x_notes text
     * with "2", one note gives a_note, and none gives the plain note label with the add icon.
     */
    fun updateNoteCount() {
        val notes = notesJson
        val jsonArray = if (notes.isNullOrEmpty()) JSONArray() else JSONArray(notes)
        val size = jsonArray.length()
        if (size > 0) {
            if (size > 1) {
                findViewById<AppCompatTextView>(R.id.ac_tv_note)?.text =
                    getString(R.string.x_notes, size.toString())
            } else {
                findViewById<AppCompatTextView>(R.id.ac_tv_note)?.text =
                    getString(R.string.a_note, size.toString())
            }

            findViewById<AppCompatImageView>(R.id.ac_iv_note_add)?.setImageResource(R.drawable.icon_note_edit)
        } else {
            findViewById<AppCompatTextView>(R.id.ac_tv_note)?.text =
                getString(R.string.note)

            findViewById<AppCompatImageView>(R.id.ac_iv_note_add)?.setImageResource(R.drawable.icon_note_add)
        }
    }

    /**
     * Activity Result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Drops notes that are no longer in the saved note list from UserSettings.getNoteArray,
        // keeping the rest in order: notes ["a","b"] and saved list ["b","c"] leave ["b"]. The
        // count is then updated and the dialog rebuilt.
        if (requestCode == 222) {
            val allArray = JSONArray(UserSettings.getNoteArray())
            val allSet = ArrayList<String>()
            for (i in 0 until allArray.length()) {
                allSet.add(allArray.get(i).toString())
            }
            // A null notesJson counts as no notes.
            val notes = if (notesJson != null) JSONArray(notesJson!!) else JSONArray()
            val notesList = ArrayList<String>()
            for (i in 0 until notes.length()) {
                notesList.add(notes.get(i).toString())
            }
            val newNotes = JSONArray().apply {
                notesList.forEach { note ->
                    if (allSet.contains(note)) {
                        put(note)
                    }
                }
            }
            notesJson = newNotes.toString()
            updateNoteCount()
            toggleNoteDialog()
        }
        // Request 333 comes from the range screen started in initView.
        if (requestCode == 333) {
            refreshViews()
        }
    }

    /**
     * Returns false, turning the base class's toolbar off.
     */
    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // Back does the same as the close icon: no condition saved, RESULT_OK set, activity
        // finished.
        exitActivity(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // ConditionDialogs keeps the open dialog in a shared field, so it is dismissed and the
        // reference cleared along with the activity's own notes dialog.
        ConditionDialogs.currentDialog?.dismiss()
        ConditionDialogs.currentDialog = null
        noteDialog?.dismiss()
        noteDialog = null
    }

    companion object {
        @JvmStatic
        fun exitActivity(
            activity: EditRecordActivity,
            fromSetting: Boolean = true,
            setResult: Boolean = true
        ) {
            if (fromSetting) {
                // Stores the condition one-based, the inverse of the minus one applied in the
                // condition dialog callback.
                UserSettings.setLastCondition(activity.userRecord!!.condition + 1)
            }
            if (setResult) {
                activity.setResult(Activity.RESULT_OK)
            }
            activity.finish()
        }

        @JvmStatic
        fun showDuplicateRecordDialog(activity: EditRecordActivity, record: UserRecord) {
            val listener = SaveRecordConfirm(activity, record)
            val builder = try {
                CustomAlertDialog.Builder(activity).apply {
                    setMessage(R.string.already_have)
                    setPositiveButton(
                        R.string.cover_previous_records,
                        ConfirmDialogListener(0, this, listener)
                    )
                    setNegativeButton(
                        R.string.add,
                        ConfirmDialogListener(1, this, listener)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            builder?.show()
        }

        /**
         * Returns true when the input was rejected, and on every path writes the field's final
         * value into userRecord. Empty text or a leading or trailing dot shows a toast and
         * restores the record's current value. A rounded value below 18 is reset to 18 and one
         * above 630 to 630, each with the same toast. For example, "700" shows the toast, sets the
         * field to the padded 630, stores 630 and returns true.
         */
        private fun validateAndSaveBloodSugar(activity: EditRecordActivity): Boolean {
            val input = activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)?.text?.toString()
            var invalid: Boolean = input.isNullOrEmpty() || input
                .startsWith(".") || input.endsWith(".")
            if (!invalid) {
                // The range check uses the rounded value, so the bounds apply after
                // roundGlucoseValueDefault.
                if (input!!.toDouble().roundGlucoseValueDefault() < 18.0) {
                    invalid = true
                    showToastMessage(
                        activity,
                        activity.window.decorView as ViewGroup,
                        getLocalizedFormattedString(
                            Languages.currentLocale,
                            R.string.please_input_vaild,
                            activity,
                            formatGlucosePadded(18.0) + "~" + formatGlucosePadded(630.0) + " " +
                                    activity.getString(UnitSettings.instance.getUnitLabel())
                        ),
                        R.drawable.icon_toast_alert,
                        false
                    )
                    activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)?.setText(
                        formatGlucosePadded(18.0)
                    )
                    // Moves the cursor to the end of the replacement text so the user can keep
                    // typing.
                    activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)
                        ?.setSelection(activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)?.text?.length ?: 0)
                } else if (input.toDouble().roundGlucoseValueDefault() > 630.0) {
                    invalid = true
                    showToastMessage(
                        activity,
                        activity.window.decorView as ViewGroup,
                        getLocalizedFormattedString(
                            Languages.currentLocale,
                            R.string.please_input_vaild,
                            activity,
                            formatGlucosePadded(18.0) + "~" + formatGlucosePadded(630.0) + " " +
                                    activity.getString(UnitSettings.instance.getUnitLabel())
                        ),
                        R.drawable.icon_toast_alert,
                        false
                    )
                    activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)?.setText(
                        formatGlucosePadded(630.0)
                    )
                    activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)
                        ?.setSelection(activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)?.text?.length ?: 0)
                }
            } else {
                showToastMessage(
                    activity,
                    activity.window.decorView as ViewGroup,
                    getLocalizedFormattedString(
                        Languages.currentLocale,
                        R.string.please_input_vaild,
                        activity,
                        formatGlucosePadded(18.0) + "~" + formatGlucosePadded(630.0) + " " +
                                activity.getString(UnitSettings.instance.getUnitLabel())
                    ),
                    R.drawable.icon_toast_alert,
                    false
                )
                activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)?.setText(
                    formatGlucosePadded(
                        activity.userRecord!!.bloodSugar
                    )
                )
                activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)
                    ?.setSelection(activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)?.text?.length ?: 0)
            }
            // Parse final blood sugar
            val record = activity.userRecord!!
            // Reads the field again after any reset, so the record gets the corrected value; if
            // the field is not found, the padded 18 is parsed instead.
            record.bloodSugar = activity.findViewById<AppCompatEditText>(R.id.ac_et_edit)?.text?.toString()
                ?.toDouble()?.roundGlucoseValueDefault()
                ?: formatGlucosePadded(18.0).toDouble()
            // Redraws the dependent views from the updated record.
            activity.refreshViews()
            return invalid
        }

        /**
         * Launches with request code 233 and adds "user_data" only for a non-null record, so null
         * opens new-record mode.
         */
        fun start(activity: Activity, userRecord: UserRecord?) {
            activity.startActivityForResult(Intent(activity, EditRecordActivity::class.java).apply {
                if (userRecord != null) {
                    putExtra("user_data", RecordUtils.toJson(userRecord))
                }
            }, 233)
        }
    }
}
