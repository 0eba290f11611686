/*
 * Carries one memory video; all fields except id default to null, and it implements
 * BoardDiaryDetailsMedia.
 */
package com.dorrabex.qualaza.board_diaries.presentation.models

import com.google.android.gms.maps.model.LatLng

data class MemoryVideoUI(
    val id: Int,
    val dateTime:String?=null,
    val duration:String?=null,
    val imageURL: String?=null,
    val videoURL:String?=null,
    val memoryCoordinates: LatLng?=null
):BoardDiaryDetailsMedia
