/*
 * Loads the car catalogue when the view model is created and publishes it as LiveData of family UI
 * models. Each Success emission from the repository flow is mapped with families ordered by
 * familyPriority. Any other result is ignored, so the last published list stays in place.
 * Collection runs in viewModelScope and stops when the view model is cleared.
 */
package qualaza.lamborghini.features.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository
import qualaza.lamborghini.core.presentation.model.news.CarCatalogueFamilyUI
import qualaza.lamborghini.core.presentation.model.news.CarsCatalogCarUI
import qualaza.lamborghini.core.utils.Result
import javax.inject.Inject
import kotlinx.coroutines.launch

class CarCatalogueViewModel @Inject constructor(
    private val carCatalogueRepository: CarCatalogueRepository
) : ViewModel() {

    private val _carCatalogue = MutableLiveData<List<CarCatalogueFamilyUI>>()
    val carCatalogue: LiveData<List<CarCatalogueFamilyUI>> = _carCatalogue

    init {
        // Observers that register after the load still receive the latest value from LiveData.
        viewModelScope.launch {
            carCatalogueRepository.getCarsList().collect { result ->
                when (result) {
                    is Result.Success -> {
                        // A null or empty list publishes nothing. Because sortedBy is stable, cars
                        // end up ordered by modelPriority and then by id: (id 3, p1), (id 1, p1),
                        // (id 2, p0) becomes 2, 1, 3. Assigning value directly works because
                        // viewModelScope runs on the main thread.
                        result.data?.takeIf { it.isNotEmpty() }?.let { familyList ->
                            _carCatalogue.value =
                                familyList.sortedBy { it.familyPriority }.map { family ->
                                    CarCatalogueFamilyUI(
                                        familyPriority = family.familyPriority,
                                        image = family.image,
                                        title = family.title,
                                        subtitle = family.subtitle,
                                        familyCar = family.familyCars.map { car ->
                                            CarsCatalogCarUI(
                                                id = car.id,
                                                title = car.title,
                                                subtitle = car.subtitle,
                                                video = car.videoPath,
                                                image = car.coverImage,
                                                emissionId = car.emissionModel,
                                                modelPriority = car.modelPriority
                                            )
                                        }
                                            .sortedBy { car -> car.id }
                                            .sortedBy { car -> car.modelPriority }
                                    )
                                }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
