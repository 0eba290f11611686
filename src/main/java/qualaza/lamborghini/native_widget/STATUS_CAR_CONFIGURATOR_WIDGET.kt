package qualaza.lamborghini.native_widget

/**
 * What the widget configuration's button does: save the chosen car, report that the user has no
 * car for the widget, or open the app to log in.
 */
enum class STATUS_CAR_CONFIGURATOR_WIDGET {
    OWNERSHIP,
    OWNERSHIP_EMPTY,
    NOT_LOGGED
}
