/*
 * Groups timeline type codes from TimelineEnum into named category lists: warranty, periodical
 * maintenance, service campaigns, recall alerts, memories and production. A caller can then test a
 * code's category with a single membership check. The lists are mutable ArrayLists shared through
 * the companion object, so any change made to one is seen by every user.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import qualaza.lamborghini.core.model.network.timeline.TimelineEnum

class TimelineGroups {

    companion object {
        val warranty = arrayListOf(
            TimelineEnum.WARRANTY.code,
            TimelineEnum.WARRANTY_EXTENSION.code,
            TimelineEnum.WARRANTY_EXTENSION_ELIGIBLE.code,
            TimelineEnum.WARRANTY_EXTENSION_OVER.code,
            TimelineEnum.WARRANTY_OVER.code
        )

        val periodicalMaintenance = arrayListOf<String>(
            TimelineEnum.PERIODICAL_MAINTENANCE.code,
            TimelineEnum.PERIODICAL_MAINTENANCE_TO_DO.code
        )

        val service = arrayListOf(
            TimelineEnum.CAMPAIGN_SERVICE.code,
            TimelineEnum.CAMPAIGN_SERVICE_TO_DO.code
        )

        /**
         * Alerts hold the recall campaign codes, while the service campaign codes live in service.
         */
        val alert = arrayListOf(
            TimelineEnum.CAMPAIGN_RECALL.code,
            TimelineEnum.CAMPAIGN_RECALL_TO_DO.code,
            TimelineEnum.CAMPAIGN_RECALL_ALERT.code
        )

        val memories = arrayListOf(
            TimelineEnum.MEMORIES.code
        )

        val production = arrayListOf(
            TimelineEnum.PRODUCTION.code
        )
    }


}
