/*
 * Maps the news API responses to domain models: a paged list of elements, tags, and full dynamic
 * news with its sections. Nested lists go through the smaller mappers below one element at a time.
 * Each optional date string is parsed with DateUtils.parseFromIsoToDate only when present, so a
 * missing date stays null. Collections that arrive null stay null and do not become empty lists.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.mapper

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.BeyondElementDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.BeyondModelDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicNewsDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.TagDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.TagsDTO
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondModel
import com.dorrabex.qualaza.beyond.beyond.domain.models.DynamicNews
import com.dorrabex.qualaza.beyond.beyond.domain.models.PaginationStatus
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tags
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection

/**
 * The four paging counters are grouped into PaginationStatus. Null items gives a null
 * beyondElementList, while an empty items list gives an empty list.
 */
fun BeyondModelDTO.toBeyondModel(): BeyondModel = BeyondModel(
    paginationStatus = PaginationStatus(
        pageNumber = this.pageNumber,
        pageSize = this.pageSize,
        totalItems = this.totalItems,
        totalPages = this.totalPages
    ),
    beyondElementList = this.items?.map { it.toBeyondElement() }
)

/**
 * The five date fields share the same null-guarded parse, and every other field, including type
 * and publicationStatus, is copied unchanged.
 */
fun BeyondElementDTO.toBeyondElement(): BeyondElement = BeyondElement(
    id = this.id,
    title = this.title,
    type = this.type,
    subtitle = this.subtitle,
    image = this.image,
    description = this.description,
    hasThronContent = this.hasThronContent,
    startDate = this.startDate?.let { DateUtils.parseFromIsoToDate(it) },
    finishDate = this.finishDate?.let { DateUtils.parseFromIsoToDate(it) },
    publishedDate = this.publishedDate?.let { DateUtils.parseFromIsoToDate(it) },
    firstReadDate = this.firstReadDate?.let { DateUtils.parseFromIsoToDate(it) },
    publicationStatus = this.publicationStatus,
    isFavourite = this.isFavourite,
    isLiked = this.isLiked,
    lastModifiedDate = this.lastModifiedDate?.let { DateUtils.parseFromIsoToDate(it) },
    tags = this.tags?.map { it.toTag() }
)

fun TagDTO.toTag(): Tag = Tag(
    key = this.key,
    defaultText = this.defaultText
)

fun TagsDTO.toTags(): Tags = Tags(
    tags = this.tags?.map { it.toTag() }
)

fun DynamicNewsDTO.toDynamicNews(): DynamicNews = DynamicNews(
    id = this.id,
    tags = this.tags?.toTags(),
    isLiked = this.isLiked,
    promoted = this.promoted,
    promotedPriority = this.promotedPriority,
    visibleInHomePage = this.visibleInHomePage,
    state = this.state,
    author = this.author,
    publishedDate = this.publishedDate?.let { DateUtils.parseFromIsoToDate(it) },
    lastModifiedDate = this.lastModifiedDate?.let { DateUtils.parseFromIsoToDate(it) },
    isFavourite = this.isFavourite,
    title = this.title,
    image = this.image,
    linkedSquadraCorseEvent = this.linkedSquadraCorseEvent,
    squadraCorseRole = this.squadraCorseRole,
    relatedEventId = this.relatedEventId,
    sections = this.sections?.map { it.toDomainSection() }
)

/**
 * This overload takes a bare list, alongside the TagsDTO version. The static type of the receiver
 * at each call decides which one runs.
 */
fun List<TagDTO>.toTags(): List<Tag> = this.map { it.toTag() }
