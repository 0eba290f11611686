/*
 * Builds a GraphQL request body as a UTF-8 JSON object holding the query and, when given, the
 * operation name and variables.
 */
package technology.cariad.cat.httpclient

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull

internal class GraphQLBody(val query: String, val operationName : String? = null, val variables: Variables? = null) : HttpRequestBody {
    /**
     * Wraps a single variable in Variables, so on this path variables is never null, even when
     * variable is null.
     */
    constructor(query: String, operationName: String? = null, variable: Variable?) :
            this(query, operationName, Variables(variable))

    /**
     * The JSON is built fresh on every bodyBytes call rather than cached.
     */
    private fun getBody(): JSONObject =
        JSONObject().encode(query, "query")
            .encodeNonNull(operationName, "operationName")
            .encodeNonNull(variables, "variables")

    override val charset: Charset get() = Charset.UTF_8
    override val contentType : ContentType get() = ContentType.APPLICATION_JSON
    /**
     * Encodes with UTF-8 to agree with the charset property reported above.
     */
    override fun bodyBytes(): ByteArray = getBody().toString().toByteArray(Charsets.UTF_8)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GraphQLBody

        if (query != other.query) return false
        if (operationName != other.operationName) return false
        // The variables comparison relies on that type's own equals.
        if (variables != other.variables) return false

        return true
    }

    override fun hashCode(): Int {
        var result = query.hashCode()
        result = 31 * result + (operationName?.hashCode() ?: 0)
        result = 31 * result + (variables?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GraphQLBody(query='$query', operationName=$operationName, variables=$variables)"
    }
}
