/*
 * Maps each widget app section to the fixed string carried in sectionName, and names the subset of
 * sections grouped for preloading.
 */
package qualaza.lamborghini.widgets.common

enum class WidgetAppSection(val sectionName: String) {
    GARAGE("garage"),
    NEXT("next"),
    PROFILE("profile"),
    DASHBOARD("dashboard"),
    HOMEPAGE("homepage"),
    OWNERSHIP_LOGO_MODEL_TYPE("ownership_logo_model_type"),
    OWNERSHIP_LOGO_MODEL_FAMILY("ownership_logo_model_familly"),
    OWNERSHIP_LOGO_MODEL_TYPE_BLACK("ownership_logo_model_type_black"),
    OWNERSHIP_LOGO_MODEL_FAMILY_BLACK("ownership_logo_model_family_black"),
    OWNERSHIP_GIF_BACKGROUNDS_FOLDER("ownership_backgrounds_gifs"),
    /**
     * The stored string differs in form from the constant name, so anything matching on
     * sectionName must use "FOD_Confirmation_PopUp" exactly as written.
     */
    MARKETPLACE_FOLDER("FOD_Confirmation_PopUp"),
    FORCE_ENROLLMENT("force_enrollment"),
    TELEMETRY_WITHOUT_CAMERA("Telemetry_Without_Camera"),
    MEMORIES("memories"),
    OWNERSHIP_LOGO_FEW_OFF("ownership_logo_few_off"),
    OWNERSHIP_LOGO_FEW_OFF_BLACK("ownership_logo_few_off_black");

    companion object {
        /**
         * Returns plain name strings in the order GARAGE, NEXT, PROFILE, DASHBOARD, HOMEPAGE; the
         * other eleven sections are never included.
         */
        fun getPreloadSections() = listOf(GARAGE, NEXT, PROFILE, DASHBOARD, HOMEPAGE).map { it.sectionName }
    }
}
