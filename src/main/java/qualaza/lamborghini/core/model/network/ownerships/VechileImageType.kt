/*
 * Defines the vehicle image views as enum constants, each holding the exact string used for it in
 * data. The companion lookup turns such a string back into a constant.
 */
package qualaza.lamborghini.core.model.network.ownerships

enum class VechileImageType(private val type: String) {
    FrontView("frontView"),
    SideView("sideView"),
    TopView("topView"),
    ThreeQuarterFrontView("threeQuarterFrontView"),
    ThreeQuarterTopView("threeQuarterTopView"),
    ThreeQuarterRearCutView("threeQuarterRearCutView"),
    ThreeQuarterRearView("threeQuarterRearView"),
    ThreeQuarterTopCutView("threeQuarterTopCutView"),
    SideTopView("sideTopView"),
    SideFrontCutView("sideFrontCutView"),
    DefaultImage("default");


    /**
     * Returns the stored string, so SideTopView gives "sideTopView" and DefaultImage gives
     * "default".
     */
    fun getType(): String{
        return type
    }

    companion object{
        // Case-insensitive lookup; unknown values fall back to DefaultImage
        fun getType(s: String): VechileImageType {
            // Checks the constants in declaration order and returns the first whose string
            // matches, so "SIDEVIEW" resolves to SideView.
            for (item in VechileImageType.values()) {
                if (item.type.uppercase() == s.uppercase()) return item
            }
            return DefaultImage
        }
    }
}
