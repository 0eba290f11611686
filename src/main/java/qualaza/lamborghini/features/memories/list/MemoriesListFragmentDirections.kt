/*
 * Builds the NavDirections for the three navigation actions that leave the memories list screen.
 * Callers use the companion's factory functions, which return private data classes typed only as
 * NavDirections. Each of these pairs a fixed R.id action id with a Bundle of its fields. The
 * private constructor leaves the companion as the only entry point. The Bundle keys must match the
 * argument names that each destination graph reads.
 */
package qualaza.lamborghini.features.memories.list

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class MemoriesListFragmentDirections private constructor() {

    private data class ActionMemoriesListFragmentToMemorySocialSharingGraph(
        val vin: String,
        val memoryId: Int
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_memoriesListFragment_to_memory_social_sharing_graph

        /**
         * The getter builds a new Bundle from the current field values on every access.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("vin", this@ActionMemoriesListFragmentToMemorySocialSharingGraph.vin)
            putInt("memoryId", this@ActionMemoriesListFragmentToMemorySocialSharingGraph.memoryId)
        }
    }

    private data class ActionMemoriesListFragmentToMemorySaveDetailsGraph(
        val carVin: String,
        val memoryId: Int,
        val needSave: Boolean = false
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_memoriesListFragment_to_memory_save_details_graph

        /**
         * The key here is "carVin", not the "vin" used by the other two actions, so the
         * save-details destination must read "carVin".
         */
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("needSave", this@ActionMemoriesListFragmentToMemorySaveDetailsGraph.needSave)
            putString("carVin", this@ActionMemoriesListFragmentToMemorySaveDetailsGraph.carVin)
            putInt("memoryId", this@ActionMemoriesListFragmentToMemorySaveDetailsGraph.memoryId)
        }
    }

    private data class ActionMemoriesListFragmentToMemoryRecordingGraph(
        val vin: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_memoriesListFragment_to_memory_recording_graph

        override val arguments: Bundle get() = Bundle().apply {
            putString("vin", this@ActionMemoriesListFragmentToMemoryRecordingGraph.vin)
        }
    }

    companion object {
        fun actionMemoriesListFragmentToMemorySocialSharingGraph(vin: String, memoryId: Int):
            NavDirections =
            ActionMemoriesListFragmentToMemorySocialSharingGraph(
                vin,
                memoryId
            )

        /**
         * needSave defaults to false. For example, passing only ("ABC", 7) puts needSave=false,
         * carVin="ABC" and memoryId=7 into the bundle.
         */
        fun actionMemoriesListFragmentToMemorySaveDetailsGraph(
            carVin: String,
            memoryId: Int,
            needSave: Boolean = false
        ): NavDirections =
            ActionMemoriesListFragmentToMemorySaveDetailsGraph(
                carVin,
                memoryId,
                needSave
            )

        /**
         * Unlike the other two actions, the recording action sends only the vin and no memory id.
         */
        fun actionMemoriesListFragmentToMemoryRecordingGraph(vin: String): NavDirections =
            ActionMemoriesListFragmentToMemoryRecordingGraph(vin)
    }
}
