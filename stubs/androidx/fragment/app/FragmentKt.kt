// Stand-in for fragment-ktx's Fragment extensions (fragment-ktx is not served by Maven Central):
// the one extension this app calls, handing on to the Fragment API.
@file:JvmName("FragmentKt")

package androidx.fragment.app

import android.os.Bundle

fun Fragment.setFragmentResult(requestKey: String, result: Bundle) {
    parentFragmentManager.setFragmentResult(requestKey, result)
}
