package app.model

/** A package category tile: its id, name and icon type (1 to 4 pick an icon, others a placeholder). */
data class PackageItem(
    val id: Int,
    val name: String,
    val type: Int,
    val description: String = ""
)
