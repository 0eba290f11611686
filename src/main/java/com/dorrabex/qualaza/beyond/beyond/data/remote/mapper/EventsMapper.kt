/*
 * Converts event sections both ways between the remote DTO types and the domain types. The two
 * public dispatchers pick the concrete subtype and hand it to a private mapper, which copies each
 * field by name. Only style changes shape: it leaves the domain as its name string and comes back
 * through styleToIdpTimelineSectionStyle, so a round trip keeps style only if that function
 * accepts those names.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.mapper

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.EventCircuitDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.EventProgramDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.EventSectionDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.EventSurveyDTO
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventCircuitSection
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventProgramSection
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventSection
import com.dorrabex.qualaza.beyond.beyond.domain.models.EventSurveySection
import com.dorrabex.qualaza.home_page.data.mappers.styleToIdpTimelineSectionStyle

/**
 * This when is an expression with no else branch, so the compiler requires these three checks to
 * cover every EventSectionDTO subtype, and a new DTO subtype stops the build here until it gets a
 * branch.
 */
fun EventSectionDTO.toDomainSection(): EventSection = when (this) {
    is EventSurveyDTO -> this.toDomain()
    is EventProgramDTO -> this.toDomain()
    is EventCircuitDTO -> this.toDomain()
}

/**
 * Unlike the DTO direction, this when needs an else: any other EventSection reaches error(), which
 * throws IllegalStateException naming the class, so an unhandled domain type fails only at
 * runtime.
 */
fun EventSection.toEventSectionDTO(): EventSectionDTO = when (this) {
    is EventSurveySection -> this.toDTO()
    is EventProgramSection -> this.toDTO()
    is EventCircuitSection -> this.toDTO()
    else -> error("Unknown Section: ${this::class.qualifiedName}")
}

private fun EventSurveySection.toDTO(): EventSurveyDTO = EventSurveyDTO(
    id = this.id,
    style = this.style.name,
    title = this.title,
    relatedNewsId = this.relatedNewsId,
    description = this.description,
    image = this.image,
    selectedTrack = this.selectedTrack,
    body = this.body,
    surveyLink = this.surveyLink
)

private fun EventProgramSection.toDTO(): EventProgramDTO = EventProgramDTO(
    id = this.id,
    style = this.style.name,
    title = this.title,
    relatedNewsId = this.relatedNewsId,
    description = this.description,
    image = this.image,
    selectedTrack = this.selectedTrack,
    body = this.body,
    surveyLink = this.surveyLink
)

private fun EventCircuitSection.toDTO(): EventCircuitDTO = EventCircuitDTO(
    id = this.id,
    style = this.style.name,
    title = this.title,
    relatedNewsId = this.relatedNewsId,
    description = this.description,
    image = this.image,
    selectedTrack = this.selectedTrack,
    body = this.body,
    surveyLink = this.surveyLink
)

// Mapping From DTO
private fun EventSurveyDTO.toDomain(): EventSurveySection = EventSurveySection(
    id = this.id,
    style = styleToIdpTimelineSectionStyle(this.style),
    title = this.title,
    description = this.description,
    relatedNewsId = this.relatedNewsId,
    image = this.image,
    selectedTrack = this.selectedTrack,
    body = this.body,
    surveyLink = this.surveyLink
)

private fun EventProgramDTO.toDomain(): EventProgramSection = EventProgramSection(
    id = this.id,
    style = styleToIdpTimelineSectionStyle(this.style),
    title = this.title,
    description = this.description,
    relatedNewsId = this.relatedNewsId,
    image = this.image,
    selectedTrack = this.selectedTrack,
    body = this.body,
    surveyLink = this.surveyLink
)


private fun EventCircuitDTO.toDomain(): EventCircuitSection = EventCircuitSection(
    id = this.id,
    style = styleToIdpTimelineSectionStyle(this.style),
    title = this.title,
    description = this.description,
    relatedNewsId = this.relatedNewsId,
    image = this.image,
    selectedTrack = this.selectedTrack,
    body = this.body,
    surveyLink = this.surveyLink
)
