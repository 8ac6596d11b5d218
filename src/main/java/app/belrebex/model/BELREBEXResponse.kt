package app.belrebex.model

/**
 * The payment app's answer as received; BELREBEXResponseWrapper carries it.
 */
data class BELREBEXResponse(
    val response: String?
)
