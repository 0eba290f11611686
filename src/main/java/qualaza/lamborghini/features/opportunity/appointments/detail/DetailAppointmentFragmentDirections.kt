/*
 * Builds navigation directions for the appointment screens; each factory wraps a single action ID
 * in an ActionOnlyNavDirections, so none of these actions carries arguments.
 */
package qualaza.lamborghini.features.opportunity.appointments.detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class DetailAppointmentFragmentDirections private constructor() {
  companion object {
    fun actionListAppointmentFragmentToServicesDetailsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_listAppointmentFragment_to_servicesDetailsFragment)

    fun actionListAppointmentFragmentToEditAppointmentFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_listAppointmentFragment_to_editAppointmentFragment)
  }
}
