/*
 * Maps vehicle colours to hex codes and to translated display labels. The companion finds an entry
 * by hex code or by name. stringFromColor turns each entry into a translation key and passes it to
 * translateKey.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service

import qualaza.lamborghini.core.utils.translateKey

enum class VTSCarColors(val colorHex: String) {
    BEIGE("#F5F5DC"),
    BLACK("#000000"),
    BLUE("#2E77F7"),
    BLUEGREEN("#0d98ba"),
    BRONZE("#3F2109"),
    BURGUNDY("#900020"),
    MAROON("#800000"),
    GOLD("#D9B539"),
    GREEN("#658F33"),
    GRAY("#7C7F80"),
    MAGENTA("#FF00FF"),
    OLIVE("#808000"),
    ORANGE("#FF681F"),
    PINK("#FFC0CB"),
    PURPLE("#660099"),
    RED("#FF0000"),
    SILVER("#C0C0C0"),
    WHITE("#FFFFFF"),
    YELLOW("#F7E71B"),
    GRAYBLUE("#6699cc"),
    GRAYGREEN("#4F824F"),
    CHROMAFLAIR("#7CB0A1"),
    MULTICOLOR("#71D9E2"),
    SAND("#826F65"),
    ;

    companion object {
        /**
         * Compares hex text exactly, so "#0D98BA" does not match BLUEGREEN's "#0d98ba"; first
         * throws NoSuchElementException when no entry matches.
         */
        fun getByValue(colorHex: String) : VTSCarColors {
            return values().first { it.colorHex == colorHex }
        }

        /**
         * Uppercases the input before comparing, so "gray" gives GRAY; an unknown name throws
         * NoSuchElementException.
         */
        fun getByName(name: String) : VTSCarColors {
            return values().first { it.name == name.uppercase() }
        }
    }

    /**
     * The when is exhaustive, so adding an entry without a key here fails to compile; each key is
     * the lowercase entry name prefixed with vts_colors_.
     */
    val stringFromColor: String get() {
        return translateKey(
            when (this) {
                BLACK -> "vts_colors_black"
                BLUE -> "vts_colors_blue"
                BLUEGREEN -> "vts_colors_bluegreen"
                BURGUNDY -> "vts_colors_burgundy"
                MAROON -> "vts_colors_maroon"
                GOLD -> "vts_colors_gold"
                GREEN -> "vts_colors_green"
                GRAY -> "vts_colors_gray"
                MAGENTA -> "vts_colors_magenta"
                ORANGE -> "vts_colors_orange"
                PINK -> "vts_colors_pink"
                PURPLE -> "vts_colors_purple"
                RED -> "vts_colors_red"
                SILVER -> "vts_colors_silver"
                WHITE -> "vts_colors_white"
                YELLOW -> "vts_colors_yellow"
                BEIGE -> "vts_colors_beige"
                BRONZE -> "vts_colors_bronze"
                GRAYBLUE -> "vts_colors_grayblue"
                GRAYGREEN -> "vts_colors_graygreen"
                OLIVE -> "vts_colors_olive"
                CHROMAFLAIR -> "vts_colors_chromaflair"
                MULTICOLOR -> "vts_colors_multicolor"
                SAND -> "vts_colors_sand"
            }
        )
    }
}
