/*
 * Holds two switches, both true by default, in one instance created when the class loads;
 * setCachePolicy replaces both at once.
 */
package lib.common.data.cache;

/**
 * The app-wide policy of the information caches: whether a load may answer from what is cached,
 * and whether what it loads is kept.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    private boolean readCache = true;
    private boolean writeCache = true;

    public static CacheManager getInstance() {
        return instance;
    }

    public void setCachePolicy(boolean readCache, boolean writeCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
    }
}
