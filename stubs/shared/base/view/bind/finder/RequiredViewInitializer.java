// Stand-in for the maker's view-binding helpers (shared.base.view.bind.finder, not served by any
// registry): looks a view up with a finder and fails when it is missing.
package shared.base.view.bind.finder;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public final class RequiredViewInitializer implements Function2<Object, KProperty<?>, View> {
    private final Function2<Object, Integer, View> finder;
    private final int id;

    public RequiredViewInitializer(Function2<Object, Integer, View> finder, int id) {
        this.finder = finder;
        this.id = id;
    }

    @Override
    public View invoke(Object owner, KProperty<?> property) {
        View view = finder.invoke(owner, id);
        if (view == null) {
            throw new IllegalStateException("View ID " + id + " for '" + property.getName() + "' not found.");
        }
        return view;
    }
}
