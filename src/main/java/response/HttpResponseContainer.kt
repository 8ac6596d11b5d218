/*
 * Pairs a response value with the TypeInfo it is expected to be read as. Equality and hashing use
 * both fields.
 */
package response

import app.typeinfo.TypeInfo

internal class HttpResponseContainer(
    val expectedType: TypeInfo,
    val response: Any
) {

    /**
     * Returns the stored object unchanged, with no conversion to expectedType.
     */
    fun responseValue(): Any {
        return response
    }

    /**
     * Two containers are equal only when both the expected type and the response are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpResponseContainer) return false

        if (expectedType != other.expectedType) return false
        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        var result = expectedType.hashCode()
        // Both fields are combined with the 31 multiplier, which keeps the hash consistent with
        // equals.
        result = 31 * result + response.hashCode()
        return result
    }

    override fun toString(): String {
        return "HttpResponseContainer(expectedType=$expectedType, response=$response)"
    }
}
