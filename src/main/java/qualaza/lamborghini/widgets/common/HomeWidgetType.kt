/*
 * Lists the home widget kinds. Each has a numeric id, a title translation key, and flags for
 * whether the widget editor lists it and whether it can be removed. from maps a stored id back to
 * its constant.
 */
package qualaza.lamborghini.widgets.common

enum class HomeWidgetType(
    val id: Int,
    val title: String,
    val showInWidgetEditor: Boolean,
    val canBeRemoved: Boolean
) {
    WELCOME(0, "hp_widget_welcome", false, false),
    OWNERSHIPS(1, "hp_widget_ownerships", false, false),
    CAR_SERVICES(2, "hp_widget_car_services", false, false),
    NO_FAVOURITE_FOUND(4, "hp_widget_no_favourite_dealer", true, true),
    PILOPA(5, "hp_widget_pilopa", true, true),
    /**
     * Shimmer entries reuse their widget's id with an empty title; from returns the first match,
     * so id 5 always yields PILOPA and never PILOPA_SHIMMER.
     */
    PILOPA_SHIMMER(5, "", false, false),
    EVENT_PASS(6, "hp_widget_event_pass", true, true),
    APPOINTMENT(7, "hp_widget_appointments", true, true),
    /**
     * NEWS is listed in the editor but cannot be removed.
     */
    NEWS(8, "hp_widget_news", true, false),
    EVENT(9, "hp_widget_events", true, true),
    DRIVING_EXPERIENCE(10, "hp_widget_driving_experience", true, true),
    MARKETPLACE_SERVICES(11, "lamborghini_marketplace_widget_title", true, true),
    TELEMETRY(12, "hp_widget_telemetries", true, true),
    TELEMETRY_SHIMMER(12, "", false, false),
    MEMORIES(13, "hp_widget_memories", true, true),
    BOARD_DIARIES(14, "hp_widget_board_diaries", true, true),
    BOARD_DIARIES_SHIMMER(14, "", false, false),
    FAVOURITE_DEALER(15, "hp_widget_favourite_dealers", true, true),
    VIRTUAL_CAR(16, "hp_widget_virtual_cars", true, true),
    VIRTUAL_MANUAL(17, "hp_widget_virtual_manuals", true, true),

    // Do not show the following widgets in the widget editor!
    CAR_EMISSION(98, "hp_car_emission", false, false),
    ADD_WIDGET(99, "hp_widget_add_widget", false, false);

    companion object {
        /**
         * first throws NoSuchElementException for an id no entry uses, for example 3.
         */
        fun from(id: Int) = values().first { homeWidgetType -> homeWidgetType.id == id }
    }
}
