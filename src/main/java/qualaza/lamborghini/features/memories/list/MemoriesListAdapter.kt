/*
 * Shows memory entries as cards in a RecyclerView, each with a title, a formatted date,
 * performance figures whose unit labels follow the user's length system, and a vignetted cover
 * image. The adapter keeps its own list, which setMemories replaces in full. Each ViewHolder binds
 * one entry and passes card taps and share-icon taps to the optional listener. The cover comes
 * either from a bundled thumbnail array or from a file in the app's external pictures folder.
 */
package qualaza.lamborghini.features.memories.list

import android.graphics.PointF
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.toLong
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemMemoryListBinding
import qualaza.lamborghini.features.memories.details.MemoryUI
import qualaza.lamborghini.widgets.memories.populateFields
import qualaza.lamborghini.widgets.memories.setWhite
import com.bumptech.glide.Glide
import java.io.File
import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation

class MemoriesListAdapter(private val listener: MemoryAdapterInterface?) :
    RecyclerView.Adapter<MemoriesListAdapter.ViewHolder>() {

    /**
     * Private copy of the entries; setMemories clears it and copies in the caller's elements.
     */
    private val memories: MutableList<MemoryUI> = mutableListOf()

    inner class ViewHolder(private val binding: ItemMemoryListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(memory: MemoryUI, listener: MemoryAdapterInterface?) {
            // The listener is nullable; with null, both taps do nothing.
            binding.root.setOnClickListener{ listener?.onMemoryClicked(memory) }
            binding.ivShare.setOnClickListener { listener?.onShareClicked(memory) }
            with(binding.performance) {
                // METRIC picks the "kilometers" and "km_h" keys; any other LengthSystem value
                // picks the mile keys.
                populateFields(
                    memory.distance,
                    memory.elapsedTime,
                    memory.maximumSpeed,
                    memory.averageSpeed,
                    translateKey(if (memory.userLengthSystem == LengthSystem.METRIC) "kilometers" else "miles"),
                    translateKey(if (memory.userLengthSystem == LengthSystem.METRIC) "km_h" else "mi_h")
                )
            }
            binding.txtTitle.text = memory.title
            binding.txtDate.text = DateUtils.formatTimeToFullMonthName(memory.creationDate.toLong())


            // An empty cover name means there is no picture file, so a bundled thumbnail is used
            // instead.
            if (memory.cover.isEmpty()) {
                val thumbnails = itemView.resources.obtainTypedArray(R.array.memories_thumbnails)
                // Thumbnail values below 5 index the array directly and anything else falls back
                // to entry 0; for example, thumbnail 3 loads entry 3 and thumbnail 7 loads entry
                // 0. If the entry has no resource, getResourceId returns the default 0.
                Glide.with(itemView.context)
                    .load(thumbnails.getResourceId(if (memory.thumbnail < 5) memory.thumbnail else 0, 0))
                    .transform(
                        VignetteFilterTransformation(
                            PointF(0.5f, 0.5f),
                            floatArrayOf(0.0f, 0.0f, 0.0f),
                            0.0f,
                            0.7f
                        )
                    )
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivCover)
                // The resource id has already been read into the request, so the TypedArray can be
                // recycled here.
                thumbnails.recycle()
            } else {
                // The cover is a file name relative to the app-specific external pictures
                // directory.
                val cover = File(
                    itemView.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    memory.cover
                )
                // The signature keys the cache on the file's last-modified time, so with
                // DiskCacheStrategy.ALL a file rewritten under the same name gets a new key and is
                // reloaded instead of showing the cached image.
                Glide.with(itemView.context)
                    .load(cover)
                    .transform(
                        VignetteFilterTransformation(
                            PointF(0.5f, 0.5f),
                            floatArrayOf(0.0f, 0.0f, 0.0f),
                            0.0f,
                            0.7f
                        )
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .signature(ObjectKey(cover.lastModified()))
                    .into(binding.ivCover)
            }


            // The white style and the hidden header are applied on every bind, after
            // populateFields, so recycled views always end up in the same state.
            with(binding.performance) {
                setWhite()
            }

            with(binding.performance.tvYourPerformance) {
                hide()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemMemoryListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun setMemories(memories: List<MemoryUI>) {
        this.memories.clear()
        this.memories.addAll(memories)
        // Rebinds every row with no diffing, so each call reloads every visible cover.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = memories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(memories[position], listener)
    }

    /**
     * Callbacks the hosting screen implements; both receive the bound MemoryUI.
     */
    interface MemoryAdapterInterface {
        fun onMemoryClicked(memory: MemoryUI)
        fun onShareClicked(memory: MemoryUI)
    }
}
