/*
 * Formats an Instant through an InstantFormat; the three shortcuts fix the preset to MILLIS, UNIX
 * or ISO_INSTANT and delegate to format().
 */
package technology.cariad.cat.utility.extensions

import java.time.Instant

import technology.cariad.cat.utility.time.InstantFormat

fun Instant.format(instantFormat: InstantFormat):String =
	instantFormat.format(instant = this)


fun Instant.inMillisFormat():String =
	format(instantFormat = InstantFormat.MILLIS)


fun Instant.inUnixFormat():String =
	format(instantFormat = InstantFormat.UNIX)


fun Instant.inIsoInstantFormat():String =
	format(instantFormat = InstantFormat.ISO_INSTANT)
