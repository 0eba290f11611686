package technology.cariad.cat.httpclient

/**
 * Defines a parameter for a Request
 */

data class Parameter(val field: String, val value: String? = null)
