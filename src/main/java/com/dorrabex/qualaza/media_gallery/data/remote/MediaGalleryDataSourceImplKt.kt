/*
 * Holds two file-private page size constants, both set to twenty.
 */
package com.dorrabex.qualaza.media_gallery.data.remote

private const val SDP_API_PAGE_SIZE = 20
private const val THRON_APIS_PAGE_SIZE = 20
