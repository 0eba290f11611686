/*
 * Same mapping as ServiceValueText1: gives the service's value as a CharSequence for a
 * service-to-text function.
 */
package qualaza.lamborghini.features.opportunity

import qualaza.lamborghini.core.model.network.AppointmentService

import kotlin.jvm.internal.Lambda

internal object ServiceValueText2 : Lambda<CharSequence>(1),
    (@ParameterName(name = "it") AppointmentService) -> CharSequence {
    override fun invoke(it: AppointmentService): CharSequence = it.value
}
