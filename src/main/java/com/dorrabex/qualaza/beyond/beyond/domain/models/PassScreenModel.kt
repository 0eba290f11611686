/*
 * Maps pass screen data into the state used by the pass detail view.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.PassDetailState

/**
 * The main pass, if present, comes first in passList and is preselected; for example, a main pass
 * plus two companions gives three entries.
 */
fun PassScreenData.toEventPassDetail(): PassDetailState =
    PassDetailState(
        eventId,
        title = title,
        image = image,
        description = description,
        city = city,
        country = country,
        startDate = startDate,
        finishDate = finishDate,
        passList = listOfNotNull(passDetails).plus(companionPassDetail ?: listOf()),
        selectedPass = passDetails
    )
