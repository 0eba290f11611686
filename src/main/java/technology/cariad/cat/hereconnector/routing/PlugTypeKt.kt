/*
 * Maps a raw API string to a PlugType, reusing the two predefined instances and wrapping any other
 * value.
 */
@file:JvmName("PlugTypeKt")

package technology.cariad.cat.hereconnector.routing

val String.plugType: PlugType
    get() {
        return when (this) {
            PlugType.acDCComboMennekesType2.rawValue -> PlugType.acDCComboMennekesType2
            PlugType.j1772Combo.rawValue -> PlugType.j1772Combo
            else -> PlugType(this)
        }
    }
