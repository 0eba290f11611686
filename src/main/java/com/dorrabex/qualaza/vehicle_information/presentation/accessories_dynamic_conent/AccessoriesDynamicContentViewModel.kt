/*
 * Holds one accessories screen state, filled from three repositories and exposed read-only.
 * Content loads three ways: by the dashboard VIN, by model type and year after the catalogue
 * supplies the car line, or by a car line given directly. Likes are sent as preferences and copied
 * into the state only on success.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.accessories_dynamic_conent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AccessoriesDynamicContentViewModel(
  val beyondRepository: BeyondRepository,
  val carCatalogue: CarCatalogueRepository,
  val dashboardRepository: DashboardRepository
) : ViewModel() {
  private val _state = MutableStateFlow(AccessoriesDynamicContentState())
  val state: StateFlow<AccessoriesDynamicContentState> =_state.asStateFlow()

  fun onLikeContent( isLiked: Boolean) {
    viewModelScope.launch {
      // With nothing loaded, the id sent is an empty string; on Error the liked flag stays
      // unchanged.
      when(beyondRepository.setUserPreferences(ContentType.ACCESSORY, _state.value.accessoriesData?.id ?: "", null, isLiked)){
        is Result.Success -> {
          _state.update(contentLiked = isLiked)
        }
        is Result.Error -> {
        }
      }
    }
  }

  suspend fun getAccessoriesDetail(){
    _state.update(isLoading = true)
    // first() takes one dashboard emission and stops collecting; a null VIN becomes an empty
    // string, and a null image URL keeps the previous one.
    val dashboard = dashboardRepository.getMyDashboardData().first()
    val vin = dashboard?.vin ?: ""
    _state.update(carFamilyImageUrl = dashboard?.carFamilyImageUrl)
    when(val result = beyondRepository.getAccessories(vin= vin)){
      is Result.Success -> {
        _state.update(
          isLoading = false,
          accessoriesData = result.data,
          contentLiked = result.data.isLiked
        )
      }
      is Result.Error -> {
        _state.update(isLoading = false)
      }
    }
  }

  suspend fun setCarDetails(modelType: String?,
                            modelYear: String?,
                            isComingFromVehicleInfoFlow: Boolean){
    _state.update(
      isLoading = true,
      modelType = modelType,
      modelYear = modelYear,
      isComingFromVehicleInfoFlow = isComingFromVehicleInfoFlow,
      isComingFromYourNextFlow = false
    )
    // isLoading stays true until one of the two loads in getGetCarInfo finishes or fails.
    getGetCarInfo()
  }


  fun setCarDetails(modelType: String, modelYear: String, carLine: String, isComingFromYourNextFlow: Boolean) {
    // An empty image URL, rather than null, clears the old one, since update ignores null
    // arguments; getAccessories sets isLoading back to true once launched.
    _state.update(
      isLoading = false,
      modelType = modelType,
      modelYear = modelYear,
      carLine = carLine ,
      isComingFromVehicleInfoFlow = false,
      isComingFromYourNextFlow = isComingFromYourNextFlow,
      carFamilyImageUrl = ""
    )
    viewModelScope.launch {
        getAccessories()
    }
  }

  private suspend fun getGetCarInfo() {
    // Missing type or year become empty strings; on Error the method returns early, so accessories
    // load only after the car line has been stored.
    when (val result = carCatalogue.fetchCarCatalogueForModelTypeAndYear(_state.value.modelType ?: "" , _state.value.modelYear ?: "", cacheData = false)) {
      is Result.Success -> _state.update(carLine = result.data.carLine)
      is Result.Error -> {
        _state.update(isLoading = false)
        return
      }
    }
    getAccessories()

  }

  private suspend fun getAccessories() {
    _state.update(isLoading = true)
    // Reads carLine, modelType and modelYear from the state at this point, so callers must store
    // them first; missing values become empty strings.
    val result = beyondRepository.getAccessories(
      _state.value.carLine ?: "", _state.value.modelType ?: "", _state.value.modelYear ?: ""
    )
    when (result) {
      is Result.Error -> {
        _state.update(isLoading = false)
      }

      is Result.Success -> {
        _state.update(
          isLoading = false,
          accessoriesData = result.data,
          contentLiked = result.data.isLiked
        )
      }
    }

  }
}
