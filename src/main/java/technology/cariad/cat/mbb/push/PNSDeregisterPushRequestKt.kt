/*
 * The shared pns/client/v1/ endpoint that both push requests append to.
 */
@file:JvmName("PNSDeregisterPushRequestKt")

package technology.cariad.cat.mbb.push

import technology.cariad.cat.mbb.MBBEndpoint

internal val PNS_ENDPOINT = MBBEndpoint("pns/client/v1/")
