/*
 * Names the X-Client-ID header sent with token, revoke and authorized requests.
 */
package technology.cariad.cat.mbbauth

import technology.cariad.cat.httpclient.Header

val Header.Companion.xClientId: Header
    get() {
        return Header("X-Client-ID")
    }
