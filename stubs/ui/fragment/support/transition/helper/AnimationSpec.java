// Stand-in for the maker's fragment-support library (ui.fragment.support, not served by any
// registry): a fragment transition's animation, read by app.ui.animation.AnimationQueue.
package ui.fragment.support.transition.helper;

import android.view.animation.Animation;

public class AnimationSpec {
    public Animation animation;
}
