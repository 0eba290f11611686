package qualaza.lamborghini.core.model.network.timeline

/**
 * This enum matches the types of entities that the back end returns. It can be used to re-map the entities.
 */
enum class TimelineEnum (val code:String){

    WARRANTY("Warranty"),
    WARRANTY_OVER("WarrantyOver"),
    WARRANTY_EXTENSION_ELIGIBLE("WarrantyExtensionEligible"),
    WARRANTY_EXTENSION("WarrantyExtension"),
    WARRANTY_EXTENSION_OVER("WarrantyExtensionOver"),

    PERIODICAL_MAINTENANCE_TO_DO("PeriodicalMaintenanceToDo"),
    PERIODICAL_MAINTENANCE("PeriodicalMaintenance"),

    CAMPAIGN_RECALL_ALERT("CampaignRecallAlert"),
    CAMPAIGN_RECALL_TO_DO("CampaignRecallTodo"),
    CAMPAIGN_RECALL("CampaignRecall"),

    CAMPAIGN_SERVICE_TO_DO("CampaignServiceTodo"),
    CAMPAIGN_SERVICE("CampaignService"),

    MEMORIES("Memories"),
    PRODUCTION("Production"),
    NO_SERVICE_FOUND("NoServiceFound");

    companion object{

        /**
         * Gets type of the node based on the received type.
         */
        fun fromString(stringType : String?) : TimelineEnum? {
            // Compares against code ignoring case, so "warrantyover" gives WARRANTY_OVER; null or
            // unmatched input returns null.
            for (te in TimelineEnum.values()){
                if(te.code.equals(stringType, true)){
                    return te
                }
            }
            return null
        }
    }
}
