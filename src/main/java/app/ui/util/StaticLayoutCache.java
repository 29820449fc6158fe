package app.ui.util;

import android.text.StaticLayout;
import android.util.LruCache;

/**
 * Offers caching of StaticLayouts, using an LRU
 */
@e.i(d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u00c2\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0013\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\n\u001a\u00020\u0007H\u0086\u0002J\u0019\u0010\u000b\u001a\u00020\f2\u0006\u0010\n\u001a\u00020\u00072\u0006\u0010\r\u001a\u00020\bH\u0086\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u001a\u0010\u0005\u001a\u000e\u0012\u0004\u0012\u00020\u0007\u0012\u0004\u0012\u00020\b0\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e", d2 = {"Lcom/calvotro/classtable/extension/common/StaticLayoutCache;", "", "()V", "MAX_SIZE", "", "cache", "Landroid/util/LruCache;", "", "Landroid/text/StaticLayout;", "get", "key", "set", "", "staticLayout", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class StaticLayoutCache {
    public static final StaticLayoutCache instance = new StaticLayoutCache();
    public static final LruCache<String, StaticLayout> cache = new LruCache(50) {
        @Override
        public Object create(Object key) {
            if (key == null) {
                e.a0.c.i.a("key");
                throw null;
            }
            return null;
        }

        @Override
        public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
            if (key == null) {
                e.a0.c.i.a("key");
                throw null;
            }
            if (oldValue == null) {
                e.a0.c.i.a("oldValue");
                throw null;
            }
        }

        @Override
        public int sizeOf(Object key, Object value) {
            if (key == null) {
                e.a0.c.i.a("key");
                throw null;
            }
            if (value == null) {
                e.a0.c.i.a("value");
                throw null;
            }
            return 1;
        }
    };

    public final StaticLayout getLayout(String str) {
        if (str == null) {
            e.a0.c.i.a("key");
            throw null;
        }
        return cache.get(str);
    }

    public final void putLayout(String str, StaticLayout staticLayout) {
        if (str == null) {
            e.a0.c.i.a("key");
            throw null;
        }
        if (staticLayout == null) {
            e.a0.c.i.a("staticLayout");
            throw null;
        }
        cache.put(str, staticLayout);
    }
}
