package qr.matrix

/**
 * The module grid of a QR code: size x size cells, each dark or light.
 */
class QrMatrix(val size: Int)
