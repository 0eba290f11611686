/*
 * Declares the suspending remote calls behind the video editor, each returning a Result with a
 * DataError.Network failure type: which widgets are available, the default layout, and saving an
 * edited layout.
 */
package com.dorrabex.qualaza.video_editor.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.data.VideoEditorDTO
import com.dorrabex.qualaza.video_editor.data.WidgetTypes

interface VideoEditorDataSource {
    /**
     * Takes serviceId before vin, the reverse of getVideoDefaultLayout, so named arguments keep
     * the two from being swapped.
     */
    suspend fun getAvailableWidget(
        serviceId: TripExperienceLavuServiceType,
        vin: String
    ): Result<List<WidgetTypes>, DataError.Network>

    suspend fun getVideoDefaultLayout(
        vin: String,
        serviceId: TripExperienceLavuServiceType
    ): Result<VideoEditorDTO, DataError.Network>

    suspend fun saveVideoLayout(
        serviceId: TripExperienceLavuServiceType,
        videoLayout: VideoEditorDTO
    ): Result<Unit, DataError.Network>
}
