// Stand-in for the maker's view-binding helpers (shared.base.view.bind.finder, not served by any
// registry): finds a view by id in a fragment's view, null before the view exists.
package shared.base.view.bind.finder;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

public final class FragmentViewFinder implements Function2<Object, Integer, View> {
    public static final FragmentViewFinder INSTANCE = new FragmentViewFinder();

    private FragmentViewFinder() {
    }

    @Override
    public View invoke(Object fragment, Integer id) {
        View view = ((Fragment) fragment).getView();
        return view == null ? null : view.findViewById(id);
    }
}
