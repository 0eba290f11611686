/*
 * Subclasses Guava's TypeToken so the generic ErrorEntity type is kept at runtime.
 */
package qualaza.lamborghini.core.data.ownership

import com.google.common.reflect.TypeToken

import qualaza.lamborghini.core.model.network.ErrorEntity

class GetOwnershipTasksType : TypeToken<ErrorEntity>()
