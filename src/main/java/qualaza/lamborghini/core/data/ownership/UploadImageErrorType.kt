/*
 * Guava type token capturing ErrorEntity as the image upload error type.
 */
package qualaza.lamborghini.core.data.ownership

import com.google.common.reflect.TypeToken

import qualaza.lamborghini.core.model.network.ErrorEntity

class UploadImageErrorType : TypeToken<ErrorEntity>()
