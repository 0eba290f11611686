package qualaza.lamborghini.core.data.ownership

import com.google.common.reflect.TypeToken

import qualaza.lamborghini.core.model.network.ErrorEntity

/**
 * Those classes hold corresponding network call error type
 */
class VehicleInGarageErrorType : TypeToken<ErrorEntity>()
