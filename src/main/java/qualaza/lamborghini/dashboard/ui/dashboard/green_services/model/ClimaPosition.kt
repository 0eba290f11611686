/*
 * Names the five climate positions: defrost and four seats.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.model

enum class ClimaPosition {
    DEFROST, SEAT_TOP_LEFT, SEAT_TOP_RIGHT, SEAT_BOTTOM_LEFT, SEAT_BOTTOM_RIGHT
}
