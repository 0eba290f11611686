/*
 * Keeps the user's vehicle ownerships in memory, mirrors them from a local database and refreshes
 * them from the network. initOwnershipObserver collects the database rows into ownershipsList.
 * downloadOwnershipsData fetches the server list, stores it, and launches side downloads for order
 * timelines, virtual manual flags, 3D models or 2D images, and task lists. Each side download
 * fills a map keyed by ownership id, order number or VIN, and updateOwnershipsState merges those
 * maps into the ownerships and publishes copies on a state flow. The other methods wrap single
 * REST calls, turn error bodies into Result.Failed with the server's error code, and write
 * successful edits back to the database.
 */
package qualaza.lamborghini.core.data.ownership

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.core.db.DownloadsDao
import qualaza.lamborghini.core.db.OwnershipDao
import qualaza.lamborghini.core.domain.entities.DownloadData
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository
import qualaza.lamborghini.core.model.network.ErrorEntity
import qualaza.lamborghini.core.model.network.OrderStatusTimeLine
import qualaza.lamborghini.core.model.network.ownerships.CreateOwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipCustomNameEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipLicensePlateEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipSortingEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity
import qualaza.lamborghini.core.model.network.ownerships.PhotoOwnership
import qualaza.lamborghini.core.model.network.ownerships.RemoveOwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.VehicleEntity
import qualaza.lamborghini.core.networking.getErrorFromResponse
import qualaza.lamborghini.core.networking.services.DownloadServices
import qualaza.lamborghini.core.networking.services.OwnershipServices
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.ResultState
import qualaza.lamborghini.core.utils.preloadImage
import qualaza.lamborghini.core.utils.toMap
import qualaza.lamborghini.native_widget.util.sendBroadcastUpdateToAllWidget
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLEncoder
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Owns one long-lived scope and several caches. Every merge goes through updateOwnershipsState,
 * which, apart from logout, is the only writer of ownershipsChannel.
 */
class OwnershipRepositoryImpl @Inject constructor(
    internal val ownershipDao: OwnershipDao,
    private val ownershipApisServices: OwnershipServices,
    private val downloadServices: DownloadServices,
    private val downloadsDao: DownloadsDao,
    internal val orderStatusTimeLineRepository: OrderStatusTimeLineRepository,
    private val virtualManualRepository: VirtualManualRepository,
    @ApplicationContext private val context: Context,
    private val downloadDataRepository: DownloadDataRepository,
) : OwnershipRepository {
    /**
     * It is a var because logout cancels it and installs a new one. SupervisorJob stops a failing
     * child, such as one download, from cancelling its siblings.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    internal val ownershipMapper = OwnershipMapper()
    /**
     * Starts empty, so collectors receive an empty list until the observer or a refresh has run
     * updateOwnershipsState.
     */
    private val ownershipsChannel = MutableStateFlow<List<Ownership>>(emptyList())
    /**
     * The observer and logout change this list in place. The lookup methods read it without taking
     * the lock.
     */
    internal val ownershipsList: MutableList<Ownership> = mutableListOf()
    /**
     * Keyed by order number. updateOwnershipsState reads it to set header and dashboardBg, but
     * only on ORDER ownerships.
     */
    internal var orderTimeLineMap: Map<String, OrderStatusTimeLine> = mutableMapOf()
    /**
     * Keyed by ownership id. downloadOwnershipTasks replaces it whole and never merges into it.
     */
    private var laPrimaTaskMap: Map<String, List<OwnershipTaskEntity>> = mutableMapOf()
    /**
     * Keyed by ownership id. Unlike the La Prima map, it is applied to ownerships of every status.
     */
    private var forceEnrollmentTaskMap: Map<String, List<OwnershipTaskEntity>> = mutableMapOf()
    /**
     * Keyed by VIN. Each value is assigned to has360VM on the ownership with that VIN.
     */
    private var virtualManualMap: Map<String, Pair<Boolean, Boolean>> = mutableMapOf()

    /**
     * Only this observer adds to ownershipsList, so the in-memory lookups return nothing until it
     * has run. Each call launches another collector on the current scope.
     */
    override fun initOwnershipObserver() {
        coroutineScope.launch {
            Timber.i("init")
            // Each emission replaces the whole list. The lock is the same monitor that
            // @Synchronized updateOwnershipsState uses, so a merge never sees a half-rebuilt list.
            ownershipDao.getOwnerships().collect { ownershipEntities ->
                synchronized(this@OwnershipRepositoryImpl) {
                    ownershipsList.clear()
                    ownershipsList.addAll(ownershipEntities.map { ownershipMapper.mapTo(it) })
                    // Re-applies the cached timelines, tasks and manual flags, so freshly mapped
                    // rows don't lose them.
                    updateOwnershipsState()
                }
            }
        }
    }

    /**
     * Returns the live mutable list, not a snapshot, so its contents change whenever the observer
     * rebuilds it.
     */
    override fun getOwnershipList(): List<Ownership> {
        return ownershipsList
    }

    override fun getOwnershipsFlow(): SharedFlow<List<Ownership>> {
        return ownershipsChannel.asSharedFlow()
    }

    /**
     * Searches the in-memory list, so it returns null before the observer has delivered rows. If
     * VINs repeat, the first match wins.
     */
    override fun getOwnershipByVin(vin: String): Ownership? {
        return ownershipsList.firstOrNull { it.vehicle?.vin == vin }
    }

    override fun getOwnershipByOrderNumber(orderNumber: String): Ownership? {
        return ownershipsList.firstOrNull { it.orderNumber == orderNumber }
    }

    /**
     * Reads the database directly, so it works before the observer has run. Its result has not
     * passed through updateOwnershipsState.
     */
    override suspend fun getOwnershipById(id: String): Ownership? {
        val ownershipEntity = ownershipDao.getOwnershipsById(id)
        return ownershipEntity?.let { ownershipMapper.mapTo(it) }
    }

    override fun getSyncOwnershipById(id: String): Ownership? {
        return ownershipsList.firstOrNull { it.id == id }
    }

    /**
     * Null rows from the DAO are skipped rather than emitted. flowOn moves collection to IO, and
     * catch only logs, so an error ends the flow without a value.
     */
    override fun getOwnershipFlowByVin(vin: String): Flow<Ownership> {
        return flow<Ownership> {
            ownershipDao.getOwnershipFlowByVin(vin).collect { ownershipEntity ->
                ownershipEntity?.let { emit(ownershipMapper.mapTo(it)) }
            }
        }.flowOn(Dispatchers.IO)
            .catch { Timber.e(it) }
    }

    override suspend fun getOwnershipByVinFromDB(vin: String): Ownership? {
        val ownershipEntity = ownershipDao.getOwnershipsByVin(vin)
        return ownershipEntity?.let { ownershipMapper.mapTo(it) }
    }

    override suspend fun getOwnershipsFromDB(): List<Ownership> {
        val ownershipEntities = ownershipDao.getOwnershipsList()
        return ownershipEntities.map { ownershipMapper.mapTo(it) }
    }

    /**
     * Works on the in-memory list, so it does nothing before the observer has filled it. The
     * timeline map is replaced, not merged, and the method returns as soon as the job is launched.
     */
    override suspend fun downloadOrderTimeLineForOwnerships() {
        if (ownershipsList.any {
                it.status == OwnershipStatus.ORDER || it.status == OwnershipStatus.CONFIRMED
            }
        ) {
            Timber.i("found ownership in production --> call getOrderStatusTimeLine")
            val listOwnership =
                ownershipsList.filter {
                    it.status == OwnershipStatus.ORDER || it.status == OwnershipStatus.CONFIRMED
                }
            if (listOwnership.isNotEmpty()) {
                coroutineScope.launch {
                    Timber.i("getOrderStatusTimeLine")
                    orderTimeLineMap = getLastOrderStatus(listOwnership)
                    updateOwnershipsState()
                }
            }
        }
    }

    /**
     * The force-enrolment fetch starts only after the La Prima fetch and its state update have
     * finished. When no ownership qualifies, the map is reset to empty, and stale tasks disappear
     * at the next state update.
     */
    private suspend fun downloadOwnershipTasks(listOwnership: List<Ownership>) {
        if (listOwnership.any { it.laPrima }) {
            Timber.i("found ownership in production --> call getLaPrimaTasks")
            val listLaPrimaOwnership = listOwnership.filter { it.laPrima }
            if (listLaPrimaOwnership.isNotEmpty()) {
                Timber.i("getLaPrimaTasks")
                laPrimaTaskMap = getOwnershipTasksList(listLaPrimaOwnership)
                updateOwnershipsState()
            } else {
                laPrimaTaskMap = mutableMapOf()
            }
        } else {
            laPrimaTaskMap = mutableMapOf()
        }

        if (listOwnership.any { it.vehicle?.isForceEnrolmentEnabled == true }) {
            val listForceEnrollmentOwnership = listOwnership.filter { it.vehicle?.isForceEnrolmentEnabled == true }
            if (listForceEnrollmentOwnership.isNotEmpty()) {
                forceEnrollmentTaskMap = getOwnershipTasksList(listForceEnrollmentOwnership, true)
                updateOwnershipsState()
            } else {
                forceEnrollmentTaskMap = mutableMapOf()
            }
        } else {
            forceEnrollmentTaskMap = mutableMapOf()
        }
    }

    /**
     * Returns immediately. Inside, the local val ownershipsList shadows the field, so every step
     * below works on the freshly mapped network result, not on the observer's list.
     */
    override fun downloadOwnershipsData() {
        coroutineScope.launch {
            // A null result (failed call) or an empty one skips every side download.
            downloadOwnerships()?.takeIf { it.isNotEmpty() }?.let {
                if (it.isEmpty()) {
                    ownershipsList.clear()
                    updateOwnershipsState()
                }

                val ownershipsList = it.map { ownershipItem -> ownershipMapper.mapTo(ownershipItem) }

                // check if is needed to download vm for ownership confirmed -> (OWNERSHIP CONFIRMED)
                if (ownershipsList.any { ownershipItem -> ownershipItem.status == OwnershipStatus.CONFIRMED && ownershipItem.vehicle?.vmMarket?.isNotEmpty() == true }) {
                    Timber.i("found confirmed ownership --> call updateOwnershipsWithVirtualManual")
                    coroutineScope.launch {
                        updateOwnershipsWithVirtualManual(ownershipsList)
                    }
                }

                // download OrderTimeLine for orders -> (ORDER AND CONFIRMED)
                if (ownershipsList.any { ownershipItem -> ownershipItem.status == OwnershipStatus.ORDER || ownershipItem.status == OwnershipStatus.CONFIRMED }) {
                    Timber.i("found ownership in production --> call getOrderStatusTimeLine")
                    // Same selection as downloadOrderTimeLineForOwnerships, but it is run on the
                    // network list and launched on IO.
                    val listOwnership = ownershipsList.filter { ownershipItem -> ownershipItem.status == OwnershipStatus.ORDER || ownershipItem.status == OwnershipStatus.CONFIRMED }
                    if (listOwnership.isNotEmpty()) {
                        coroutineScope.launch(Dispatchers.IO) {
                            orderTimeLineMap = getLastOrderStatus(listOwnership)
                            updateOwnershipsState()
                        }
                    }
                }

                // For each connectible ownership: without a 3D URL, a non-empty dashboard image is
                // downloaded on every refresh. With a 3D URL, the model is downloaded only if
                // there is no DAO record for this VIN and URL marked as downloaded.
                for (listOwnershipsItem in ownershipsList) {
                    if (listOwnershipsItem.isConnectible()) {
                        Timber.i("listOwnershipsItem " + listOwnershipsItem.vehicle)
                        // A null VIN or URL is passed as an empty string. The result is read only
                        // in the 3D branch.
                        val downloadData = downloadsDao.isDataExist(
                            listOwnershipsItem.vehicle?.vin ?: "",
                            listOwnershipsItem.vehicle?.model3dUrl ?: "",
                        )

                        val model3dUrl = listOwnershipsItem.vehicle?.model3dUrl
                        val dashboardImage = listOwnershipsItem.vehicle?.dashboardImage
                        if (model3dUrl.isNullOrEmpty()) {
                            if (!dashboardImage.isNullOrEmpty()) {
                                // case to download 2D image
                                coroutineScope.launch(Dispatchers.IO) {
                                    downloadUnityModels(
                                        listOwnershipsItem.vehicle?.vin ?: "",
                                        dashboardImage,
                                        listOwnershipsItem.carModel,
                                        false
                                    )
                                }
                            }
                        } else {
                            // case to download  3D car model
                            if (downloadData == null || !downloadData.isDownloaded) {
                                coroutineScope.launch(Dispatchers.IO) {
                                    downloadUnityModels(
                                        listOwnershipsItem.vehicle?.vin ?: "",
                                        model3dUrl,
                                        listOwnershipsItem.carModel,
                                        true
                                    )
                                }
                            }
                        }
                    }

                    // preload of dashboard car image
                    preloadImage(context, listOwnershipsItem.vehicle?.dashboardImage)
                }

                // The !! cannot fail here, because the filter kept only non-empty pilopaImage
                // values.
                val waitingForScreenUrlList = ownershipsList.filter { item -> item.vehicle?.pilopaImage?.isNotEmpty() == true && item.isConnectible() }
                    .map { it.vehicle?.pilopaImage!! }
                downloadDataRepository.downloadFileFromUrls(waitingForScreenUrlList)
                // Task lists are fetched last, in this coroutine, after the downloadFileFromUrls
                // call returns.
                downloadOwnershipTasks(ownershipsList)
            }
        }
    }

    /**
     * Replaces the stored ownerships with the server list. Each row keeps lastPairingStatus from
     * the old row with the same id, or gets "" if there is none. On an HTTP error or empty body it
     * returns null and leaves the database untouched.
     */
    override suspend fun downloadOwnerships(): List<OwnershipEntity>? {
        val response = ownershipApisServices.getOwnerships()
        return if (response.isSuccessful && response.body() != null) {
            // CACHING PAIRING-STATUS
            val currentOwnership = ownershipDao.getOwnershipsList()
            ownershipDao.deleteAllOwnerships()

            val updatedOwnership =
                response.body()!!.map {
                    // A row without an id gets the current time in milliseconds followed by
                    // caseId, for example time 123456 and caseId "C1" give "123456C1". Because
                    // this id changes on every download, such rows never match an old row for
                    // pairing status.
                    if (it.id.isEmpty()) it.id = Date().time.toString() + it.caseId
                    // Copies the nested vehicle's VIN into the row's own vin field. It is null
                    // when the vehicle is null.
                    it.vin = it.vehicle?.vin
                    // Retrieve old value pairing status and assign it at data
                    it.lastPairingStatus = currentOwnership.find { old ->
                        old.id == it.id
                    }?.lastPairingStatus ?: ""

                    return@map it
                }

            ownershipDao.addOwnerships(updatedOwnership)
            updatedOwnership
        } else {
            null
        }
    }

    //  for downloading either 2D image or 3D car model
    internal suspend fun downloadUnityModels(
        vin: String,
        urlFile: String,
        carModel: CarModel?,
        has3dModel: Boolean
    ) {
        // A failed step (HTTP error, empty body, no file written) returns without adding a
        // DownloadData row. Exceptions are logged and swallowed, so callers never see a failure.
        Timber.i("downloadUnityModels vin: $vin -> $urlFile")
        try {
            val downloadResponse = downloadServices.downloadFileFromUrl(urlFile)
            if (!downloadResponse.isSuccessful) return

            Timber.i("success downloadUnityModels vin: $vin -> $urlFile")
            val body = downloadResponse.body() ?: return
            val file =
                FileUtils.writeUnityFileToStorage(
                    context,
                    vin,
                    body,
                    has3dModel,
                ) ?: return
            // Only 2D images are resized in place. The size argument is 650 for CarModel.URUS_MY25
            // and 1080 for any other or null model, written as PNG at quality 100.
            if (!has3dModel) {
                // to reduce image size
                GraphicUtils.resizeImageAlreadyStoredInFile(
                    file,
                    if (carModel == CarModel.URUS_MY25) 650 else 1080,
                    Bitmap.CompressFormat.PNG,
                    100
                )
            }
            // The download is recorded only after the file has been written (and resized for 2D),
            // keyed by VIN and source URL. This is the record the 3D check in
            // downloadOwnershipsData reads.
            downloadsDao.addDownloadData(DownloadData(vin, urlFile, true))
        } catch (e: Exception) {
            Timber.e("error downloadUnityModels: ${e.message}")
        }
    }

    override suspend fun updateOwnershipPairingStatusByVin(vin: String, pairingStatus: PairingStatus) {
        val currentOwnership = getOwnershipByVin(vin)
        // The id comes from the in-memory list. With no match, the update is issued with an empty
        // id.
        ownershipDao.updateOwnershipPairingStatus(currentOwnership?.id ?: "", pairingStatus.value)
    }

    override suspend fun updateOwnershipSupportPoiByVin(vin: String, supportPoi: Boolean) {
        val ownership = getOwnershipByVin(vin)
        // skip the database update when the value is unchanged
        if (ownership?.supportPOI == supportPoi) return
        ownershipDao.updateOwnershipSupportPoi(ownership?.id ?: "", supportPoi)
    }

    /**
     * The VIN lookup runs once per collection, and "_" is queried when there is no ownership or 3D
     * URL. It emits true only while the row is marked downloaded, and any error produces a single
     * false.
     */
    override suspend fun isUnityModelsAvailable(vin: String): Flow<Boolean> {
        return flow<Boolean> {
            val ownership = getOwnershipByVin(vin)
            downloadsDao.getDowloadedData(vin, ownership?.vehicle?.model3dUrl ?: "_")
                .collect { downloadData -> emit(downloadData?.isDownloaded == true) }
        }.flowOn(Dispatchers.IO).catch { emit(false) }
    }

    /**
     * forceEnrollmentTaskList is set on every ownership, null when absent. La Prima tasks, hasIDP
     * and the timeline fields are set only for ORDER status. Example: an ORDER ownership whose
     * order number is in orderTimeLineMap gets header = title and dashboardBg = image, while a
     * CONFIRMED one is left unchanged.
     */
    @Synchronized
    internal fun updateOwnershipsState() {
        Timber.i("updateOwnershipsState")
        for (ownership in ownershipsList) {
            ownership.forceEnrollmentTaskList = forceEnrollmentTaskMap[ownership.id]
            if (OwnershipStatus.ORDER == ownership.status) {
                ownership.laPrimaTaskList = laPrimaTaskMap[ownership.id]
                ownership.hasIDP = true
                orderTimeLineMap[ownership.orderNumber]?.let {
                    ownership.header = it.title
                    ownership.dashboardBg = it.image
                }
            }
        }

        val updatedOwnershipsList: MutableList<Ownership> = mutableListOf()
        for (ownership in ownershipsList) {
            val car = virtualManualMap[ownership.vehicle?.vin ?: ""]
            // has360VM keeps its current value when the VIN has no entry in virtualManualMap.
            car?.let { ownership.has360VM = it }
            updatedOwnershipsList.add(ownership.copy())
        }

        // Publishes copies, so collectors hold neither the list that the observer clears and
        // refills nor the ownerships mutated above, and a later update differs from the last list.
        ownershipsChannel.value = updatedOwnershipsList
    }

    /**
     * Fetches every timeline concurrently, one slot per ownership, and gathers the pairs into a
     * map. Callers pass only non-empty lists, since flatMapMerge rejects a concurrency of 0.
     */
    internal suspend fun getLastOrderStatus(ownershipsList: List<Ownership>): Map<String, OrderStatusTimeLine> {
        return ownershipsList.asFlow()
            .flatMapMerge(ownershipsList.size) { ownership ->
                flow<Pair<String, OrderStatusTimeLine>> {
                    emitLastOrderStatus(this, ownership)
                }
            }.toMap()
    }

    /**
     * Same fan-out as the timelines. Failed fetches emit nothing, so the map holds only ownerships
     * whose request succeeded, and the list must be non-empty.
     */
    private suspend fun getOwnershipTasksList(ownershipsList: List<Ownership>, isForceEnrollmentType: Boolean = false): Map<String, List<OwnershipTaskEntity>> {
        return ownershipsList.asFlow()
            .flatMapMerge(ownershipsList.size) { ownership ->
                flow<Pair<String, List<OwnershipTaskEntity>>> {
                    val result = getOwnershipTasks(ownership.id)
                    if (result is Result.Success) {
                        emit(ownership.id to result.data)
                    }
                }
            }.toMap()
    }

    /**
     * Only a successful, non-empty map replaces virtualManualMap. Failed or empty results keep the
     * previous flags and trigger no state update.
     */
    internal suspend fun updateOwnershipsWithVirtualManual(ownershipsList: List<Ownership>) {
        if (ownershipsList.isNotEmpty()) {
            virtualManualRepository.downloadVirtualManuals(ownershipsList).collect { result ->
                if (result is Result.Success) {
                    result.data?.let {
                        if (it.isNotEmpty()) {
                            Timber.i("updateOwnershipsWithVirtualManual")
                            virtualManualMap = it
                            updateOwnershipsState()
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancelling stops every job launched so far, including the database observer.
     * initOwnershipObserver must be called again for the new scope to follow the database.
     */
    override suspend fun logout() {
        coroutineScope.cancel("user logged out")
        coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        ownershipsChannel.emit(emptyList())
        ownershipsList.clear()
        orderTimeLineMap = mutableMapOf()
        virtualManualMap = mutableMapOf()
    }

    /**
     * Success needs a body. Otherwise the error body is parsed as ErrorEntity and its errorCode
     * becomes the throwable's message, and any parsing failure falls back to a fixed code.
     */
    override suspend fun getVehicleInGarage(vin: String): Result<VehicleEntity> {
        val response = ownershipApisServices.getVehicleInGarage(vin)
        return if (response.isSuccessful && response.body() != null) {
            Result.Success(response.body()!!)
        } else {
            try {
                val type = object : TypeToken<ErrorEntity>() {}.type
                val errorResponse: ErrorEntity = Gson().fromJson(response.errorBody()?.charStream(), type)
                Result.Failed(Throwable(errorResponse.errorCode))
            } catch (e: Exception) {
                Result.Failed(Throwable("GENERIC_ERROR"))
            }
        }
    }

    /**
     * A null startDate is passed as null. On success it triggers a full refresh in the background
     * and returns true without waiting for it.
     */
    override suspend fun createNewOwnership(vin: String, ownershipDocument: String, startDate: Date?): Result<Boolean> {
        val response = ownershipApisServices.createNewOwnership(
            CreateOwnershipEntity(
                vin,
                ownershipDocument,
                startDate?.let { DateUtils.formatDateToYearMonthDay(it) }
            )
        )
        return if (response.isSuccessful) {
            downloadOwnershipsData()
            Result.Success(true)
        } else {
            try {
                val type = object : TypeToken<ErrorEntity>() {}.type
                val errorResponse: ErrorEntity = Gson().fromJson(response.errorBody()?.charStream(), type)
                Result.Failed(Throwable(errorResponse.errorCode))
            } catch (e: Exception) {
                Result.Failed(Throwable("auth_generic"))
            }
        }
    }

    /**
     * Success means exactly HTTP 204, and only then is the name saved locally. The deferred is
     * always completed before await, so await returns at once.
     */
    override suspend fun updateOwnershipCustomName(
        ownershipId: String,
        customName: String
    ): Boolean {
        val deferredResult = CompletableDeferred<Boolean>()
        val response = ownershipApisServices.putOwnershipCustomName(
            ownershipId,
            OwnershipCustomNameEntity(customName)
        )
        if (!response.isSuccessful || response.code() != 204) {
            deferredResult.complete(false)
        } else {
            ownershipDao.updateOwnershipCustomName(
                ownershipId,
                customName = customName
            )
            deferredResult.complete(true)
        }
        return deferredResult.await()
    }

    /**
     * Cold flow: nothing is sent until it is collected, and each collection sends the request
     * again. It emits Loading, then exactly one Failure or Success. The server is addressed by
     * VIN, while the local update uses the id.
     */
    override suspend fun updateOwnershipLicensePlate(ownershipId: String, ownershipVin: String, newLicensePlate: String): Flow<ResultState<Boolean>> {
        return flow {
            emit(ResultState.Loading)
            try {
                val response = ownershipApisServices.putOwnershipLicenseNumber(
                    ownershipVin,
                    OwnershipLicensePlateEntity(newLicensePlate)
                )
                if (!response.isSuccessful) {
                    emit(ResultState.Failure(java.lang.Exception("")))
                    return@flow
                }

                ownershipDao.updateOwnershipLicensePlate(ownershipId, newLicensePlate)

                emit(ResultState.Success(true))
            } catch (e: Exception) {
                emit(ResultState.Failure(e))
            }
        }
    }

    /**
     * The returned URL is placed before the existing gallery entries. If the row is missing
     * locally, the upload still returns Success.
     */
    override suspend fun uploadImage(ownershipId: String, photoName: String, photoToUpload: PhotoOwnership): Result<String> {
        val response =
            ownershipApisServices.putPhotoOwnership(ownershipId, photoToUpload)

        if (response.isSuccessful && response.body() != null) {
            val ownershipEntity = ownershipDao.getOwnershipsById(ownershipId)
            val imagesList = arrayListOf(response.body()!!.imageUrl!!)
            val currentGalleryImagesList = ownershipEntity?.gallery ?: listOf()
            imagesList.addAll(currentGalleryImagesList)
            ownershipEntity?.gallery = imagesList

            ownershipEntity?.let { ownershipDao.updateOwnership(it) }

            return Result.Success(response.body()!!.imageUrl!!)
        } else {
            try {
                val type = object : TypeToken<ErrorEntity>() {}.type
                val errorResponse: ErrorEntity = Gson().fromJson(response.errorBody()?.charStream(), type)
                return Result.Failed(Throwable(errorResponse.errorCode))
            } catch (e: Exception) {
                return Result.Failed(Throwable("auth_generic"))
            }
        }
    }

    /**
     * Drops every entry equal to imageUrl and puts the returned URL first. Example: gallery [a, b,
     * c], editing b with result d, gives [d, a, c].
     */
    override suspend fun editPhoto(ownershipId: String, imageUrl: String, photoToUpload: PhotoOwnership): Result<String> {
        val imageName = FileUtils.getFileNameFromUrl(imageUrl)
        val response =
            ownershipApisServices.putPhotoOwnershipEdit(
                ownershipId,
                imageName,
                photoToUpload
            )

        if (response.isSuccessful && response.body() != null) {
            val ownershipEntity = ownershipDao.getOwnershipsById(ownershipId)
            val newImagesList = arrayListOf(response.body()!!.imageUrl!!)
            val currentGalleryImagesList = ownershipEntity?.gallery?.filter { it != imageUrl } ?: listOf()
            newImagesList.addAll(currentGalleryImagesList)
            ownershipEntity?.gallery = newImagesList

            ownershipEntity?.let { ownershipDao.updateOwnership(it) }

            return Result.Success(response.body()!!.imageUrl!!)
        } else {
            try {
                val type = object : TypeToken<ErrorEntity>() {}.type
                val errorResponse: ErrorEntity = Gson().fromJson(response.errorBody()?.charStream(), type)
                return Result.Failed(Throwable(errorResponse.errorCode))
            } catch (e: Exception) {
                return Result.Failed(Throwable("GENERIC_ERROR"))
            }
        }
    }

    /**
     * With sellTo null, no RemoveOwnershipEntity is built, so soldToDealer and endDate are not
     * used. Only HTTP 204 counts as success, and this path refreshes the widgets without touching
     * the local database.
     */
    override suspend fun removeCarByVIN(
        vin: String,
        sellTo: String?,
        soldToDealer: String?,
        endDate: Date
    ): Result<Boolean> {
        val response = ownershipApisServices.removeCarByVIN(
            vin,
            sellTo?.let {
                RemoveOwnershipEntity(
                    it,
                    soldToDealer,
                    DateUtils.formatDateToYearMonthDay(endDate)
                )
            }
        )

        return if (204 == response.code()) {
            sendBroadcastUpdateToAllWidget(context, true)
            Result.Success(true)
        } else {
            try {
                val type = object : TypeToken<ErrorEntity>() {}.type
                val errorResponse: ErrorEntity = Gson().fromJson(response.errorBody()?.charStream(), type)
                Result.Failed(Throwable(errorResponse.errorCode))
            } catch (e: Exception) {
                Result.Failed(Throwable("GENERIC_ERROR"))
            }
        }
    }

    /**
     * The server receives the URL-encoded name from GraphicUtils. Locally, the full photoName
     * string is removed, and remove deletes only the first equal entry.
     */
    override suspend fun deletePhotoOwnership(ownershipId: String, photoName: String): Result<Boolean> {
        val response = ownershipApisServices.deletePhotoOwnership(
            ownershipId,
            URLEncoder.encode(GraphicUtils.getImageNameByUrl(photoName), "utf-8")
        )

        return if (204 == response.code()) {
            val ownershipEntity = ownershipDao.getOwnershipsById(ownershipId)
            val imagesList: ArrayList<String>? = ownershipEntity?.gallery?.let { ArrayList(it) }
            imagesList?.remove(photoName)
            imagesList?.let { ownershipEntity?.gallery = imagesList }

            ownershipEntity?.let { ownershipDao.updateOwnership(it) }

            Result.Success(true)
        } else {
            try {
                val type = object : TypeToken<ErrorEntity>() {}.type
                val errorResponse: ErrorEntity = Gson().fromJson(response.errorBody()?.charStream(), type)
                Result.Failed(Throwable(errorResponse.errorCode))
            } catch (e: Exception) {
                Result.Failed(Throwable("GENERIC_ERROR"))
            }
        }
    }

    /**
     * Any successful status counts. On failure, the message produced by getErrorFromResponse is
     * wrapped in an Exception.
     */
    override suspend fun postOwnershipTask(ownershipId: String, ownershipTask: OwnershipTaskEntity): Result<Boolean> {
        val response = ownershipApisServices.postOwnershipTaskService(ownershipId, ownershipTask)

        return if (response.isSuccessful) {
            Result.Success(true)
        } else {
            Result.Failed(Exception(response.getErrorFromResponse().message))
        }
    }

    override suspend fun deleteOwnershipTask(taskId: String, ownershipId: String?): Result<Boolean> {
        // A null ownershipId is sent as an empty string.
        val response = ownershipApisServices.deleteOwnershipTaskService(taskId, ownershipId.orEmpty())

        if (!response.isSuccessful) {
            return Result.Failed(Exception(response.getErrorFromResponse().message))
        }
        // After a successful delete, the tasks are fetched again, but the result is discarded and
        // no task map changes.
        ownershipId?.let { getOwnershipTasks(it) }
        return Result.Success(true)
    }

    /**
     * A successful response with no body gives an empty list, not a failure.
     */
    override suspend fun getOwnershipTasks(ownershipId: String): Result<List<OwnershipTaskEntity>> {
        val response = ownershipApisServices.getOwnershipTasksService(ownershipId)

        return if (response.isSuccessful) {
            Result.Success(response.body() ?: emptyList())
        } else {
            try {
                val type = object : TypeToken<ErrorEntity>() {}.type
                val errorResponse: ErrorEntity = Gson().fromJson(response.errorBody()?.charStream(), type)
                Result.Failed(Throwable(errorResponse.errorCode))
            } catch (e: Exception) {
                Result.Failed(Throwable("auth_generic"))
            }
        }
    }

    /**
     * Rewrites the ownership table like downloadOwnershipsData, but refreshes only the two task
     * maps.
     */
    override fun downloadTasks() {
        coroutineScope.launch {
            downloadOwnerships()?.let { ownershipList ->
                if (ownershipList.isNotEmpty()) {
                    val listOwnership = ownershipList.map { ownershipItem -> ownershipMapper.mapTo(ownershipItem) }
                    downloadOwnershipTasks(listOwnership)
                }
            }
        }
    }

    /**
     * The list is posted as given. On failure, the error message is wrapped in an Exception.
     */
    override suspend fun postOwnershipsSorting(sortedList: List<OwnershipSortingEntity>): Result<Boolean> {
        val response = ownershipApisServices.postOwnershipsSorting(sortedList)

        return if (response.isSuccessful) {
            Result.Success(true)
        } else {
            Result.Failed(Exception(response.getErrorFromResponse().message))
        }
    }
}
