package app.pool

/**
 * Synchronized pool of objects.
 */
public open class SynchronizedPool : SimplePool {
    /**
     * Creates a new synchronized pool.
     * @param maxPoolSize the maximum number of objects to store
     */
    public constructor(maxPoolSize: Int) : super(maxPoolSize)

    /**
     * One lock guards both operations, so the duplicate check and the store in release cannot
     * interleave with acquire.
     */
    private val lock: Any = Any()

    public override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super<SimplePool>.release(instance)
        }
    }

    public override fun acquire(): Any? {
        synchronized(lock) {
            return super<SimplePool>.acquire()
        }
    }
}
