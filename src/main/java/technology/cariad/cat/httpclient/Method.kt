/*
 * Wraps an HTTP method name. Equality is by rawValue, case-sensitive and unchecked, so
 * Method("GET") equals Method.GET but Method("get") does not.
 */
package technology.cariad.cat.httpclient

data class Method(val rawValue: String) {

    companion object {

        // Standardized HTTP methods
        val GET = Method("GET")
        val POST = Method("POST")
        val PUT = Method("PUT")
        val DELETE = Method("DELETE")
        val HEAD = Method("HEAD")
        val PATCH = Method("PATCH")
        val OPTIONS = Method("OPTIONS")
        val CONNECT = Method("CONNECT")
        val TRACE = Method("TRACE")
    }

}
