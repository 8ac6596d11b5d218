/*
 * Groups an event's session id, timestamp and optional extra keys, which default to an empty map.
 */
package app.event

data class EventMetadata @JvmOverloads constructor(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, Any> = emptyMap()
)
