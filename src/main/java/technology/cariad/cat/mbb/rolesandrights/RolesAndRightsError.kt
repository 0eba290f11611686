package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.asUnderlyingError

/**
 *   RolesAndRights error indicates various errors that can happen.
 *
 *   @property context The underlying error that generated this [RolesAndRightsError].
 */
sealed class RolesAndRightsError(override val context: ContextualizedErrorContext) :
  ContextualizedError {

  /**
   *   RolesAndRights error indicates that invocation url was not found for operation.
   *
   *   @property context The underlying error that generated this [InvocationUrlMissing] .
   */
  internal class InvocationUrlMissing(context: ContextualizedErrorContext) :
    RolesAndRightsError(context)

  /**
   *   RolesAndRights error indicates that invocation url was invalid.
   *
   *   @property context The underlying error that generated this [InvocationUrlInvalid] .
   */
  internal class InvocationUrlInvalid(context: ContextualizedErrorContext) :
    RolesAndRightsError(context)

  /**
   *   RolesAndRights error indicates that the system operation list has not been loaded.
   *
   *   @property error The [MBBError] that generated this [SystemOperationListNotLoaded] .
   */
  internal class SystemOperationListNotLoaded(val error: MBBError) :
    RolesAndRightsError(error.asUnderlyingError)
}
