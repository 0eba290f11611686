/*
 * List helpers over content elements that convert an element to gallery data and split lists by
 * finish date against the current time.
 */
@file:JvmName("BeyondModelKt")

package com.dorrabex.qualaza.beyond.beyond.domain.models

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.media_gallery.domain.models.EventGalleryData

import java.util.Date

fun BeyondElement.toEventGalleryData(ownershipId: String?) =
    EventGalleryData(
        eventId = this.id ?: "",
        eventName = this.title ?: "",
        eventImage = this.image,
        ownershipId = ownershipId,
        eventStartDateIso = this.startDate?.let { DateUtils.formatToIso(it) },
        eventEndDateIso = this.finishDate?.let { DateUtils.formatToIso(it) },
    )

/**
 * With the default null, elements whose id is null are also dropped.
 */
fun List<BeyondElement>.takeFirstTreeElement(notIncludeId: String? = null): List<BeyondElement> =
    filter { it.id != notIncludeId }.take(3)

fun List<BeyondElement>.futureEvents(): List<BeyondElement> =
    filter {
        // Elements without a finish date are excluded. Sorting puts null start dates first.
        it.finishDate?.after(Date()) ?: false
    }.sortedBy {
        it.startDate
    }

// Events that already finished, or that finish today
fun List<BeyondElement>.pastEvents(): List<BeyondElement> =
    filter {
        // An element that finishes later today passes both this filter and futureEvents, so it can
        // appear in both lists.
        it.finishDate?.before(Date()) == true ||
                it.finishDate?.let { date -> DateUtils.format(date, DatePattern.yyyy_MM_dd) } ==
                DateUtils.format(Date(), DatePattern.yyyy_MM_dd)
    }.sortedByDescending {
        it.startDate
    }
