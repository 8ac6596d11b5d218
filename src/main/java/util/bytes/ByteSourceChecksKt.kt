/*
 * Reports whether a ByteSource is empty by checking that its size is zero.
 */
package util.bytes

fun ByteSource.isEmpty(): Boolean {
    return size() == 0
}
