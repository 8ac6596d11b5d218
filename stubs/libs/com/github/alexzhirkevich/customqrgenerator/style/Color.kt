// Stand-in for custom-qr-generator's colour helper (com.github.alexzhirkevich:custom-qr-generator).
package com.github.alexzhirkevich.customqrgenerator.style

/** An ARGB colour given as a Long, e.g. 0xFF345288, as an Int. */
fun Color(argb: Long): Int = argb.toInt()
