package com.dorrabex.qualaza.core.data.networking

/**
 * A query parameter value that is already percent-encoded: the request helpers append it to the
 * URL as given, with no second encoding.
 */
data class EncodedQueryValue(val value: String)
