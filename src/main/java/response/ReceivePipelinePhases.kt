/*
 * Defines the ordered phases of the receive pipeline: Receive, Parse, Transform, State, After. The
 * pipeline can be switched off through the constructor flag.
 */
package response

import pipeline.Pipeline
import pipeline.PipelinePhase

class ReceivePipelinePhases internal constructor(
    private val enabled: kotlin.Boolean = true
) : Pipeline(Receive, Parse, Transform, State, After) {

    /**
     * Reports the constructor flag, which defaults to true.
     */
    override fun isEnabled() : Boolean {
        return enabled
    }

    companion object {
        val Receive: PipelinePhase = PipelinePhase("Receive")

        val Parse: PipelinePhase = PipelinePhase("Parse")

        val Transform: PipelinePhase = PipelinePhase("Transform")

        /**
         * State and After are private, so only Receive, Parse and Transform can be named from
         * outside.
         */
        private val State: PipelinePhase = PipelinePhase("State")

        private val After: PipelinePhase = PipelinePhase("After")
    }
}
