/*
 * Lists appointment categories; UNKOWN is the default type of Appointment.
 */
package qualaza.lamborghini.core.domain.entities.appointment

enum class AppointmentType {

    FUTURE,
    REQUESTED,
    PAST,
    HEADER,
    UNKOWN

}
