/*
 * Function object that returns an AppointmentService's value as a CharSequence, for any
 * (AppointmentService) -> CharSequence parameter.
 */
package qualaza.lamborghini.features.opportunity

import qualaza.lamborghini.core.model.network.AppointmentService

import kotlin.jvm.internal.Lambda

internal object ServiceValueText1 : Lambda<CharSequence>(1), (@ParameterName(name = "it") AppointmentService) -> CharSequence {
    override fun invoke(it: AppointmentService): CharSequence = it.value
}
