package app.config2

import app.config2.c_2
import app.config2.g_2
import app.config2.q_2

internal fun c_2.getFirebaseInstance(): g_2 = g_2.m()


/**
 * There is no backing field, so every read calls getFirebaseInstance() again.
 */
internal val c_2.getOptions2: q_2
    get() = c_2.getFirebaseInstance().p()
