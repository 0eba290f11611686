/*
 * Gives each dynamic widget image a fixed string in imageName, covering widget artwork,
 * force-enrollment pieces, per-model pictures and a default entry.
 */
package qualaza.lamborghini.widgets.common

enum class WidgetDynamicImage(val imageName: String) {
    WIDGET_ADD_OWNERSHIP("widget_add_ownership"),
    WIDGET_CREATE_TAILOR_MADE_LAMBO("widget_create_tailor_made_lambo"),
    NEXT_BACKGROUND("next_background"),
    WIDGET_PREOWNED("widget_preowned"),
    PROFILE_DEFAULT_IMAGE("profile_default_image"),
    WIDGET_VSR_ROTATE("widget_vsr_rotate"),
    WIDGET_TIMELINE_HISTORY("widget_timeline_history"),
    WIDGET_MARKETPLACE_HURACAN("widget_marketplace_huracan"),
    WIDGET_MARKETPLACE_URUS("widget_marketplace_urus"),
    WIDGET_BOOK_APPOINTMENT("widget_book_appointment"),
    WIDGET_TURN_YOUR_DREAMS_INTO_REALITY("widget_turn_your_dreams_into_reality"),
    /**
     * The five force-enrollment entries carry short generic strings such as "banner" and "popup",
     * without the widget_ prefix used above.
     */
    FORCE_ENROLLMENT_BANNER("banner"),
    FORCE_ENROLLMENT_POPUP("popup"),
    FORCE_ENROLLMENT_HEADER("header"),
    FORCE_ENROLLMENT_DETAIL1("detail1"),
    FORCE_ENROLLMENT_DETAIL2("detail2"),
    URUS_IMAGE("urus"),
    AVENTADOR_IMAGE("aventador"),
    HURACAN_IMAGE("huracan"),
    REVUELTO_IMAGE("revuelto"),

    /**
     * Declared like any other constant; nothing in this enum picks it when a name has no match.
     */
    DEFAULT_IMAGE("default");
}
