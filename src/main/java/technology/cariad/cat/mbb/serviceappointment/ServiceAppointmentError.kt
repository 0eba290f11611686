/*
 * Separates the two service appointment failures that the server reports, each carrying its error
 * context; the private constructor leaves the nested classes as the only subtypes.
 */
package technology.cariad.cat.mbb.serviceappointment

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext

sealed class ServiceAppointmentError private constructor(override val context: ContextualizedErrorContext) : ContextualizedError {
    class UnknownVin(context: ContextualizedErrorContext) : ServiceAppointmentError(context)
    class InvalidServicePartner(context: ContextualizedErrorContext) : ServiceAppointmentError(context)
}
