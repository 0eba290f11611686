/*
 * Looks up a tab by label, returning null when none matches.
 */
@file:JvmName("GarageTabKt")

package com.dorrabex.qualaza.garage.domain.models

fun String.fromStringOrNull(): GarageTab? {
    return GarageTab.entries.find { it.label == this }
}
