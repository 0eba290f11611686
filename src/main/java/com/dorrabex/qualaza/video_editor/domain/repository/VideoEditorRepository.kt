/*
 * Repository contract with the same three suspending operations as VideoEditorDataSource and the
 * same Result and DataError.Network types.
 */
package com.dorrabex.qualaza.video_editor.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.data.VideoEditorDTO
import com.dorrabex.qualaza.video_editor.data.WidgetTypes

interface VideoEditorRepository {

    suspend fun getVideoDefaultLayout(
        vin: String,
        serviceId: TripExperienceLavuServiceType
    ): Result<VideoEditorDTO, DataError.Network>

    /**
     * Matches VideoEditorDataSource.getAvailableWidget but puts vin first, so a forwarding
     * implementation has to swap the arguments or pass them by name.
     */
    suspend fun getWidgetAvailability(
        vin: String,
        serviceId: TripExperienceLavuServiceType
    ): Result<List<WidgetTypes>, DataError.Network>

    /**
     * Takes no vin, only the service and the whole layout DTO.
     */
    suspend fun saveVideoLayout(
        serviceId: TripExperienceLavuServiceType,
        videoLayout: VideoEditorDTO
    ): Result<Unit, DataError.Network>
}
