/*
 * Holds the user and vehicle data for an about screen, builds a language-specific invite link and
 * opens a Medallia survey. The user comes from a repository flow into `state`; the vehicle fields
 * are plain strings written by two coroutines, from dashboard and garage data. `openSurvey` first
 * sends the user and vehicle fields to Medallia as custom parameters, then shows a form. If the
 * form fails to show, the UI gets a one-off event through the channel.
 */
package com.dorrabex.qualaza.profile.presentation.about_unica_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.isDebugModeOn
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import com.medallia.digital.mobilesdk.MedalliaDigital
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow

class AboutUnicaViewModel(
    val userRepository: UserRepository ,
    val dashboardRepository: DashboardRepository,
    val garageRepository: GarageRepository
): ViewModel() {
    var state = MutableStateFlow(AboutUnicaState(user = null))

    /**
     * A channel built with no capacity argument is a rendezvous channel, so `send` suspends until
     * a collector of `events` takes the event. `receiveAsFlow` hands each event to only one
     * collector.
     */
    private val _eventsChannel = Channel<AboutUnicaEvents>()
    val events = _eventsChannel.receiveAsFlow()

    /**
     * These fields start empty. If neither coroutine below writes them, the survey receives empty
     * strings.
     */
    var vin: String = ""
    var connectedVin: String = ""
    var model: String = ""
    var modelType : String = ""
    var genericModel : String = ""

    init {
        viewModelScope.launch {
            userRepository.getUserData().collect {
                state.update(it)
            }
        }
        viewModelScope.launch {
            // `filterNotNull` skips null dashboard emissions. Each emission sets the single
            // vehicle's values, and `genericModel` here comes from `modelType.modelName`. Both
            // coroutines write these fields, so the survey sees whichever write happened last.
            dashboardRepository.getMyDashboardData().filterNotNull().collectLatest {
                vin = it.vin ?: ""
                connectedVin = it.vin ?: ""
                model = it.modelTypeName ?: ""
                modelType = it.modelType?.value ?: ""
                genericModel = it.modelType?.modelName ?: ""
            }
        }
        // overwrite car data with the data of all owned vehicles
        viewModelScope.launch {
            // Only a `Success` result changes the fields; any other result leaves the dashboard
            // values. For example, with owned VINs A and B where only B is connectible, `vin`
            // becomes "A,B" and `connectedVin` becomes "B".
            garageRepository.getAllVehicles().let{
                if (it is Result.Success){
                    vin = it.data.owned.map { it.vin }.joinToString(",")
                    connectedVin = it.data.owned.filter {
                        it.connectivity?.isConnectible == true
                    }.map { it.vin }.joinToString(",")
                    modelType = it.data.owned.map { it.modelType }.joinToString(",")
                    // On this path, `genericModel` and `model` get the same joined `modelTypeName`
                    // values.
                    genericModel = it.data.owned.map { it.modelTypeName }.joinToString(",")
                    model = it.data.owned.map { it.modelTypeName }.joinToString(",")
                }
            }
        }
    }

    fun getInviteFriendsUrl(): String{
        // Uppercasing lets "de" match "DE". Both language-style and country-style codes, such as
        // "JA" or "JP", select the same link. A null user or language falls through to the default
        // branch.
        return when(state.value.user?.language?.uppercase()){
            "DE" -> "https://www.automaker.example/de-en/kundenservice/unica"
            "FR" -> "https://www.automaker.example/fr-en/service-au-client/unica"
            "IT" -> "https://www.automaker.example/it-en/servizi-al-cliente/unica"
            "ES" -> "https://www.automaker.example/es-en/servicios-al-cliente/unica"
            "ZH", "CN" -> "https://www.automaker.example/cn-en/%E8%BD%A6%E4%B8%BB%E6%9C%8D%E5%8A%A1/unica"
            "JA", "JP" -> "https://www.automaker.example/jp-en/%E3%82%AA%E3%83%BC%E3%83%8A%E3%83%BC%E3%82%B7%E3%83%83%E3%83%97/unica"
            "KO", "KR" -> "https://www.automaker.example/ko-en/%EC%98%A4%EB%84%88%EC%8B%AD/unica"
            else -> "https://www.automaker.example/en-en/ownership/unica"
        }
    }
    fun openSurvey(){
        setCustomParameters(state.value.user)
        val debugMode = isDebugModeOn()
        // Debug mode selects the first form id, and any other mode selects the second.
        val formId = if (debugMode) "18033" else "15902"
        showForm(formId)
    }

    private fun showForm(formId: String) {
        MedalliaDigital.showForm(formId, object : MDResultCallback {
            override fun onSuccess() {
                println( "Successfully shown Medallia form: $formId")
            }

            override fun onError(error: MDExternalError) {
                println("Failed to show Medallia form: $formId, Reason : ${error.message}")
                // `onError` is not a suspending function, so the suspending `send` runs in a
                // launched coroutine instead.
                viewModelScope.launch {
                    _eventsChannel.send( AboutUnicaEvents.OnSurveyError)
                }
            }
        })
    }

    /**
     * Set custom parameters for Medallia
     */
    private fun setCustomParameters(user: User?) {
        // A null user yields empty strings for every user field and false for every consent flag.
        val params = hashMapOf<String, Any>()


        // user data
        params["name"]      = user?.firstName ?: ""
        params["surname"]   = user?.lastName ?: ""
        params["userID"]    = user?.appUserId ?: ""
        params["email"]     = user?.email ?: ""
        params["phone"]     = user?.phone ?: ""
        params["app.language"] = user?.language ?: ""
        params["app.country"]  = user?.country ?: ""

        val environment = if(isDebugModeOn()) "test" else "real"
        // `testAccount` and `testEnvironment` always carry the same boolean, since both come from
        // `isDebugModeOn()`.
        params["testAccount"] =  environment == "test"
        params["testEnvironment"] = isDebugModeOn()

        //vehicle data
        params["vin"] = vin
        params["connectedVin"] = connectedVin
        params["model"] = model
        params["modelType"] =modelType
        params["genericModel"] = genericModel

        params["profilePrivacy"] = user?.preferences?.privacy?.profilingConsent ?: false
        params["marketingPrivacy"] = user?.preferences?.privacy?.marketingConsent ?: false
        params["surveyNotification"] = user?.preferences?.privacy?.surveyConsent ?: false

        println("Medallia always on parameters -> $params")
        MedalliaDigital.setCustomParameters(params)
    }


}
