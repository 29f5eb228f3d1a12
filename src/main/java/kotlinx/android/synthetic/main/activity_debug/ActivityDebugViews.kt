// The views of activity_debug, as the Kotlin synthetic imports read them (nothing generates this
// package any more).
package kotlinx.android.synthetic.main.activity_debug

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import fensaza.bloodsugartracking.diabetesapp.R

/**
 * Each getter calls findViewById on every read, with nothing cached, and gives null until
 * setContentView has put a layout holding that id in place; findViewById casts to the declared
 * type, so a view of another class under the id throws ClassCastException at the caller.
 */
val Activity.cl_top_bar: ConstraintLayout? get() = findViewById(R.id.cl_top_bar)
val Activity.iv_back: AppCompatImageView? get() = findViewById(R.id.iv_back)
val Activity.cl_delete_all_record: ConstraintLayout? get() = findViewById(R.id.cl_delete_all_record)
val Activity.cl_debug_ads: ConstraintLayout? get() = findViewById(R.id.cl_debug_ads)
val Activity.cl_add_data: ConstraintLayout? get() = findViewById(R.id.cl_add_data)
val Activity.cl_show_low_memory_dialog: ConstraintLayout? get() = findViewById(R.id.cl_show_low_memory_dialog)
val Activity.cl_show_rate_feedback_dialog: ConstraintLayout? get() = findViewById(R.id.cl_show_rate_feedback_dialog)
val Activity.cl_show_entered_same_name: ConstraintLayout? get() = findViewById(R.id.cl_show_entered_same_name)
/**
 * The switches are found the same way; their type is nullable, so reading isChecked or setting a
 * listener needs a null check or a safe call.
 */
val Activity.sc_open_ab_test: SwitchCompat? get() = findViewById(R.id.sc_open_ab_test)
val Activity.sc_ab_essay_default_use_english: SwitchCompat? get() = findViewById(R.id.sc_ab_essay_default_use_english)
val Activity.sc_always_show_rate: SwitchCompat? get() = findViewById(R.id.sc_always_show_rate)
val Activity.sc_always_show_faq_tip: SwitchCompat? get() = findViewById(R.id.sc_always_show_faq_tip)
val Activity.sc_share_use_text_1: SwitchCompat? get() = findViewById(R.id.sc_share_use_text_1)
val Activity.sc_always_show_guide: SwitchCompat? get() = findViewById(R.id.sc_always_show_guide)
