package app.ui.base;

import k.p.h;

/**
 * Declares no members of its own; T is not used here.
 */
public interface ScopedLifecycleOwner<T> extends h {
}
