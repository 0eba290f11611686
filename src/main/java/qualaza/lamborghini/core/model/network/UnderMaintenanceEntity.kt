/*
 * Maintenance notice data: on/off flag, title, body, image and button title, with the id
 * defaulting to 0.
 */
package qualaza.lamborghini.core.model.network

data class UnderMaintenanceEntity(
    val underMaintenanceId: Int = 0,
    val underMaintenance: Boolean,
    val title: String,
    val body: String,
    val image: String,
    val buttonTitle: String
)
