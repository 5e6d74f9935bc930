/*
 * Holds one process-wide PageCache in a singleton built at class load, reached only through static
 * methods. getLock returns a fixed CacheOwner instance for callers to synchronize on, while
 * getCache and setCache take no lock themselves. isInitialized reports a flag the constructor sets
 * to false.
 */
package app.cache.holder;

import app.cache.holder.store.PageCache;

public final class CacheHolder
{
    private static final CacheHolder       INSTANCE;
    private              PageCache         cache;
    private final        Object            lock;
    private volatile     boolean           initialized;

    static
    {
        INSTANCE = new CacheHolder();
    }

    private CacheHolder()
    {
        this.lock = new CacheOwner(this, (byte) 0);
        this.initialized = false;
    }

    public static PageCache getCache()
    {
        return CacheHolder.INSTANCE.cache;
    }

    public static void setCache(final PageCache cache)
    {
        CacheHolder.INSTANCE.cache = cache;
    }

    public static Object getLock()
    {
        return CacheHolder.INSTANCE.lock;
    }

    public static boolean isInitialized()
    {
        return CacheHolder.INSTANCE.initialized;
    }
}
