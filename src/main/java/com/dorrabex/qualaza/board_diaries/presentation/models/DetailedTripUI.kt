/*
 * Bundles one trip's details into immutable values: text fields, a list of points, memory videos,
 * and optional telemetry strings that stay null unless supplied.
 */
package com.dorrabex.qualaza.board_diaries.presentation.models

import com.dorrabex.qualaza.board_diaries.domain.models.DrivingMode
import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng

/**
 * The first seven parameters are required; nClips is stored apart and is not computed from
 * memoriesVideos here.
 */
data class DetailedTripUI(
    val id:String,
    val date: String,
    val distance: String,
    val duration: String,
    val nClips: Int,
    val dataPoints: List<UnicaLatLng>,
    val memoriesVideos: List<MemoryVideoUI>,
    val dataDate:String="",
    val maxSpeed:String?=null,
    val minSpeed:String?=null,
    val avgSpeed:String?=null,
    val avgRPM:String?=null,
    val maxAltitude:String?=null,
    val avgThrottle:String?=null,
    val avgBrakePressure:String?=null,
    val drivingMode:DrivingMode?=null,
    val avgLongAcc:String?=null,
    val avgLatAcc:String?=null,
    val launchControl: Boolean=false,
    val avgPowerInstant:String?=null,
    val avgTorqueInstant:String?=null
)
