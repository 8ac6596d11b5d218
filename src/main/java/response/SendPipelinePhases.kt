/*
 * Defines the send pipeline phases in the order Before, State, After. The constructor flag, true
 * by default, is reported by isEnabled.
 */
package response

import pipeline.Pipeline
import pipeline.PipelinePhase

class SendPipelinePhases internal constructor(
    private val enabled: kotlin.Boolean = true
) : Pipeline(Before, State, After) {

    override fun isEnabled() : Boolean {
        return enabled
    }

    companion object {
        val Before: PipelinePhase = PipelinePhase("Before")

        /**
         * State is private, so only Before and After can be referenced from outside.
         */
        private val State: PipelinePhase = PipelinePhase("State")

        val After: PipelinePhase = PipelinePhase("After")
    }
}
