/*
 * Keeps a local database copy of appointments and appointment services in step with the
 * opportunity backend, and turns stored appointment records into domain appointments. Read paths
 * are flows that collect from the DAOs and re-map every emitted list through mapAppointments,
 * which loads the stored services once and then resolves each record's dates, type, services,
 * ownership and dealer. Write paths call the backend first and change local state only after a
 * successful response, either by re-downloading all appointments or by deleting one row.
 * Appointments mapped before any services are stored get an empty services list.
 */
package qualaza.lamborghini.core.data.opportunity

import qualaza.lamborghini.core.db.AppointmentDao
import qualaza.lamborghini.core.db.DealerDao
import qualaza.lamborghini.core.db.ServicesDao
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentSource
import qualaza.lamborghini.core.domain.entities.appointment.AppointmentType
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository
import qualaza.lamborghini.core.model.network.AppointmentService
import qualaza.lamborghini.core.model.network.ServicesEntity
import qualaza.lamborghini.core.model.network.opportunity.AppointmentEntity
import qualaza.lamborghini.core.model.network.opportunity.AppointmentPayloadEntity
import qualaza.lamborghini.core.networking.services.OpportunityServices
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguageForServer
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AppointmentRepositoryImpl @Inject constructor(
    private val opportunityServices: OpportunityServices,
    private val appointmentDao: AppointmentDao,
    private val ownershipRepository: OwnershipRepository,
    private val timeLineRepository: TimelineRepository,
    private val servicesDao: ServicesDao,
    private val dealerDao: DealerDao,
) :
    AppointmentRepository {

    /**
     * Downloads before subscribing, so the first emission reflects the server when the call
     * succeeds; on failure the download returns quietly and the flow emits whatever is cached,
     * then re-emits on every table change.
     */
    override fun getAppointmentsFlow() = flow {
        downloadAppointments()
        appointmentDao.getAppointmentsFlow().collect {
            emit(mapAppointments(it))
        }
    }


    /**
     * Deleting then inserting makes the server list replace the cache entirely, so appointments
     * removed on the server disappear locally; an unsuccessful response or null body leaves the
     * table untouched.
     */
    override suspend fun downloadAppointments() {
        val response = opportunityServices.getAppointments()
        if (!response.isSuccessful)
            return
        val list = response.body() ?: return
        appointmentDao.deleteAllAppointment()
        appointmentDao.addAppointments(list)
    }

    /**
     * Does not download, so it only sees what other calls have stored; emits the first FUTURE
     * appointment in DAO order, or null when there is none.
     */
    override fun getComingAppointmentFlow() = flow {
        appointmentDao.getAppointmentsFlow().collect {
            emit(mapAppointments(it).firstOrNull { it.appointmentType == AppointmentType.FUTURE })
        }
    }

    override fun getComingAppointmentListFlow() = flow {
        appointmentDao.getAppointmentsFlow().collect {
            emit(mapAppointments(it).filter { it.appointmentType == AppointmentType.FUTURE })
        }
    }

    private suspend fun mapAppointment(
        it: AppointmentEntity,
        servicesAppointment: List<AppointmentService>
    ): Appointment {
        val today = Date()
        // The confirmed appointment date and the requested start date are parsed with different
        // backend formats; an unparseable value becomes null.
        val appDate = DateUtils.parseBackendTimeToDateNoLocale(it.appointmentDate)
        val requestedDate = DateUtils.parseBackendTimeLiteToDate(it.startDate)

        // subTypology holds service values separated by semicolons, for example "A;B" gives ["A",
        // "B"]; null or empty yields no matches.
        val serviceIdsList = if (it.subTypology.isNullOrEmpty())
            emptyList()
        else
            it.subTypology.split(";")

        // A confirmed date wins over the requested one. Example: appointment date tomorrow gives
        // FUTURE; no appointment date but a start date next week gives REQUESTED; whichever date
        // is used lying in the past gives PAST; neither parsed gives UNKOWN.
        val type: AppointmentType = when {
            appDate != null -> {
                // after() is strict, so a date equal to the current instant counts as PAST.
                if (appDate.after(today)) {
                    AppointmentType.FUTURE
                } else AppointmentType.PAST
            }
            requestedDate != null -> {
                if (requestedDate.after(today)) {
                    AppointmentType.REQUESTED
                } else AppointmentType.PAST
            }
            else -> {
                AppointmentType.UNKOWN
            }
        }

        // Matched services keep the catalog's order, not the order in subTypology, and every
        // catalog entry with a matching value is added.
        val services = mutableListOf<AppointmentService>()
        servicesAppointment.forEach {
            if (serviceIdsList.contains(it.value)) {
                services.add(it)
            }
        }

        // A null vin or dealer is looked up as an empty string rather than skipped.
        val ownership = ownershipRepository.getOwnershipByVin(it.vin ?: "")
        val dealer = dealerDao.getDealerById(it.dealer ?: "")
        return Appointment(
            address = it.address,
            appointmentDate = appDate,
            closedByLiass = it.closedByLiass,
            dealerId = it.dealer,
            img = it.img,
            itemName = it.itemName,
            notes = it.notes,
            opportunityId = it.opportunityId,
            preferredContactChannel = it.preferredContactChannel,
            source = it.source,
            startDate = requestedDate,
            subTypology = services,
            vin = it.vin,
            ownership = ownership,
            dealer = dealer,
            date = appDate ?: requestedDate,
            appointmentType = type,
        )
    }

    /**
     * Flattens the services of every stored ServicesEntity into one list, read once per mapped
     * list instead of once per appointment.
     */
    internal suspend fun mapAppointments(list: List<AppointmentEntity>): List<Appointment> {
        val servicesAppointment = mutableListOf<AppointmentService>()
        servicesDao.getServices().forEach {
            servicesAppointment.addAll(it.services)
        }
        return list.map { mapAppointment(it, servicesAppointment) }
    }

    /**
     * Same as getComingAppointmentFlow but limited to one vin, and it refreshes from the network
     * before collecting.
     */
    override fun getComingAppointmentFlowByVin(vin: String) = flow {
        downloadAppointments()
        appointmentDao.getAppointmentsFlowByVin(vin).collect { appList ->
            emit(mapAppointments(appList).firstOrNull { it.appointmentType == AppointmentType.FUTURE })
        }
    }

    /**
     * Dealer-scoped flows do not download; they rely on data already stored.
     */
    override fun getComingAppointmentFlowByDealer(dealerId: String) = flow {
        appointmentDao.getAppointmentsFlowByDealer(dealerId).collect {
            emit(mapAppointments(it).firstOrNull { it.appointmentType == AppointmentType.FUTURE })
        }
    }

    override fun getComingAppointmentListFlowByDealer(dealerId: String) = flow {
        appointmentDao.getAppointmentsFlowByDealer(dealerId).collect {
            emit(mapAppointments(it).filter { it.appointmentType == AppointmentType.FUTURE })
        }
    }


    /**
     * A null id is looked up as an empty string; when no row is found the result is null. The
     * deferred is always completed before await, so await returns at once.
     */
    override suspend fun getAppointmentById(id: String?): Appointment? {
        val result = CompletableDeferred<Appointment?>()
        appointmentDao.getAppointmentById(id ?: "")?.let {
            val servicesAppointment = mutableListOf<AppointmentService>()
            servicesDao.getServices().forEach {
                servicesAppointment.addAll(it.services)
            }
            result.complete(mapAppointment(it, servicesAppointment))
            return result.await()
        }

        result.complete(null)
        return result.await()
    }

    /**
     * Reads on the IO dispatcher; catch swallows any upstream error, so the flow simply completes
     * without emitting it.
     */
    override fun getServices(): Flow<List<ServicesEntity>> = flow<List<ServicesEntity>> {
        servicesDao.getServicesFlow().collect {
            emit(it)
        }
    }.flowOn(Dispatchers.IO).catch { }

    /**
     * Services are fetched in the app's server language, so stored names match the language active
     * at download time.
     */
    override suspend fun downloadAppointmentServices() {
        val response = opportunityServices.getServices(getAppLanguageForServer())
        if (!response.isSuccessful) return

        val servicesArray = response.body()
        // A null or empty list keeps the previously stored services instead of clearing them.
        if (servicesArray.isNullOrEmpty()) {
            return
        }
        servicesDao.deleteAllServices()
        servicesDao.addServices(response.body()!!)
    }

    override suspend fun requestAppointment(
        vin: String,
        dealerId: String,
        services: String,
        contactMethod: String,
        appointmentDate: Date,
        note: String,
        source: AppointmentSource,
        salePersonId: String,
    ): Result<Boolean> {

        val response = CompletableDeferred<Result<Boolean>>()
        // The date is sent as year-month-day only, so any time of day in appointmentDate is
        // dropped.
        val payload = AppointmentPayloadEntity(
            "AFTER SALES",
            note,
            contactMethod,
            source.value,
            DateUtils.formatDateToYearMonthDay(appointmentDate),
            services,
            vin,
            "Unica"
        )

        // Failure yields Failed with a bare Exception carrying no response detail; success
        // re-downloads appointments and the vin's timeline before reporting, so observers of the
        // flows see the new request.
        val res = opportunityServices.requestAppointment(dealerId, salePersonId, payload)
        if (!res.isSuccessful)
            response.complete(Result.Failed(Exception()))
        else {
            downloadAppointments()
            timeLineRepository.downloadTimelineByVin(vin)
            response.complete(Result.Success(true))
        }
        return response.await()
    }

    override suspend fun deleteAppointment(appointmentId: String, vin: String): Result<Boolean> {
        val response = CompletableDeferred<Result<Boolean>>()
        val res = opportunityServices.deleteAppointment(appointmentId)
        if (!res.isSuccessful)
            response.complete(Result.Failed(Exception()))
        else {
            // Removes only the local row instead of re-downloading, which is enough for the DAO
            // flows to emit a list without it.
            appointmentDao.deleteAppointment(appointmentId)
            timeLineRepository.downloadTimelineByVin(vin)
            response.complete(Result.Success(true))
        }
        return response.await()
    }

    override suspend fun updateAppointment(
        appointment: Appointment,
        subTypology: String,
        selectedDate: Date,
        messageToSend: String,
        selectedContactMethod: String,
    ): Result<Boolean> {

        val response = CompletableDeferred<Result<Boolean>>()

        // Fields not given as arguments are copied from the existing appointment; both date fields
        // get the same day-only string, and the subTypology string replaces the whole service
        // selection.
        val payload = AppointmentEntity(
            address = appointment.address,
            appointmentDate = DateUtils.formatDateToYearMonthDay(selectedDate),
            closedByLiass = appointment.closedByLiass,
            dealer = appointment.dealerId,
            img = appointment.img,
            itemName = appointment.itemName,
            notes = messageToSend,
            opportunityId = appointment.opportunityId,
            preferredContactChannel = selectedContactMethod,
            source = appointment.source,
            startDate = DateUtils.formatDateToYearMonthDay(selectedDate),
            subTypology = subTypology,
            vin = appointment.vin
        )

        // The opportunityId identifies the appointment on the server; on success appointments are
        // re-downloaded, but unlike request and delete the timeline is not refreshed.
        val res = opportunityServices.updateAppointment(appointment.opportunityId, payload)
        if (!res.isSuccessful)
            response.complete(Result.Failed(Exception()))
        else {
            downloadAppointments()
            response.complete(Result.Success(true))
        }
        return response.await()
    }

}
