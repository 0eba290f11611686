/*
 * Turns a remote car-history response and its list of service opportunities into a domain
 * CarHistory whose timelines are keyed by group: an optional Future group, an optional Now group,
 * then one group per past year. Each item is routed by its service type and its date or nextDate,
 * both read as yyyy-MM-dd, through the isFuture and isNow predicates or the past-year filter. It
 * is then converted by toTimelineNodeItem, which pulls translated labels, titles and descriptions
 * and works out an appointment state from the opportunities. Every date check compares against
 * LocalDate.now() at call time, so the grouping depends on the day the mapping runs.
 */
package com.dorrabex.qualaza.vsr.car_history.data.mappers

import com.dorrabex.qualaza.core.data.orNow
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.DateUtils.atEndOfDay
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.CarHistoryDTO
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.CarHistoryNodeDTO
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.CarHistoryNodeItemDTO
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.CarHistoryOpportunityDTO
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.CarHistoryServiceTypeDTO
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.CarHistoryServiceTypeDTO.*
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistoryAppointment
import com.dorrabex.qualaza.vsr.car_history.domain.models.Timeline
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineGroup
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNode
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNodeType
import technology.cariad.cat.utility.extensions.toLocalDate
import java.time.LocalDate
import java.util.Date

object CarHistoryRemoteMapper {

	/**
	 * Entry point. The opportunities list is passed down unchanged so that each node can match its
	 * appointment by opportunity id.
	 */
	fun CarHistoryDTO.toCarHistory(opportunities: List<CarHistoryOpportunityDTO>): CarHistory {
		return CarHistory(
			timelines = nodes.toTimeline(opportunities),
		)
	}

	private fun CarHistoryNodeDTO.toTimeline(opportunities: List<CarHistoryOpportunityDTO>): Map<TimelineGroup, Timeline> {
		// Group order: FUTURE, NOW, then the PAST year groups from the most recent to the oldest
		val futureTodoTimeline = items.toFutureTimeline(opportunities)
		val nowTimeline = items.toNowTimeline(opportunities)
		// Keys that are not TimelineGroup.Year, or whose value is not a number, sort as 0 and end
		// up last.
		val pastTimelineGroupedByYear = items.toPastTimelineGroupedByYear(opportunities)
			.entries
			.sortedByDescending { (it.key as? TimelineGroup.Year)?.value?.toIntOrNull() ?: 0 }

		// mutableMapOf keeps insertion order, so the order of the puts below is the order callers
		// see. Inserting a group out of turn changes that order.
		val timeline: MutableMap<TimelineGroup, Timeline> = mutableMapOf()

		// Future and Now are added only when they hold at least one node. Past-year groups are
		// added as produced, even when their done list ends up empty because every item of that
		// year was a to-do type or mapped to null.
		if (futureTodoTimeline.todo.isNotEmpty() || futureTodoTimeline.done.isNotEmpty())
			timeline[TimelineGroup.Future] = futureTodoTimeline

		if (nowTimeline.todo.isNotEmpty() || nowTimeline.done.isNotEmpty())
			timeline[TimelineGroup.Now] = nowTimeline

		pastTimelineGroupedByYear.forEach {
			timeline[it.key] = it.value
		}

		return timeline
	}

	private fun List<CarHistoryNodeItemDTO>.toFutureTimeline(opportunities: List<CarHistoryOpportunityDTO>): Timeline {
		val todo = filter { it.isFutureTodo() }
			.mapNotNull { it.toTimelineNodeItem(opportunities) }
			.sortedByDescending {
				// Sorting runs after mapping, so it re-parses the node's formatted date with
				// MMM_dd_yyyy. A node whose text does not parse gets LocalDate.MIN and sinks to
				// the end.
				DateUtils.parse(it.date, DatePattern.MMM_dd_yyyy)?.toLocalDate() ?: LocalDate.MIN
			}

		// Done items keep their input order; no sort is applied.
		val done = filter { it.isFutureDone() }
			.mapNotNull { it.toTimelineNodeItem(opportunities) }

		return Timeline(todo = todo, done = done)
	}

	private fun List<CarHistoryNodeItemDTO>.toNowTimeline(opportunities: List<CarHistoryOpportunityDTO>): Timeline {
		// This sort runs on the raw items before mapping, newest first, keyed on nextDate when
		// present and otherwise on date. A nextDate that fails to parse does not fall back to
		// date; it sorts as LocalDate.MIN, and so does a missing date.
		val todo = filter { it.isNowToDo(this) }
			.sortedByDescending {
				(it.nextDate ?: it.date)?.let { date -> DateUtils.parse(date, DatePattern.yyyy_MM_dd) }?.toLocalDate() ?: LocalDate.MIN
			}.mapNotNull { it.toTimelineNodeItem(opportunities) }
		val done = filter { it.isNowDone(this) }.mapNotNull { it.toTimelineNodeItem(opportunities) }

		return Timeline(todo = todo, done = done)
	}

	private fun List<CarHistoryNodeItemDTO>.toPastTimelineGroupedByYear(opportunities: List<CarHistoryOpportunityDTO>)
			: Map<TimelineGroup, Timeline> {
		// An empty or unparsable date goes through orNow() before the year comparison. The same
		// expression is used again in groupBy, so both steps read the same year for an item.
		return filter {
			(DateUtils.parse(it.date.orEmpty(), DatePattern.yyyy_MM_dd)).orNow().toLocalDate().year < LocalDate.now().year
		}
			.groupBy { DateUtils.parse(it.date.orEmpty(), DatePattern.yyyy_MM_dd).orNow().toLocalDate().year }
			.mapKeys { TimelineGroup.Year(it.key.toString()) }
			.map { (key, value) ->
				key to Timeline(
					todo = emptyList(),
					done = value.filterNot { it.isTodo() }.mapNotNull { it.toTimelineNodeItem(opportunities) },
				)
			}
			.toMap()
	}

	/**
	 * Together with isNowToDo, a parsable date puts each of these two types in exactly one of
	 * Future or Now.
	 */
	private fun CarHistoryNodeItemDTO.isFutureTodo(): Boolean {
		return when (type) {
			// The date must be strictly after today. An item dated today, or with a missing or
			// unparsable date, goes to Now through isNowToDo's negation.
			WARRANTY_EXTENSION_ELIGIBLE -> date?.let {
				DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.toLocalDate()?.isAfter(LocalDate.now())
			} ?: false

			// Reads nextDate, not date. With today June 10, a nextDate of June 12 or later counts
			// as future.
			PERIODICAL_MAINTENANCE_TO_DO -> nextDate?.let {
				// if nextDate is at least two days from now
				DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.toLocalDate()?.isAfter(LocalDate.now().plusDays(1))
			} ?: false

			else -> false
		}
	}

	/**
	 * Only these three warranty types can appear as finished items in the future group, and only
	 * when dated after today. Other done types dated after today fall in neither Future nor Now,
	 * nor in a past group.
	 */
	private fun CarHistoryNodeItemDTO.isFutureDone(): Boolean {
		return when (type) {
			WARRANTY_OVER, WARRANTY_EXTENSION, WARRANTY_EXTENSION_OVER -> {
				date?.let {
					DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.toLocalDate()?.isAfter(LocalDate.now().atEndOfDay().toLocalDate())
				} ?: false
			}

			else -> false
		}
	}

	/**
	 * Campaign alert and campaign to-do types are always current, whatever their date. A
	 * WARRANTY_EXTENSION_ELIGIBLE item is current whenever isFutureTodo rejects it.
	 */
	private fun CarHistoryNodeItemDTO.isNowToDo(otherItems: List<CarHistoryNodeItemDTO>): Boolean {
		return when (type) {
			WARRANTY_EXTENSION_ELIGIBLE -> !isFutureTodo()

			// With today June 10, a nextDate of June 11 or earlier is "now". A null or unparsable
			// nextDate gives false.
			PERIODICAL_MAINTENANCE_TO_DO -> nextDate?.let {
				val nextDateOfTodo = DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.toLocalDate()

				when {
					nextDateOfTodo == null -> false
					// Overdue maintenance, with a nextDate before today, stays in Now however old
					// it is.
					nextDateOfTodo.isBefore(LocalDate.now()) -> true
					else -> nextDateOfTodo.isBefore(LocalDate.now().plusDays(2))
				}
			} ?: false

			CAMPAIGN_RECALL_ALERT, CAMPAIGN_RECALL_TODO, CAMPAIGN_SERVICE_TODO -> true

			else -> false
		}
	}

	/**
	 * Covers finished items of the current calendar year dated up to the day taken from
	 * LocalDate.now().atEndOfDay().
	 */
	private fun CarHistoryNodeItemDTO.isNowDone(otherItems: List<CarHistoryNodeItemDTO>): Boolean {
		return when (type) {
			WARRANTY_OVER, WARRANTY_EXTENSION, WARRANTY_EXTENSION_OVER,
			WARRANTY, PERIODICAL_MAINTENANCE, CAMPAIGN_RECALL, CAMPAIGN_SERVICE -> {
				date?.let {
					val dateOfDone = DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.toLocalDate()

					when {
						// The year check runs first. A null parse fails it and gives false, and a
						// done item from last December gives false here and shows under its year
						// group instead.
						dateOfDone?.year != LocalDate.now().year -> false
						
						(DateUtils.parse(date, DatePattern.yyyy_MM_dd)?.toLocalDate()
								?.isBefore(LocalDate.now().atEndOfDay().toLocalDate())
								?: false) -> true
						
						(DateUtils.parse(date, DatePattern.yyyy_MM_dd)?.toLocalDate()
								?.isEqual(LocalDate.now().atEndOfDay().toLocalDate())
							?: false) -> true
						
						else -> false
					}
				} ?: false
			}

			else -> false
		}
	}

	/**
	 * Picks the most recent PERIODICAL_MAINTENANCE_TO_DO item whose date lies more than a year
	 * before the start of today, or null if there is none. Items with a missing or unparsable date
	 * never qualify, and maxByOrNull keeps the first item on ties.
	 */
	private fun List<CarHistoryNodeItemDTO>.lastPeriodicalMaintenanceToDoDate(): CarHistoryNodeItemDTO? {
		return filter { item ->
			val isPeriodicalMaintenanceToDo = item.type == PERIODICAL_MAINTENANCE_TO_DO
			val isOlderThanOneYear =
				item.date?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }?.toLocalDate()?.atEndOfDay()
					?.isBefore(LocalDate.now().atStartOfDay().minusYears(1)) ?: false
			isPeriodicalMaintenanceToDo && isOlderThanOneYear
		}.maxByOrNull {
			it.date?.let { date -> DateUtils.parse(date, DatePattern.yyyy_MM_dd) }?.toLocalDate() ?: LocalDate.MIN
		}
	}

	/**
	 * These are the same five types that isNowToDo handles. Here they are used to strip to-dos out
	 * of past-year groups.
	 */
	private fun CarHistoryNodeItemDTO.isTodo(): Boolean {
		return when (type) {
			WARRANTY_EXTENSION_ELIGIBLE, PERIODICAL_MAINTENANCE_TO_DO,
			CAMPAIGN_RECALL_ALERT, CAMPAIGN_RECALL_TODO, CAMPAIGN_SERVICE_TODO -> true

			else -> false
		}
	}

	private fun CarHistoryNodeItemDTO.toTimelineNodeItem(opportunities: List<CarHistoryOpportunityDTO>): TimelineNode? {
		// The display date prefers nextDate, falls back to date when nextDate is missing or
		// unparsable, and then to today. The result is always reformatted to MMM_dd_yyyy and
		// upper-cased.
		return type?.let { type ->
			when (type) {
				MEMORY, EMPTY -> null

				else -> TimelineNode(
					id = id,
					type = type.toTimelineNodeType(),
					label = type.toLabel(),
					date = nextDate
						?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }
						?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) }
						?.uppercase()
						?: date?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }
							?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) }
							?.uppercase()
						?: DateUtils.format(LocalDate.now(), DatePattern.MMM_dd_yyyy).uppercase(),
					title = getTitle().uppercase(),
					description = getDescription(),
					appointment = toAppointment(opportunities),
					mileage = mileage?.toString(),
					mileageUnit = mileageUnit,
					dealer = dealer?.name,
					packageType = packageType,
				)
			}
		}
	}

	/**
	 * The when is exhaustive over the enum, so adding a service type breaks compilation until it
	 * is mapped here and in the mappers below.
	 */
	private fun CarHistoryServiceTypeDTO.toTranslationLabel(): String {
		return when(this) {
			WARRANTY_EXTENSION_ELIGIBLE -> "warrantyExtensionEligible"
			PERIODICAL_MAINTENANCE_TO_DO -> "periodicalMaintenanceToDo"
			WARRANTY_OVER -> "warrantyOver"
			WARRANTY_EXTENSION -> "warrantyExtension"
			WARRANTY_EXTENSION_OVER -> "warrantyExtensionOver"
			CAMPAIGN_RECALL_ALERT -> "campaignRecallAlert"
			CAMPAIGN_RECALL_TODO -> "campaignRecallToDo"
			CAMPAIGN_SERVICE_TODO -> "campaignServiceToDo"
			WARRANTY -> "warranty"
			PERIODICAL_MAINTENANCE -> "periodicalMaintenance"
			CAMPAIGN_RECALL -> "campaignRecall"
			CAMPAIGN_SERVICE -> "campaignService"
			MEMORY -> "memory"
			EMPTY -> ""
		}
	}

	private fun CarHistoryServiceTypeDTO.toTimelineNodeType(): TimelineNodeType {
		return when (this) {
			WARRANTY_EXTENSION_ELIGIBLE -> TimelineNodeType.WarrantyExtensionEligible
			PERIODICAL_MAINTENANCE_TO_DO -> TimelineNodeType.MaintenanceToDo
			WARRANTY_OVER -> TimelineNodeType.WarrantyEnd
			WARRANTY_EXTENSION -> TimelineNodeType.WarrantyExtensionStart
			WARRANTY_EXTENSION_OVER -> TimelineNodeType.WarrantyExtensionEnd
			CAMPAIGN_RECALL_ALERT -> TimelineNodeType.RecallCampaignAlert
			CAMPAIGN_RECALL_TODO -> TimelineNodeType.RecallCampaignToDo
			CAMPAIGN_SERVICE_TODO -> TimelineNodeType.ServiceCampaignToDo
			WARRANTY -> TimelineNodeType.WarrantyStart
			PERIODICAL_MAINTENANCE -> TimelineNodeType.MaintenanceDone
			CAMPAIGN_RECALL -> TimelineNodeType.RecallCampaignDone
			CAMPAIGN_SERVICE -> TimelineNodeType.ServiceCampaignDone
			MEMORY, EMPTY -> TODO("Memories and Empty types are not mapped to TimelineNodeType")
		}
	}

	/**
	 * Each call looks the tag text up through TranslationProvider again. It is reached only for
	 * types that toTimelineNodeItem lets through.
	 */
	private fun CarHistoryServiceTypeDTO.toLabel(): String {
		return when (this) {
			WARRANTY_EXTENSION_ELIGIBLE -> TranslationProvider.translateString("warranty_tagTitle")
			PERIODICAL_MAINTENANCE_TO_DO -> TranslationProvider.translateString("periodicalMaintenanceToDo_tagTitle")
			WARRANTY_OVER -> TranslationProvider.translateString("warrantyOver_tagTitle")
			WARRANTY_EXTENSION -> TranslationProvider.translateString("warrantyExtension_tagTitle")
			WARRANTY_EXTENSION_OVER -> TranslationProvider.translateString("warrantyExtensionOver_tagTitle")
			CAMPAIGN_RECALL_ALERT -> TranslationProvider.translateString("campaignRecallAlert_tagTitle")
			CAMPAIGN_RECALL_TODO -> TranslationProvider.translateString("campaignRecallTodo_tagTitle")
			CAMPAIGN_SERVICE_TODO -> TranslationProvider.translateString("campaignServiceTodo_tagTitle")
			WARRANTY -> TranslationProvider.translateString("warranty_tagTitle")
			PERIODICAL_MAINTENANCE -> TranslationProvider.translateString("periodicalMaintenance_tagTitle")
			CAMPAIGN_RECALL -> TranslationProvider.translateString("campaignRecall_tagTitle")
			CAMPAIGN_SERVICE -> TranslationProvider.translateString("campaignService_tagTitle")

			MEMORY, EMPTY -> TODO("WarrantyExtensionEligible, Memories and Empty types are not mapped")
		}
	}

	private fun CarHistoryNodeItemDTO.getTitle(): String {
		return when(type) {
			WARRANTY_EXTENSION_ELIGIBLE -> TranslationProvider.translateString("title_warrantyExtensionEligible")
			PERIODICAL_MAINTENANCE_TO_DO -> TranslationProvider.translateString("title_periodicalMaintenanceToDo")
			WARRANTY_OVER -> TranslationProvider.translateString("title_warrantyOver")
			WARRANTY_EXTENSION -> TranslationProvider.translateString("title_warrantyExtension")
			WARRANTY_EXTENSION_OVER -> TranslationProvider.translateString("title_warrantyExtensionOver")
			CAMPAIGN_RECALL_ALERT -> TranslationProvider.translateString("title_campaignRecallAlert")
			CAMPAIGN_RECALL_TODO -> TranslationProvider.translateString("title_campaignRecallTodo")
			CAMPAIGN_SERVICE_TODO -> TranslationProvider.translateString("title_campaignServiceTodo")
			WARRANTY -> TranslationProvider.translateString("title_warranty")
			PERIODICAL_MAINTENANCE -> TranslationProvider.translateString("title_periodicalMaintenance")
			CAMPAIGN_RECALL -> TranslationProvider.translateString("title_campaignRecall")
			CAMPAIGN_SERVICE -> TranslationProvider.translateString("title_campaignService")

			MEMORY,
			EMPTY,
			null -> TODO("WarrantyExtensionEligible, Memories and Empty types are not mapped")
		}
	}

	/**
	 * CAMPAIGN_SERVICE_TODO and PERIODICAL_MAINTENANCE show the item's campaignName, or an empty
	 * string when it is absent. The remaining done types get null.
	 */
	private fun CarHistoryNodeItemDTO.getDescription(): String? {
		return when(type) {
			WARRANTY_EXTENSION_ELIGIBLE -> TranslationProvider.translateString("desc_warrantyExtensionEligible")
			PERIODICAL_MAINTENANCE_TO_DO -> TranslationProvider.translateString("desc_periodicalMaintenanceToDo")
			WARRANTY_OVER -> TranslationProvider.translateString("desc_warrantyOver")
			WARRANTY_EXTENSION -> TranslationProvider.translateString("desc_warrantyExtension")
			WARRANTY_EXTENSION_OVER -> TranslationProvider.translateString("desc_warrantyExtension")
			CAMPAIGN_RECALL_ALERT -> TranslationProvider.translateString("desc_campaignRecallAlert")
			CAMPAIGN_RECALL_TODO -> TranslationProvider.translateString("desc_campaignRecallTodo")
			CAMPAIGN_SERVICE_TODO,
			PERIODICAL_MAINTENANCE -> campaignName.orEmpty()

			WARRANTY,
			CAMPAIGN_RECALL,
			CAMPAIGN_SERVICE,
			MEMORY,
			EMPTY,
			null -> null
		}
	}
	
	/**
	 * Only these four to-do types get an appointment, and one with no matching opportunity becomes
	 * ToBook. CAMPAIGN_RECALL_ALERT and every done type get null.
	 */
	private fun CarHistoryNodeItemDTO.toAppointment(opportunities: List<CarHistoryOpportunityDTO>): CarHistoryAppointment? {
		return when (type) {
			PERIODICAL_MAINTENANCE_TO_DO, WARRANTY_EXTENSION_ELIGIBLE, CAMPAIGN_RECALL_TODO, CAMPAIGN_SERVICE_TODO ->
				opportunityId.toAppointment(opportunities) ?: CarHistoryAppointment.ToBook
			
			else -> null
		}
	}
	
	/**
	 * Returns the state of the first opportunity whose id equals this string, or null when none
	 * matches; the caller turns null into ToBook.
	 */
	private fun String?.toAppointment(opportunities: List<CarHistoryOpportunityDTO>): CarHistoryAppointment? {
		opportunities.firstOrNull { opportunity -> opportunity.opportunityId == this }?.let {
			return it.toAppointment()
		}
		
		return null
	}
	
	private fun CarHistoryOpportunityDTO.toAppointment(): CarHistoryAppointment {
		val todayDate = LocalDate.now()
		// appointmentDate wins over startDate. An appointmentDate that fails to parse falls
		// through to startDate.
		val date: Date? =
			
			appointmentDate?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }
				?: startDate?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }
		
		
		// A date after today gives Manage, today or earlier gives Waiting, and no parsable date
		// gives ToBook. With today June 10, June 12 is Manage and June 10 is Waiting.
		return date?.let {
			if (it.toLocalDate().isAfter(todayDate)) CarHistoryAppointment.Manage(opportunityId)
			else CarHistoryAppointment.Waiting(opportunityId)
		} ?: CarHistoryAppointment.ToBook
	}

}
