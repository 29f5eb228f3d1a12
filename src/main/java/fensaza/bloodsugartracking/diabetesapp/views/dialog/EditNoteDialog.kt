/*
 * A bottom sheet of note chips laid out in a centered flexbox, with a fixed "add" entry (flag
 * true) at the front. Its adapter gets selectedJson and the list. When the adapter reports a pick,
 * the dialog forwards it to noteSelectedListener and then closes. The close icon and the save
 * button share EditNoteClickListener, with codes 0 and 1.
 */
package fensaza.bloodsugartracking.diabetesapp.views.dialog

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.settings.ConfigFlags
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.utils.adapters.EditNoteDialogAdapter
import fensaza.bloodsugartracking.diabetesapp.views.flexbox.FlexboxLayoutManager
import fensaza.bloodsugartracking.diabetesapp.views.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONArray
import unnamed.EditNoteClickListener

/**
 * Bottom sheet of note chips: an add entry first, then the notes from ConfigFlags.defaultNotes.
 */
class EditNoteDialog(
    private val activity: Activity,
    selectedJson: String,
    @JvmField val noteSelectedListener: (Pair<Boolean, String>) -> Unit
) : AppBottomSheetDialog(activity) {
    @JvmField
    val adapter: EditNoteDialogAdapter

    init {
        val notesList = ArrayList<Pair<String, Boolean>>()
        val addLabel = activity.getString(R.string.edit_add)
        notesList.add(Pair(addLabel, true))
        // Any parse error ends the loop but keeps the entries already added. Invalid JSON
        // therefore leaves only the add entry.
        try {
            val json = ConfigFlags.defaultNotes

            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                // A missing "note" key gives an empty string, and a missing "isDefault" key gives
                // false.
                val noteText = jsonArray.getJSONObject(i).optString("note")
                val isDefault = jsonArray.getJSONObject(i).optBoolean("isDefault")
                notesList.add(Pair(noteText, isDefault))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter = EditNoteDialogAdapter(activity, selectedJson, notesList) {
            // The listener runs before the sheet closes.
            noteSelectedListener(it)
            dismiss()
        }

        val layoutInflater = layoutInflater
        val dialogContentView: View = layoutInflater.inflate(R.layout.dialog_edit_note, null)
        // This resolves to the override below, so the sheet setup runs during init. The adapter
        // must already be assigned above, because the override attaches it.
        setContentView(dialogContentView)

    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // The view's parent must be the bottom sheet container, or BottomSheetBehavior.from
        // throws.
        val sheetContainer =
            view.parent as View
        val behavior = BottomSheetBehavior.from<View?>(sheetContainer)
        behavior.isDraggable = false
        // With a peek height larger than any content and dragging off, the sheet opens at full
        // content height and cannot be dragged closed.
        behavior.peekHeight = Int.MAX_VALUE


        val flexboxLayoutManager = FlexboxLayoutManager(activity)
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER


        findViewById<RecyclerView>(R.id.rv_notes)?.run {
            layoutManager = flexboxLayoutManager
        }
        findViewById<RecyclerView>(R.id.rv_notes)?.run {
            adapter = this@EditNoteDialog.adapter
        }

        findViewById<AppCompatImageView>(R.id.iv_close)?.run {
            setOnClickListener(EditNoteClickListener(0, this@EditNoteDialog))
        }

        findViewById<AppCompatButton>(R.id.acb_save)?.setOnClickListener(EditNoteClickListener(1, this@EditNoteDialog))
    }
}
