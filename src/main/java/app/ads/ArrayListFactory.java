/*
 * Each create call returns a new, empty ArrayList sized for two elements.
 */
package app.ads;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A factory for ArrayLists.
 */
public final class ArrayListFactory<V> implements Serializable, ValueFactory {
    @Override
    public final Object create() {
        return new ArrayList(2);
    }
}
