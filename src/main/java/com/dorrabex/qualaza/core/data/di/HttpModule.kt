/*
 * Registers three Koin singletons, each wrapping a separate OkHttp-backed Ktor client with logging
 * and 60-second request, connect and socket timeouts. The plain HttpClient sends JSON by default,
 * decodes JSON bodies and stamps an app-version header on each call. XmlHttpClient and
 * XmlJsonHttpClient both default to the XML content type, and only the latter can also decode JSON
 * bodies.
 */
package com.dorrabex.qualaza.core.data.di

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.dsl.module

val httpModule = module {
    single<HttpClient> {
        HttpClient(OkHttp) {
            install(ContentNegotiation) {
                // With ignoreUnknownKeys, response fields that the target class does not declare
                // are skipped instead of making decoding fail.
                json(Json { ignoreUnknownKeys = true })
            }

            install(Logging)

            install(HttpTimeout) {
                requestTimeoutMillis = 60000L
                connectTimeoutMillis = 60000L
                socketTimeoutMillis = 60000L
            }

            // Set default headers for all requests
            defaultRequest {
                contentType(ContentType.Application.Json)
            }

            // Add header interceptor
            engine {
                // The header is added at the OkHttp level, so it reaches every request of this
                // client only; the two XML clients never send it.
                addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                        .addHeader("x-app-version", "3")
                        .build()
                    chain.proceed(request)
                }
            }
        }
    }

    single<XmlHttpClient> {
        // Without ContentNegotiation, bodies here cannot be serialized into objects, so callers
        // work with types Ktor handles natively, such as String.
        XmlHttpClient(HttpClient(OkHttp) {
            install(Logging)

            install(HttpTimeout) {
                requestTimeoutMillis = 60000L
                connectTimeoutMillis = 60000L
                socketTimeoutMillis = 60000L
            }

            defaultRequest {
                contentType(ContentType.Application.Xml)
            }
        })
    }

    single<XmlJsonHttpClient> {
        XmlJsonHttpClient(HttpClient(OkHttp) {
            install(ContentNegotiation) {
                json(Json { ignoreUnknownKeys = true })
            }

            install(Logging)

            install(HttpTimeout) {
                requestTimeoutMillis = 60000L
                connectTimeoutMillis = 60000L
                socketTimeoutMillis = 60000L
            }

            defaultRequest {
                contentType(ContentType.Application.Xml)
            }
        })
    }
}
