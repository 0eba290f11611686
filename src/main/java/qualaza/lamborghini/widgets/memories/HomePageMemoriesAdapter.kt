/*
 * Binds each HomePageMemoriesUI item to a recording control in a scrollable home widget. For each
 * row it picks the control's visual state from the item's state and forwards the control's clicks
 * to memoriesActionHandler. The handler is a mutable property that is read at click time, not at
 * bind time. Because of this, a handler assigned after rows are bound still receives their clicks,
 * and a null handler makes clicks do nothing.
 */
package qualaza.lamborghini.widgets.memories

import android.view.LayoutInflater
import android.view.ViewGroup
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.databinding.WidgetMemoryBinding
import qualaza.lamborghini.widgets.common.ScrollableWidgetUIAdapter

class HomePageMemoriesAdapter(
    var memoriesActionHandler: MemoriesActionHandler?
) : ScrollableWidgetUIAdapter<HomePageMemoriesUI, HomePageMemoriesAdapter.HomePageMemoriesViewHolder>() {

    interface MemoriesActionHandler{
        fun onGoToMemoriesList(vin: String)
        fun onGoToMemoryRecordingPage(vin: String)
        fun onRecord(vin: String)
        fun onStop()
        fun onPause()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomePageMemoriesViewHolder =
        WidgetMemoryBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            HomePageMemoriesViewHolder(this)
        }

    override fun onBindViewHolder(holder: HomePageMemoriesViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class HomePageMemoriesViewHolder(private val binding: WidgetMemoryBinding) : ScrollableWidgetUIViewHolder(binding.root) {
        fun bind(memory: HomePageMemoriesUI) {
            // RECORDING and PAUSED get their own looks, and paused items also pass canBeSaved. Any
            // other state, such as the default UNINITIALIZED, resets the control.
            when (memory.state) {
                MemoryState.RECORDING -> {
                    binding.recording.setRecording()
                }

                MemoryState.PAUSED -> {
                    binding.recording.setPaused(canSave = memory.canBeSaved)
                }

                else -> {
                    binding.recording.reset()
                }
            }
            binding.recording.tvServiceTimer.text = memory.formattedTimeRecording
            // Listeners are set again on every bind, so a recycled view reports the vin of the
            // item it now shows.
            binding.recording.setOnItemClickListener {
                memoriesActionHandler?.onGoToMemoryRecordingPage(memory.carVin)
            }
            binding.recording.setOnPausedClickListener {
                memoriesActionHandler?.onPause()
            }
            binding.recording.setOnRecordClickListener {
                memoriesActionHandler?.onRecord(memory.carVin)
            }
            binding.recording.setOnStopClickListener {
                memoriesActionHandler?.onStop()
            }
        }
    }

}
