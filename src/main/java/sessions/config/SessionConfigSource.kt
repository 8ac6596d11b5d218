package sessions.config

import kotlin.time.Duration

/**
 * Session settings from one source; null means the source does not set the value.
 */
internal interface SessionConfigSource {
    val sessionsEnabled: Boolean?

    val sessionRestartTimeout: Duration?

    val samplingRate: Double?
}
