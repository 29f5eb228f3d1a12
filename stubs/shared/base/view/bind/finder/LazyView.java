// Stand-in for the maker's view-binding helpers (shared.base.view.bind.finder, not served by any
// registry): a read-only property that finds its view on first read and keeps it.
package shared.base.view.bind.finder;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class LazyView<V extends View> implements ReadOnlyProperty<Object, V> {
    private final Function2<Object, KProperty<?>, ? extends V> initializer;
    private V value;

    public LazyView(Function2<Object, KProperty<?>, ? extends V> initializer) {
        this.initializer = initializer;
    }

    @Override
    public V getValue(Object thisRef, KProperty<?> property) {
        if (value == null) {
            value = initializer.invoke(thisRef, property);
        }
        return value;
    }
}
