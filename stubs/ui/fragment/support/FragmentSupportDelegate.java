// Stand-in for the maker's fragment-support library (ui.fragment.support, not served by any
// registry): the per-fragment support state that app.ui.animation.AnimationQueue reads (the
// fragment's context and its enter animation, none by default). BaseFragment owns one.
package ui.fragment.support;

import android.content.Context;

import ui.fragment.support.transition.helper.AnimationSpec;

public class FragmentSupportDelegate {
    public Context context;
    /** The enter animation resource, Integer.MIN_VALUE when none is set. */
    public int animResId = Integer.MIN_VALUE;
    public AnimationSpec animationSpec;
}
