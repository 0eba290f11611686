/*
 * Holds one content item whose fields are all optional and turns its dates and first tag into
 * display strings through DateUtils and DatePattern. Each formatter returns null when the value it
 * needs is missing.
 */
package com.dorrabex.qualaza.beyond.beyond.domain.models

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.capitalize

import java.util.Date

data class BeyondElement(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val description: String? = null,
    val hasThronContent: Boolean = false,
    val startDate: Date? = null,
    val finishDate: Date? = null,
    val publishedDate: Date? = null,
    val firstReadDate: Date? = null,
    val publicationStatus: String? = null,
    val isFavourite: Boolean? = null,
    val isLiked: Boolean? = null,
    val lastModifiedDate: Date? = null,
    val tags: List<Tag>? = null,
) {
    fun getDataFormatted(): String? =
        publishedDate?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) }

    fun getStartDateFormatted(): String? =
        startDate?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) }

    /**
     * Only the first tag is used. Its text is lowercased before capitalize runs, and the result is
     * null when tags is null or empty or that tag has no text.
     */
    fun getCategory(): String? =
        tags?.firstOrNull()?.defaultText?.lowercase()?.capitalize()

    /**
     * Returns null unless both dates are set. The two ends are formatted with different patterns
     * and joined with " - ".
     */
    fun getDateInterval(): String? =
        if (startDate != null && finishDate != null)
            "${DateUtils.format(startDate, DatePattern.yy_MM)} - ${DateUtils.format(
                finishDate,
                DatePattern.MMM_dd_yyyy
            )}" else null
}
