// Stand-in for the maker's base UI library (androidx.appcompat.ui.base.event, not served by any
// registry): a named-event bus; notify(event, args) reaches every live BaseFragment whose
// listEvents() holds the event, on the main thread.
package androidx.appcompat.ui.base.event

import android.os.Handler
import android.os.Looper
import androidx.appcompat.ui.base.BaseFragment
import java.util.concurrent.CopyOnWriteArrayList

class EventManager private constructor() {
    private val fragments = CopyOnWriteArrayList<BaseFragment>()

    fun register(fragment: BaseFragment) {
        fragments.addIfAbsent(fragment)
    }

    fun unregister(fragment: BaseFragment) {
        fragments.remove(fragment)
    }

    fun notify(event: String, vararg args: Any?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { notify(event, *args) }
            return
        }
        for (fragment in fragments) {
            if (fragment.listEvents()?.contains(event) == true) {
                fragment.onEvent(event, *args)
            }
        }
    }

    companion object {
        private val shared = EventManager()

        @JvmStatic
        fun getInstance(): EventManager = shared
    }
}
