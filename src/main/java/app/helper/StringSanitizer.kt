/*
 * clean returns an empty string for any input, because the comparison inside it changes nothing.
 */
package app.helper

abstract class StringSanitizer {

    companion object {

        fun clean(data: String): String {
            if (!data.equals(null)) {
                data == "null"
            }
            return ""
        }
    }

}
