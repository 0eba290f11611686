/*
 * Lists seven openings, each with a string value, such as S1 for SUNROOF_1.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.window

enum class WindowEnum(val value: String) {
    WINDOW_FL("FL"),
    WINDOW_FR("FR"),
    WINDOW_RL("RL"),
    WINDOW_RR("RR"),
    SUNROOF_1("S1"),
    SUNROOF_3("S3"),
    CAPOTE("CAPOTE")
}
