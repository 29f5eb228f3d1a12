// The views of fragment_home, as the Kotlin synthetic imports read them (nothing generates this
// package any more).
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import fensaza.bloodsugartracking.diabetesapp.R

/**
 * Fragment.view is null before onCreateView returns and after onDestroyView, so each getter below
 * gives null then instead of throwing; every read searches the view tree anew.
 */
private fun <T : View> Fragment.find(id: Int): T? = view?.findViewById(id)

/**
 * Only the fragment's own view tree is searched, not the activity's, so a view with this id
 * elsewhere on screen is not found.
 */
val Fragment.cl_root: ConstraintLayout? get() = find(R.id.cl_root)
val Fragment.rv_home_stage: RecyclerView? get() = find(R.id.rv_home_stage)
val Fragment.rv_home_knowledge: RecyclerView? get() = find(R.id.rv_home_knowledge)
val Fragment.cl_more: ConstraintLayout? get() = find(R.id.cl_more)
val Fragment.cl_all: ConstraintLayout? get() = find(R.id.cl_all)
val Fragment.cl_add: ConstraintLayout? get() = find(R.id.cl_add)
val Fragment.cl_add_now: ConstraintLayout? get() = find(R.id.cl_add_now)
val Fragment.ac_tv_all: AppCompatTextView? get() = find(R.id.ac_tv_all)
