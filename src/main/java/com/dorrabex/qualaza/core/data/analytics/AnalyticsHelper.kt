/*
 * Logs analytics events and screen views to Firebase Analytics, mirrors each one as an info line
 * in the Sentry log, and keeps the Sentry user in step with the known user id. sendEvent and
 * sendScreenView build a name and pass it to dispatchEvent, which does the work in a new
 * background coroutine. There, setBaseParams reads the cached dashboard and user through Koin,
 * fills a Bundle with vehicle fields and sets the Firebase user id. Two ids are shared state, and
 * userId wins over registrationUserId whenever both are set.
 */
package com.dorrabex.qualaza.core.data.analytics

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import io.sentry.Sentry
import io.sentry.protocol.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object AnalyticsHelper: KoinComponent {
    /**
     * Set by callers or by setBaseParams from the cached user, and takes priority over
     * registrationUserId everywhere it is read.
     */
    var userId: String? = null
    var registrationUserId: String? = null

    fun setUserIdForAnalytics(userId: String?) {
        this.userId = userId
        updateSentryUser()
    }

    fun setRegistrationUserIdForAnalytics(userId: String?) {
        registrationUserId = userId
        updateSentryUser()
    }

    /**
     * Runs after either id changes. With both ids null, it passes null, which clears the Sentry
     * user.
     */
    private fun updateSentryUser() {
        val effectiveId = userId ?: registrationUserId
        Sentry.setUser(effectiveId?.let { User().apply { id = it } })
    }

    fun sendEvent(event: AnalyticsValues.Event, optional: String? = null) {
        // A non-null suffix is joined with an underscore, so a value "open" with optional "home"
        // is logged as "open_home".
        optional?.let {
            dispatchEvent(AnalyticsType.EVENT, "${event.value}_$it")
        } ?: run {
            dispatchEvent(AnalyticsType.EVENT, event.value)
        }
    }

    fun sendScreenView(screen: AnalyticsValues.Screen, optional: String? = null) {
        optional?.let {
            dispatchEvent(AnalyticsType.SCREEN_VIEW, "${screen.value}_$it")
        } ?: run {
            dispatchEvent(AnalyticsType.SCREEN_VIEW, screen.value)
        }
    }

    private fun dispatchEvent(event: AnalyticsType, value: String) {
        // Each call builds its own scope on Dispatchers.Default with a SupervisorJob, so callers
        // are not blocked. Concurrent calls may log out of call order.
        val coroutine = CoroutineScope(Dispatchers.Default + SupervisorJob())
        coroutine.launch {
            val bundle = setBaseParams()
            // The name goes under SCREEN_NAME for screen views or under event_name for events,
            // next to the base params.
            bundle.putString(event.additionalBundleParamKey, value)
            println("[FirebaseAnalytics] ${event.value}::$value params::$bundle userId::${userId ?: registrationUserId}")
            Firebase.analytics.logEvent(event.value, bundle)
            val logParams = bundle.keySet().joinToString(", ") { "$it=${bundle.getString(it)}" }
            SentryLog.info(arrayOf(SentryLogCategory.ANALYTICS), "${event.value}::$value $logParams")
        }
    }

    private suspend fun setBaseParams(): Bundle {
        val localDashboardDs: MyDashboardLocalDatasource = get()
        val localUserDs: UserLocalDataSource = get()
        // firstOrNull takes one emission from each cached flow, so the params reflect the cache at
        // dispatch time. An empty flow leaves every vehicle field unset.
        val currentDashboard = localDashboardDs.getDashboard().firstOrNull()
        val currentUser = localUserDs.getCachedUser().firstOrNull()
        // take the user id from the cached user, if any
        val appUserId = currentUser?.appUserId
        // A cached user overwrites userId and refreshes the Sentry user as a side effect of
        // logging.
        appUserId?.let { setUserIdForAnalytics(it) }
        val vin = currentDashboard?.vin
        val genericModel = currentDashboard?.modelTypeName
        val modelId = currentDashboard?.modelType?.value
        val year = currentDashboard?.modelYear

        // Nothing is sent to Firebase's user id or the idUser property when neither id is known.
        if(appUserId != null || registrationUserId != null) {
            Firebase.analytics.setUserId(appUserId ?: registrationUserId)
            Firebase.analytics.setUserProperty(
                AnalyticsBaseParams.USER_ID.value,
                appUserId ?: registrationUserId
            )

        }
        val bundle = Bundle()

        // Null fields are skipped, so an event carries only the vehicle fields present on the
        // cached dashboard.
        vin?.let { bundle.putString(AnalyticsBaseParams.VIN.value, it) }
        genericModel?.let { bundle.putString(AnalyticsBaseParams.GENERIC_MODEL.value, it) }
        modelId?.let { bundle.putString(AnalyticsBaseParams.MODEL_TYPE.value, it) }
        year?.let { bundle.putString(AnalyticsBaseParams.MODEL_YEAR.value, it) }

        return bundle
    }
}
