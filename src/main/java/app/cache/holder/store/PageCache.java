package app.cache.holder.store;

/**
 * The cache CacheHolder keeps. No member of it is used.
 */
public class PageCache {
}
