/*
 * Exposes custom X- header names as properties on the Header companion, and each getter builds a
 * new Header on every read.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.httpclient.Header

val Header.Companion.xAddress: Header
    get() = Header("X-Address")

val Header.Companion.xAppName: Header
    get() = Header("X-App-Name")

val Header.Companion.xAppVersion: Header
    get() = Header("X-App-Version")

val Header.Companion.xSecurityToken: Header
    get() = Header("X-SecurityToken")

val Header.Companion.xDeviceId: Header
    get() = Header("X-Device-ID")
