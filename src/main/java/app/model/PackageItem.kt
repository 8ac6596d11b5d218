package app.model

/**
 * A package category row: its id, name and type (which icon it shows), with an optional
 * description.
 */
data class PackageItem(
    val id: Int,
    val name: String,
    val type: Int,
    val description: String = ""
)
