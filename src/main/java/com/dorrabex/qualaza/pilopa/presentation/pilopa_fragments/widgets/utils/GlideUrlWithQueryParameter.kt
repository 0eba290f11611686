/*
 * Builds a Glide URL by appending query parameters to a base URL and keys Glide's cache on the
 * base URL alone. Each constructor passes its result from a matching buildUrl overload to
 * GlideUrl, then stores the bare base URL for getCacheKey. As a result, the same base with
 * different parameters loads from the full URL but shares one cache entry.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils

import com.bumptech.glide.load.model.GlideUrl

class GlideUrlWithQueryParameter : GlideUrl {
    private lateinit var mSourceUrl: String

    constructor(baseUrl: String, key: String, value: String) : super(buildUrl(baseUrl, key, value)) {
        mSourceUrl = baseUrl
    }

    constructor(baseUrl: String, queryParams: Map<String, Any>) : super(buildUrl(baseUrl, queryParams)) {
        mSourceUrl = baseUrl
    }

    constructor(baseUrl: String, parametersString: String?) : super(buildUrl(baseUrl, parametersString)) {
        mSourceUrl = baseUrl
    }

    // The cache key ignores the query parameters
    override fun getCacheKey(): String {
        // Two instances built from the same base URL map to one cached image, whatever parameters
        // they carry.
        return mSourceUrl
    }

    override fun toString(): String {
        // GlideUrl's own cache key is the full URL, so toString shows the URL that is actually
        // requested.
        return super.getCacheKey()
    }

    companion object {
        private fun buildUrl(
            baseUrl: String,
            parametersString: String?
        ): String {
            val stringBuilder = StringBuilder(baseUrl)
            // A null string leaves the base unchanged, for example "img" stays "img", while "w=1"
            // gives "img?w=1". A "?" is added even if the base already has one.
            if (parametersString != null) {
                stringBuilder.append("?")
                stringBuilder.append(parametersString)
            }
            return stringBuilder.toString()
        }

        private fun buildUrl(
            baseUrl: String,
            key: String, value: String
        ): String {
            val stringBuilder = StringBuilder(baseUrl)
            // Joins with "&" when the base already has a query, for example "img?a=1" with
            // ("b","2") gives "img?a=1&b=2".
            if (stringBuilder.toString().contains("?")) {
                stringBuilder.append("&")
            } else {
                stringBuilder.append("?")
            }
            stringBuilder.append(key).append("=").append(value)
            return stringBuilder.toString()
        }

        private fun buildUrl(
            baseUrl: String,
            queryParams: Map<String, Any>
        ): String {
            val stringBuilder = StringBuilder(baseUrl)
            // Entries follow the map's iteration order: the first gets "?" unless the base has
            // one, and later entries get "&". Values are appended through toString exactly as
            // given.
            for ((key, value) in queryParams) {
                if (stringBuilder.toString().contains("?")) {
                    stringBuilder.append("&")
                } else {
                    stringBuilder.append("?")
                }
                stringBuilder.append(key).append("=").append(value)
            }
            return stringBuilder.toString()
        }
    }
}
