/*
 * Wraps the car catalogues found under the JSON key data.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class CarCatalogueEntity(
    @SerializedName("data")
    val listCarCatalogue: List<CarCatalogue> = emptyList()
)
