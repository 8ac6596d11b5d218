/*
 * Wraps a voice name and converts it to a serializable form whose JSON key is "voice_name".
 */
package com.google.firebase.ai.type

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@PublicPreviewAPI
public class Voice(public val voiceName: String) {
    internal fun toInternal() = Internal(voiceName)

    @Serializable
    internal data class Internal(@SerialName("voice_name") val voiceName: String)
}
