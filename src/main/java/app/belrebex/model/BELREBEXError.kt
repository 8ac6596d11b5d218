package app.belrebex.model

/**
 * An error code and message.
 */
data class BELREBEXError(
    val errorCode: Int?,
    val message: String?
)
