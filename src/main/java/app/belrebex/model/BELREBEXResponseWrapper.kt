package app.belrebex.model

/**
 * Holds a BELREBEX response, its screen data or an error.
 */
data class BELREBEXResponseWrapper(
    val belreBexResponse: BELREBEXResponse? = null,
    val screenData: BELREBEXScreenData? = null,
    val error: BELREBEXError? = null
)
