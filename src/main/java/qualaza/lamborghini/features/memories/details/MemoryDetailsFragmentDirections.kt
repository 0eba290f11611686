/*
 * Builds NavDirections for the three actions leaving the memory details screen. Two of them carry
 * no arguments. The social-sharing action packs vin and memoryId into a Bundle. The private
 * constructor leaves the companion functions as the only entry points.
 */
package qualaza.lamborghini.features.memories.details

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class MemoryDetailsFragmentDirections private constructor() {
  companion object {
    fun actionMemoryDetailsFragmentToMemoryOverviewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_memoryDetailsFragment_to_memoryOverviewFragment)

    fun actionMemoryDetailsFragmentToGalleryShowGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_memoryDetailsFragment_to_gallery_show_graph)

    fun actionMemoryDetailsFragmetToMemorySocialSharingGraph(vin: String, memoryId: Int):
        NavDirections = ActionMemoryDetailsFragmetToMemorySocialSharingGraph(vin, memoryId)

    private data class ActionMemoryDetailsFragmetToMemorySocialSharingGraph(
      val vin: String,
      val memoryId: Int,
    ) : NavDirections {
      override val actionId: Int = R.id.action_memoryDetailsFragmet_to_memory_social_sharing_graph

      // A new Bundle is built on every read, under the keys "vin" and "memoryId" that the target
      // destination reads.
      override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("vin", this.vin)
        result.putInt("memoryId", this.memoryId)
        return result
      }
    }
  }
}
