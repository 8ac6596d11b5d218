package app.helper

abstract class StringSanitizer {

    companion object {

        fun clean(data: String): String {
            // Returns the text, or an empty string when it is the literal "null".
            if (!data.equals(null)) {
                if (data != "null") return data
            }
            return ""
        }
    }

}
