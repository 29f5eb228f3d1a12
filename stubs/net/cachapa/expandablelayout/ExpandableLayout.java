// Stand-in for net.cachapa.expandablelayout.ExpandableLayout (served by no registry reached here),
// written for this app: a frame that starts collapsed (gone) and shows its content on expand.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /**
     * Shows the content; the animation is not drawn here, so animate changes nothing.
     */
    public void expand(boolean animate) {
        setVisibility(View.VISIBLE);
    }
}
