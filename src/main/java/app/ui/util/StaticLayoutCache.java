/*
 * One shared LruCache, keyed by string and sized by entry count, holds up to 50 StaticLayouts.
 * getLayout returns null on a miss, and putLayout adds an entry or replaces one. The cache is
 * static, so every StaticLayoutCache object, instance included, sees the same entries.
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.text.StaticLayout;
import android.util.LruCache;

/**
 * Offers caching of StaticLayouts, using an LRU
 */
public final class StaticLayoutCache {
    public static final StaticLayoutCache instance = new StaticLayoutCache();
    /**
     * With sizeOf returning 1, the limit of 50 is a count of entries; a put past that drops the
     * least recently used entry.
     */
    public static final LruCache<String, StaticLayout> cache = new LruCache(50) {
        @Override
        public Object create(Object key) {
            if (key == null) {
                Intrinsics.checkNotNullParameter(key, "key");
                throw null;
            }
            // Returning null means a miss builds nothing, and get returns null.
            return null;
        }

        @Override
        public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
            if (key == null) {
                Intrinsics.checkNotNullParameter(key, "key");
                throw null;
            }
            if (oldValue == null) {
                Intrinsics.checkNotNullParameter(oldValue, "oldValue");
                throw null;
            }
        }

        @Override
        public int sizeOf(Object key, Object value) {
            if (key == null) {
                Intrinsics.checkNotNullParameter(key, "key");
                throw null;
            }
            if (value == null) {
                Intrinsics.checkNotNullParameter(value, "value");
                throw null;
            }
            return 1;
        }
    };

    public final StaticLayout getLayout(String key) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(key, "key");
            throw null;
        }
        return cache.get(key);
    }

    public final void putLayout(String key, StaticLayout staticLayout) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(key, "key");
            throw null;
        }
        if (staticLayout == null) {
            Intrinsics.checkNotNullParameter(staticLayout, "staticLayout");
            throw null;
        }
        cache.put(key, staticLayout);
    }
}
