/*
 * Lets OkHttp use a java.net CookieHandler as its CookieJar.
 */
package technology.cariad.cat.httpclient.okhttp

import java.net.CookieHandler
import okhttp3.CookieJar
import okhttp3.JavaNetCookieJar

/**
 * Each read builds a new JavaNetCookieJar backed by this handler.
 */
val CookieHandler.cookieJar: CookieJar
    get() = JavaNetCookieJar(this)
