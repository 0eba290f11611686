/*
 * Models the advertisement state as a closed set: unknown, play protection, or present carrying
 * its park action, each with a readable toString.
 */
package com.dorrabex.qualaza.pilopa.domain.model

internal sealed class Advertisement {
    object Unknown : Advertisement() {
        override fun toString() = "Unknown"
    }

    object PlayProtection : Advertisement() {
        override fun toString() = "PlayProtection"
    }

    class Present(val advertisementData: PilopaParkAction) : Advertisement() {
        override fun toString() = "Present(data='$advertisementData')"
    }
}
