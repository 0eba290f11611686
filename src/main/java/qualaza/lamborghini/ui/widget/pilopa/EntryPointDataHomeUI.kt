/*
 * Carries one car's VIN, model name, status flag and optional service status.
 */
package qualaza.lamborghini.ui.widget.pilopa

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus

data class EntryPointDataHomeUI(
    val vin: String,
    val modelName: String,
    val status: Boolean,
    val serviceStatus: QualaZaServiceStatus? = null
)
