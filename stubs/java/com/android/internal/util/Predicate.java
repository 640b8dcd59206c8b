// Stand-in for the hidden platform interface com.android.internal.util.Predicate, which android-all 15 lacks and Fresco 0.9.0 needs.
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
