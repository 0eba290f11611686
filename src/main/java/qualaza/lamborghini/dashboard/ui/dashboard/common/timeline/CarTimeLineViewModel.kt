/*
 * Groups a vehicle's timeline nodes by year, merges in the user's completed memories for the same
 * VIN, and publishes the combined map with years in descending order through nodes. loadData looks
 * up the ownership, current first and then past, and can refresh the timeline from the backend
 * before loadNodes starts two collectors. Every emission from either collector re-runs
 * mergeWithMemories, which rebuilds the combined map from the latest timeline map and memory list.
 * Filters and reset republish views of that combined map without changing it. Appointment,
 * reminder and recall-read calls each run in their own coroutine.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.model.network.timeline.NodeTimeLine
import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineEnum
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.toLong
import qualaza.lamborghini.features.memories.details.MemoryUI
import qualaza.lamborghini.features.memories.details.MemoryUIMapper
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

class CarTimeLineViewModel @Inject constructor(
    private val timeLineRepository: TimelineRepository,
    private val ownershipRepository: OwnershipRepository,
    private val pastOwnershipRepository: PastOwnershipRepository,
    private val appointmentRepository: AppointmentRepository,
    private val userRepository: UserRepository,
    private val memoriesRepository: MemoriesRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
) : ViewModel() {

    private val _appointment = MutableLiveData<Event<Appointment>?>()
    val appointment: LiveData<Event<Appointment>?> get() = _appointment

    private val _requestResult = MutableLiveData<Event<Result<Boolean?>>>()
    val requestResult: LiveData<Event<Result<Boolean?>>> get() = _requestResult

    /**
     * Set asynchronously by loadData in a coroutine separate from node loading, so it may still be
     * null when the first nodes are published.
     */
    var ownership: Ownership? = null
    /**
     * Timeline-only buckets, replaced on each timeline emission.
     */
    private var timelineYearMap: Map<Int, List<NodeTimeLine>> = mutableMapOf()
    /**
     * Timeline plus memories; filterAfterSales and resetFilters always start from this map, so
     * filters do not stack.
     */
    private var timelineWithMemoriesMap: MutableMap<Int, List<NodeTimeLine>> = mutableMapOf()
    /**
     * Timeline years come first in descending order; years that only memories have are appended
     * after them by mergeWithMemories.
     */
    var fixedYearList = mutableListOf<Int>()
    /**
     * Taken once, when the view model is created.
     */
    var currentYear = Calendar.getInstance().get(Calendar.YEAR)

    private val _nodes = MutableLiveData<Map<Int, List<NodeTimeLine>>>()
    val nodes: LiveData<Map<Int, List<NodeTimeLine>>> get() = _nodes

    private var memories: List<MemoryUI> = emptyList()
    /**
     * Must be set before either getter is called, and the getter must match the node's real type,
     * or the cast throws.
     */
    lateinit var selectedNode: NodeTimeLine
    /**
     * The length system is read once, at construction, so later preference changes do not affect
     * how memories are mapped.
     */
    private val memoryUIMapper: MemoryUIMapper = MemoryUIMapper(useCaseGetUserPreferences.execute().lengthSystem)
    lateinit var user: User
    /**
     * user is assigned only on a Success result; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    init {
        viewModelScope.launch {
            userRepository.getCurrentUser().collect {
                if (it is Result.Success){
                    user = it.data
                }
            }
        }
    }

    fun getSelectedTimelineNode() : TimelineEntity{
        return selectedNode as TimelineEntity
    }

    fun getSelectedMemoryNode() : MemoryUI{
        return selectedNode as MemoryUI
    }

    /**
     * When opened from a notification, the timeline is downloaded before the local nodes are
     * loaded, so they reflect the new data; otherwise loading starts immediately.
     */
    fun loadData(vin: String, isFromNotification: Boolean) {
        viewModelScope.launch {
            ownership = ownershipRepository.getOwnershipByVin(vin)
            if (ownership == null) {
                ownership = pastOwnershipRepository.getPastOwnershipByVin(vin)
            }
        }
        if (isFromNotification) {
            viewModelScope.launch {
                timeLineRepository.downloadTimelineByVin(vin)
                loadNodes(vin)
            }
        } else
            loadNodes(vin)
    }

    fun loadNodes(vin: String) {
        viewModelScope.launch {
            timeLineRepository.getAllNodesByVin(vin).collect {
                // Insertion order is irrelevant here because the published map is sorted later.
                val data = LinkedHashMap<Int, MutableList<NodeTimeLine>>()
                it.orEmpty().forEach { node ->
                    // Pending periodical maintenance is placed by its next date, other nodes by their own date
                    val nodeDate = if (node.type == TimelineEnum.PERIODICAL_MAINTENANCE_TO_DO.code) node.nextDate else node.date ?: node.nextDate
                    val date = DateUtils.parseBackendTimeLiteToDate(nodeDate)
                    // For example, a node dated in 2021 ends up in the bucket keyed 2021.
                    val year = DateUtils.getYearStringFromLong(date?.time).toInt()
                    data.getOrPut(year, { mutableListOf() }).add(node)
                }
                timelineYearMap = data
                // The year list is rebuilt from the latest nodes on every emission.
                fixedYearList.clear()
                // For example, keys 2019, 2023, 2021 become [2023, 2021, 2019].
                fixedYearList.addAll(data.keys.sortedByDescending { it }.toMutableList())
                // Re-merging here keeps memories in the published map after every timeline update.
                mergeWithMemories()
            }
        }
        viewModelScope.launch {
            // If the repository returns no flow, nothing is collected and memories stays empty.
            memoriesRepository.getAllMemoriesCompleted()?.collect { memoriesList ->
                memories = memoriesList.filter { it.vin == vin }
                    .map {
                        memoryUIMapper.mapTo(it)
                    }
                mergeWithMemories()
            }
        }
    }

    private fun mergeWithMemories() {
        // Copying keeps timelineYearMap untouched, and rebuilding from it each time keeps memories
        // from being added twice.
        timelineWithMemoriesMap = HashMap(timelineYearMap)
        memories.forEach {
            val year = DateUtils.getYearStringFromLong(it.creationDate.toLong()).toInt()
            if (!fixedYearList.contains(year)) {
                fixedYearList.add(year)
                timelineWithMemoriesMap[year] = listOf(it)
            } else {
                val currentNodes = (timelineWithMemoriesMap[year] ?: emptyList())
                // Each memory goes in front of the year's existing entries, so memories A then B
                // in a year holding n1 give [B, A, n1].
                val updatedNodes = mutableListOf<NodeTimeLine>(it)
                updatedNodes.addAll(currentNodes)
                timelineWithMemoriesMap[year] = updatedNodes
            }
        }
        // postValue lets this be called from any coroutine thread.
        _nodes.postValue(timelineWithMemoriesMap.toSortedMap(compareByDescending { it }))
    }

    fun setRecallAlertRead(id: String?) {
        viewModelScope.launch {
            // A null id is sent as an empty string.
            timeLineRepository.setCampaignAdRead(id ?: "")
        }
    }

    fun loadAppointment(id: String?) {
        viewModelScope.launch {
            // If no appointment is found, null is posted instead of an Event.
            _appointment.postValue(appointmentRepository.getAppointmentById(id ?: "")?.let { Event(it) })
        }
    }

    /**
     * Keeps only the years listed in listYears. An empty types list skips the type filter. Years
     * left with no nodes are dropped. Memory entries are matched by nodeType code in the same way
     * as timeline nodes.
     */
    fun filterAfterSales(listYears: List<Int>, types: List<String>) {
        var updatedAfterMap = timelineWithMemoriesMap.filter { item -> listYears.contains(item.key) }
        var filtered = HashMap<Int, List<NodeTimeLine>>(updatedAfterMap)
        if (types.isNotEmpty()) {
            filtered.forEach { (key, value) ->
                filtered[key] = value.filter { node -> types.any { it == node.nodeType?.code } }
            }
        }
        filtered = filtered.filter { it.value.isNotEmpty() }.toMap(HashMap())
        _nodes.postValue(filtered.toSortedMap(compareByDescending { it }))
    }

    fun resetFilters() {
        _nodes.postValue(timelineWithMemoriesMap.toSortedMap(compareByDescending { it }))
    }

    fun setReminder(nodeId: String, year: Int, vin: String, days: Int) {
        viewModelScope.launch {
            // The response is posted whether it succeeded or failed, so observers must check the
            // Result.
            val response = timeLineRepository.setNotificationDaysDelay(nodeId, days, vin, year)
            _requestResult.postValue(Event(response))
        }
    }
}
