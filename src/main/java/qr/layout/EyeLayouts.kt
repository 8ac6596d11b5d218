package qr.layout

/**
 * Returns which neighbouring cells of the given eye (0..3) are occupied;
 * the fourth eye (3) is only allowed when [isFourthEye] is set.
 */
fun Neighbors.Companion.neighborsForEye(eye: Int, isFourthEye: Boolean): Neighbors {
    // Each flag tied to isFourthEye is true only when eye 3 exists; the others are fixed per eye.
    return when (eye) {
        0 -> Neighbors(
            right = true,
            bottom = true,
            bottomRight = isFourthEye,
        )

        1 -> Neighbors(
            left = true,
            bottom = isFourthEye,
            bottomLeft = true,
        )

        2 -> Neighbors(
            top = true,
            right = isFourthEye,
            topRight = true,
        )

        3 -> {
            // Eye 3 throws IllegalStateException unless isFourthEye is set.
            if (!isFourthEye) {
                error("Fourth eye is disabled")
            }
            Neighbors(
                topLeft = true,
                top = true,
                left = true,
            )
        }

        else -> {
            // Anything outside 0..3 also throws IllegalStateException.
            error("Incorrect eye number: $eye")
        }
    }
}
