/*
 * Implements the video editor repository by forwarding each of its three calls to the injected
 * data source, then returning that source's Result, including its network error, unchanged.
 * Nothing is cached or mapped here.
 */
package com.dorrabex.qualaza.video_editor.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.data.VideoEditorDTO
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.domain.remote.VideoEditorDataSource
import com.dorrabex.qualaza.video_editor.domain.repository.VideoEditorRepository

class VideoEditorRepositoryImpl(
    private val videoEditorDataSource: VideoEditorDataSource
) : VideoEditorRepository {

    override suspend fun getVideoDefaultLayout(
        vin: String,
        serviceId: TripExperienceLavuServiceType
    ): Result<VideoEditorDTO, DataError.Network> {
        return videoEditorDataSource.getVideoDefaultLayout(vin, serviceId)
    }

    override suspend fun saveVideoLayout(
        serviceId: TripExperienceLavuServiceType,
        videoLayout: VideoEditorDTO
    ): Result<Unit, DataError.Network> {
        return videoEditorDataSource.saveVideoLayout(serviceId, videoLayout)
    }

    override suspend fun getWidgetAvailability(
        vin: String,
        serviceId: TripExperienceLavuServiceType
    ): Result<List<WidgetTypes>, DataError.Network> {
        // Kotlin accepts a named serviceId followed by a positional vin only if serviceId is the
        // data source's first parameter. So that call takes these values in the reverse order of
        // this method's parameters.
        return videoEditorDataSource.getAvailableWidget(serviceId = serviceId, vin)
    }

}
