/*
 * A LifecycleOwner with a type parameter T that adds no methods of its own.
 */
package app.ui.base;

import androidx.lifecycle.LifecycleOwner;

public interface ScopedLifecycleOwner<T> extends LifecycleOwner {
}
