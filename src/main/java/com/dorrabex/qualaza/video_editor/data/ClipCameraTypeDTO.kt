/*
 * Serializable camera and position pair that turns its camera string into a drawable resource.
 */
package com.dorrabex.qualaza.video_editor.data

import com.dorrabex.qualaza.R
import kotlinx.serialization.Serializable

@Serializable
data class ClipCameraTypeDTO(
    val position: String? = null,
    val camera: String? = null,
){
    fun getRes(): Int{
        // The camera string is compared with the ClipCameraType strings; a null or unrecognised
        // camera falls back to the cabin drawable.
        return when(camera){
            ClipCameraType.CABIN.type -> R.drawable.cabin
            ClipCameraType.PILOT.type -> R.drawable.pilot
            ClipCameraType.STREET.type -> R.drawable.street
            else -> R.drawable.cabin
        }
    }
}
