/*
 * Builds a GlideUrl whose request URL carries query parameters but whose cache key is only the
 * base URL, so one image fetched with different parameters maps to a single cache entry. Each
 * constructor hands the GlideUrl constructor a URL built by one of the companion buildUrl
 * overloads. It then stores the bare base URL in mSourceUrl, which getCacheKey returns.
 */
package qualaza.lamborghini.core.utils

import com.bumptech.glide.load.model.GlideUrl

/**
 * Custom version of [GlideUrl] which does not take the query parameters into account when caching:
 * the cache key is the base URL only.
 */
class GlideUrlWithQueryParameter : GlideUrl {
    /**
     * Assigned in every constructor body after super has run, and read only by getCacheKey.
     */
    private lateinit var mSourceUrl: String

    constructor(baseUrl: String, key: String, value: String) : super(
        buildUrl(
            baseUrl,
            key,
            value
        )
    ) {
        mSourceUrl = baseUrl
    }

    constructor(baseUrl: String, queryParams: Map<String, *>) : super(
        buildUrl(
            baseUrl,
            queryParams
        )
    ) {
        mSourceUrl = baseUrl
    }

    constructor(baseUrl: String, parametersString: String?) : super(
        buildUrl(
            baseUrl,
            parametersString
        )
    ) {
        mSourceUrl = baseUrl
    }

    override fun getCacheKey(): String {
        return mSourceUrl
    }

    override fun toString(): String {
        // The parent's cache key is the full URL with parameters, so printing this object shows
        // the real request rather than the shortened key.
        return super.getCacheKey()
    }

    companion object {
        private fun buildUrl(
            baseUrl: String,
            parametersString: String?
        ): String {
            val builder = StringBuilder(
                baseUrl
            )
            // A null string leaves baseUrl unchanged; the parameter string is appended verbatim,
            // not encoded.
            if (parametersString != null) {
                builder.append("?").append(parametersString)
            }
            return builder.toString()
        }

        private fun buildUrl(
            baseUrl: String,
            queryParameterKey: String,
            queryParameterValue: String
        ): String {
            val builder = StringBuilder(
                baseUrl
            )
            // Example: base "a/img?w=1" with key h and value 2 gives "a/img?w=1&h=2", while base
            // "a/img" gives "a/img?h=2". Keys and values are not encoded.
            if (builder.toString().contains("?")) {
                builder.append("&")
            } else {
                builder.append("?")
            }
            return builder.append(queryParameterKey).append("=").append(queryParameterValue)
                .toString()
        }

        private fun buildUrl(
            baseUrl: String,
            queryParameters: Map<String, *>
        ): String {
            val builder = StringBuilder(
                baseUrl
            )
            // Map iteration order sets parameter order, and an empty map returns baseUrl as is.
            // Values go through StringBuilder.append(Any?), so a null value is written as "null".
            for ((key, value) in queryParameters) {
                // Only the first parameter in the URL must contain the '?' symbol,
                // next parameters are concatenated with the '&' symbol
                if (builder.toString().contains("?")) {
                    builder.append("&")
                } else {
                    builder.append("?")
                }
                builder.append(key).append("=").append(value)
            }
            return builder.toString()
        }
    }
}
