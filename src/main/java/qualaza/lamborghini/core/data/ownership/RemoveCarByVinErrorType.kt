/*
 * Guava type token capturing ErrorEntity as the remove-car-by-VIN error type.
 */
package qualaza.lamborghini.core.data.ownership

import com.google.common.reflect.TypeToken

import qualaza.lamborghini.core.model.network.ErrorEntity

class RemoveCarByVinErrorType : TypeToken<ErrorEntity>()
