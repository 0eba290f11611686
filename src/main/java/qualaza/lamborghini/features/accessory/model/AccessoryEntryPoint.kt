/*
 * Lists the screens an accessory view can be opened from.
 */
package qualaza.lamborghini.features.accessory.model

enum class AccessoryEntryPoint { DASHBOARD, IDP, NEWS }
