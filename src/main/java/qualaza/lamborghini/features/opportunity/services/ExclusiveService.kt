/*
 * Names service kinds by string and checks a string against them.
 */
package qualaza.lamborghini.features.opportunity.services

enum class ExclusiveService(val value: String) {
    SERVICE("Service"),
    SERVICE_CAMPAIGN("Servicecampaign"),
    RECALL_CAMPAIGN("Recallcampaign"),
    VEHICLE_INSPECTION("Vehicleinspection");

    companion object {
        /**
         * Case is ignored, and a null value matches none, giving false.
         */
        fun isExclusiveService(value: String?): Boolean = values().any {
            it.value.equals(value, true)
        }
    }
}
