/*
 * Turns an entry point into a readable label for where an accessory view was opened; a null entry
 * point gives an empty string.
 */
@file:JvmName("AccessoryKt")

package qualaza.lamborghini.features.accessory.model

fun getAccessorySource(accessoryEntryPoint: AccessoryEntryPoint?): String {
    return when (accessoryEntryPoint) {
        AccessoryEntryPoint.DASHBOARD -> { "Accessory Catalogue" }
        AccessoryEntryPoint.IDP -> { "Info During Production" }
        AccessoryEntryPoint.NEWS -> { "News" }
        else -> { "" }
    }
}
