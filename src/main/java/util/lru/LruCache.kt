/*
 * Wraps an access-ordered LinkedHashMap, so get and put move keys to the most recently used end
 * while remove drops them.
 */
package util.lru

class LruCache(
    capacity: Int,
    loadFactor: Float
) {
    // access order: iteration runs from least to most recently used
    private val map: LinkedHashMap<Any, Any> = LinkedHashMap(capacity, loadFactor, true)

    fun get(key: Any): Any? = map[key]

    /**
     * Returns the map's live entry view, not a copy, so iteration follows recency order and
     * removals through it change the cache.
     */
    fun entries(): MutableSet<MutableMap.MutableEntry<Any, Any>> = map.entries

    fun put(key: Any, entry: Any): Any? {
        return map.put(key, entry)
    }

    fun remove(key: Any): Any? {
        return map.remove(key)
    }

    val isEmpty: Boolean
        get() = map.isEmpty()
}
