package app.belrebex.model

/**
 * Holds the package name of the target app.
 */
data class BELREBEXScreenData(
    val targetAppPackageName: String?
)
