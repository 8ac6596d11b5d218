/*
 * Reads session settings from the app manifest's meta-data, which is fetched once when the object
 * is built. Each property checks for its key first and returns null when the key is absent, so a
 * missing setting stays distinct from false or zero.
 */
package sessions.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * [SessionConfigSource] implementation that reads local configuration settings from `Context`'s
 * [ApplicationInfo.metaData].
 */
internal class ManifestSessionConfig(appContext: Context) : SessionConfigSource {
  /**
   * Without any meta-data, the empty Bundle makes every property return null.
   */
  private val settings: Bundle =
    appContext.packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle.EMPTY

  override val sessionsEnabled: Boolean?
    get() = if (settings.containsKey(SESSIONS_ENABLED)) {
      settings.getBoolean(SESSIONS_ENABLED)
    } else {
      null
    }

  override val sessionRestartTimeout: Duration?
    get() = if (settings.containsKey(SESSIONS_RESTART_TIMEOUT)) {
      // The value is read as whole seconds, so 1800 becomes a 30-minute Duration.
      settings.getInt(SESSIONS_RESTART_TIMEOUT).toDuration(DurationUnit.SECONDS)
    } else {
      null
    }

  override val samplingRate: Double?
    get() = if (settings.containsKey(SESSIONS_SAMPLING_RATE)) {
      // The value is passed through without any range check.
      settings.getDouble(SESSIONS_SAMPLING_RATE)
    } else {
      null
    }

  private companion object {
    const val SESSIONS_ENABLED = "firebase_sessions_enabled"
    const val SESSIONS_SAMPLING_RATE = "firebase_sessions_sampling_rate"
    const val SESSIONS_RESTART_TIMEOUT = "firebase_sessions_sessions_restart_timeout"
  }
}
