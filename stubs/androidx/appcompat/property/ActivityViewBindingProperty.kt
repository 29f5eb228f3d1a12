// Stand-in for the maker's view-binding delegate library (androidx.appcompat.property, not served
// by any registry), written for this app from how its activities use it: the binding is made by
// the given binder on first read, from the activity's content view, and kept for later reads.
package androidx.appcompat.property

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingProperty<A : ComponentActivity, T : ViewBinding>(
    private val viewBinder: (A) -> T
) : ReadOnlyProperty<A, T> {

    private var binding: T? = null

    override fun getValue(thisRef: A, property: KProperty<*>): T {
        return binding ?: viewBinder(thisRef).also { binding = it }
    }
}

/** The root view of the layout set with setContentView. */
fun findRootView(activity: Activity): View {
    val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
    return contentView.getChildAt(0)
}
