/*
 * Pairs each appointment source constant with a fixed readable string value.
 */
package qualaza.lamborghini.core.domain.entities.appointment

enum class AppointmentSource(val value: String) {

    Car_Timeline("Car Timeline"),
    My_Appointments("My Appointments")

}
