/*
 * Models the events the trip statistics screen can send: a back navigation event, and interactions
 * for picking a tab, a single date, an interval date, an info item or a trip type to reset.
 * Because the types are sealed, a `when` over them must cover every case.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics

import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.qualaza.home_page.rts.domain.TripStatisticsTab
import java.time.LocalDate
import technology.cariad.cat.mbb.remotetripstatistics.TripType

sealed interface TripStatisticsAction {
    sealed interface Navigation : TripStatisticsAction {
        data object OnBack : Navigation
    }

    sealed interface Interaction : TripStatisticsAction {
        data class OnTabSelected(
            val tab: TripStatisticsTab
        ) : Interaction

        /**
         * The date may be null, so handlers of this and the interval event must cover null.
         */
        data class OnSingleDateSelected(val singleDateSelected: LocalDate?) : Interaction

        data class OnIntervalDateSelected(val intervalDateSelected: LocalDate?) : Interaction

        data class OnInfoSelected(val infoSelected: RtsSelectedInfo) : Interaction

        data class OnResetTripSelected(val tripType: TripType) : Interaction
    }
}
