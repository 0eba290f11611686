package com.dorrabex.qualaza.core.data.di

import io.ktor.client.HttpClient

/**
 * Wrapper type so that this [HttpClient] can be injected separately from other clients.
 */
class XmlHttpClient(val client: HttpClient)
