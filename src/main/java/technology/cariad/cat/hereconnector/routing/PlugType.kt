package technology.cariad.cat.hereconnector.routing

/**
 * Connector types used in the charging stations.
 *
 * @property rawValue A string representing the type as received from the API.
 */
data class PlugType(val rawValue: String) {
    /**
     * Known plug types. Other raw values stay representable as PlugType(rawValue), and equality is
     * by rawValue.
     */
    companion object {
        val acDCComboMennekesType2 = PlugType("AC_DC_COMBO_MENNEKES_TYPE_2")
        val j1772Combo = PlugType("J1772_COMBO")
    }
}
