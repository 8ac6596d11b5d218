/*
 * Keeps released objects in a fixed-size array used as a stack, so acquire returns the most
 * recently released one; it takes no locks.
 */
package app.pool

import androidx.core.util.Pools.Pool

/**
 * Simple (non-synchronized) pool of objects.
 */
public open class SimplePool : Pool<Any> {
    /**
     * Slots below size hold objects; the rest are null.
     */
    private var size: Int = 0
    private val pool: Array<Any?>

    /**
     * Creates a new pool.
     * @param maxPoolSize the maximum number of objects to store
     */
    public constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls<Any>(maxPoolSize)
    }

    /**
     * Matches by identity, not equals.
     */
    private fun contains(instance: Any?): Boolean {
        for (i: Int in 0.until(this.size)) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    public override fun release(instance: Any): Boolean {
        check(!contains(instance)) { "Already in the pool!" }
        // A full pool drops the instance and returns false.
        if (this.size < pool.size) {
            pool[this.size] = instance
            this.size = this.size + 1
            return true
        }
        return false
    }

    public override fun acquire(): Any? {
        if (this.size > 0) {
            val i: Int = this.size - 1
            val instance: Any = pool[i] as Any
            // Clearing the slot drops the pool's reference to the handed-out object.
            pool[i] = null
            this.size = this.size - 1
            return instance
        }
        return null
    }
}
