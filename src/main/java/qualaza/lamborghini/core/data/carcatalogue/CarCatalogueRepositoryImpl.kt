/*
 * Serves the car catalogue by combining locally stored cars with a network refresh. getCarsList
 * merges a database flow, which maps and emits the published cars whenever the DAO's flow emits,
 * with a network flow that emits nothing on success and only rewrites the DAO rows. Both flows run
 * upstream work on the IO dispatcher and turn exceptions into Result.Failed. downloadCarCatalogues
 * keeps stored cars that the response omits, rewrites every row, then requests downloads of the
 * collected videos.
 */
package qualaza.lamborghini.core.data.carcatalogue

import qualaza.lamborghini.core.db.CarCatalogueDao
import qualaza.lamborghini.core.domain.entities.car_catalog.CarsCatalogFamily
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.model.network.DynamicContentSection
import qualaza.lamborghini.core.networking.services.ContentManagementServices
import qualaza.lamborghini.core.utils.getAppLanguageForServer
import qualaza.lamborghini.core.utils.Result
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import timber.log.Timber

class CarCatalogueRepositoryImpl @Inject constructor(
    private val carCatalogueDao: CarCatalogueDao,
    private val contentManagementServices: ContentManagementServices,
    private val downloadDataRepository: DownloadDataRepository,
    internal val carCatalogMapper: CarCatalogMapper,
) : CarCatalogueRepository {

    private val fowFromDB: Flow<Result<List<CarsCatalogFamily>>> = flow<Result<List<CarsCatalogFamily>>> {
        carCatalogueDao.getCars().collect {

            // A car is dropped only if its state is "unpublished" or "rejected" in any letter
            // case; a null state keeps the car.
            val cars =
                it.filter { carCatalogue -> ((carCatalogue.state?.lowercase() != "unpublished") && (carCatalogue.state?.lowercase() != "rejected")) }


            // If the filtered list is empty, nothing is emitted, so an empty database yields no
            // empty Success.
            if (cars.isNotEmpty()) {
                Timber.i("carCatalogue from Local DB:" + cars.size)
                emit(Result.Success(carCatalogMapper.mapTo(cars)))
            }
        }
    }.flowOn(Dispatchers.IO).catch {
        Timber.e("fowFromDB : ${it.message}")
        emit(Result.Failed(it))
    }

    /**
     * Emits no value when the download succeeds, so collectors only ever see a Failed from this
     * flow.
     */
    private val flowFromApi: Flow<Result<List<CarsCatalogFamily>>> = flow<Result<List<CarsCatalogFamily>>> {
        // Fetch the catalogue from the network and store it locally
        downloadCarCatalogues()
    }.flowOn(Dispatchers.IO).catch {
        Timber.e("flowFromApi : ${it.message}")
        emit(Result.Failed(it))
    }

    override fun getCarsList(): Flow<Result<List<CarsCatalogFamily>>> {
        // Both flows are collected concurrently, so a Failed from the network can arrive before or
        // after a Success from the database.
        return merge(fowFromDB, flowFromApi)
    }

    override fun getLocalCarsList(): Flow<Result<List<CarsCatalogFamily>>> {
        return fowFromDB
    }

    override suspend fun downloadCarCatalogues() {

        val currentLanguage = getAppLanguageForServer()
        var latestUpdateTime: String? = null
        val lastModified = carCatalogueDao.getLastModifiesDate()
        Timber.i("downloadCarCatalogues : $lastModified")
        // With no record or a different stored language, all cars are deleted and the request is
        // sent with a null update time.
        if (lastModified?.language == currentLanguage) {
            latestUpdateTime = lastModified?.lastModifiedDate
        } else {
            carCatalogueDao.deleteAllCars()
        }

        val apiResponse =
            contentManagementServices.getCarCatalogue(currentLanguage, latestUpdateTime)

        // An unsuccessful or empty response leaves the stored cars untouched, apart from any
        // language-change deletion above.
        if (apiResponse.isSuccessful && apiResponse.body() != null) {


            val carCatalogueResponse = apiResponse.body()


            if (!carCatalogueResponse?.listCarCatalogue.isNullOrEmpty()) {

                val carCatalogue =
                    ArrayList(carCatalogueResponse!!.listCarCatalogue!!)
                Timber.i("add carCatalogue to Local DB:" + carCatalogue.size)

                // Keep locally stored cars that are missing from the response
                val cars = carCatalogueDao.getAllCars()
                // Example: stored ids 1, 2, 3 and response ids 2, 4 give 2, 4, 1, 3; for id 2 the
                // response entry wins.
                cars.forEach { car ->
                    if (carCatalogue.none { it.id == car.id }) {
                        carCatalogue.add(car)
                    }
                }

                carCatalogueDao.deleteAllCars()

                val videosToDownload = mutableListOf<String>()

                // Retained older cars are also stamped with the current language before the write.
                carCatalogue.forEach {
                    it.apply {
                        language = currentLanguage
                        video?.let { mainVideo -> videosToDownload.add(mainVideo) }
                        // The list holds each main video plus every autoplay section's video, and
                        // duplicates are not removed.
                        videosToDownload.addAll(carCatalogueSections.filter { item -> item.autoplay == true && item.video != null }
                            .map { car -> car.video!! })
                    }
                }

                carCatalogueDao.addCar(carCatalogue)

                //Download the collected videos for cars
                downloadDataRepository.downloadFileFromUrls(videosToDownload)
            }
        }

    }

    override suspend fun getCarDetail(carCatalogueId: Int): List<DynamicContentSection>? {
        val carCatalogue = carCatalogueDao.getCarDetail(carCatalogueId)
        // Null when the DAO has no car with that id.
        return carCatalogue?.carCatalogueSections
    }

}
