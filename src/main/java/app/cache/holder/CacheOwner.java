/*
 * Package-private holder of a back reference to a CacheHolder; the byte marker argument is
 * ignored.
 */
package app.cache.holder;

final class CacheOwner
{
    final CacheHolder outer;

    private CacheOwner(final CacheHolder cacheHolder)
    {
        this.outer = cacheHolder;
    }

    CacheOwner(final CacheHolder cacheHolder, final byte marker)
    {
        this(cacheHolder);
    }
}
