/*
 * Fills a card with the memory node selected in the activity-scoped CarTimeLineViewModel, showing
 * its title, date, speeds, distance, elapsed time and cover image. onCreateView inflates the
 * binding, onViewCreated fills it in, and onDestroyView clears it, so the binding is non-null only
 * while the view exists. Tapping the card opens MemoriesActivity with the node's vin and id. The
 * cover is read from a file in the app's external pictures directory, or from a bundled thumbnail
 * array when the node's cover name is empty.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.toLong
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCarTimelinePerformanceBinding
import qualaza.lamborghini.features.memories.activity.MemoriesActivity
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class CarTimelineMemoryFragment : Hilt_CarTimelineMemoryFragment() {

    /**
     * Nullable so that onDestroyView can drop the reference to the view tree while the fragment
     * instance lives on.
     */
    private var binding: FragmentCarTimelinePerformanceBinding? = null
    /**
     * Scoped to the host activity, so this fragment reads the same node selection as the other
     * screens of that activity.
     */
    private val viewModel: CarTimeLineViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarTimelinePerformanceBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.performanceRootLayout?.visibility = View.VISIBLE
        binding?.tvFragmentTitle?.visibility = View.VISIBLE
        binding?.tvFragmentTitle?.text = viewModel.getSelectedMemoryNode().title
        binding?.tvFragmentDate?.visibility = View.VISIBLE
        binding?.tvFragmentDate?.text =
            DateUtils.formatTimeToFullMonthName(viewModel.getSelectedMemoryNode().creationDate.toLong())
        binding?.cvManageAppointment?.visibility = View.VISIBLE
        binding?.cvManageAppointment?.setOnClickListener {
            startActivity(
                MemoriesActivity.newIntent(
                    requireActivity(),
                    viewModel.getSelectedMemoryNode().vin,
                    viewModel.getSelectedMemoryNode().id
                )
            )
        }

        // Speeds are converted from m/s to km/h
        binding?.txtAverage?.text =
            String.format("%.2f", viewModel.getSelectedMemoryNode().averageSpeed * 3.6)
        binding?.txtMax?.text =
            String.format("%.2f", viewModel.getSelectedMemoryNode().maximumSpeed * 3.6)
        binding?.txtDistance?.text = String.format("%.2f", viewModel.getSelectedMemoryNode().distance)

        // Shown as minutes and seconds from 60 up, for example 125 becomes "2:05" with the minute
        // unit, and 45 stays "45" with the seconds unit.
        val time = viewModel.getSelectedMemoryNode().elapsedTime
        binding?.txtTime?.text =
            if (time >= 60L) "${time / 60}:${(time % 60).toString().padStart(2, '0')}" else {
                "$time"
            }
        binding?.txtTimeUnit?.text =
            if (time >= 60L) "minute_sigla".translateKey() else "sec".translateKey()

        binding?.ivCover?.let { imageView ->
            if (viewModel.getSelectedMemoryNode().cover.isEmpty()) {
                // The typed array is recycled right after its resource id is read, because Glide
                // receives a plain int.
                val images = resources.obtainTypedArray(R.array.memories_thumbnails)
                val thumbnail = viewModel.getSelectedMemoryNode().thumbnail
                Glide.with(requireContext())
                    .load(images.getResourceId(if (thumbnail < 5) thumbnail else 0, 0))
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
                images.recycle()
            } else {
                // The cover field holds a file name resolved against the app's external pictures
                // directory.
                val file = File(
                    requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    viewModel.getSelectedMemoryNode().cover
                )

                Glide.with(requireContext())
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder)
                    .signature(ObjectKey(file.lastModified()))
                    .into(imageView)
            }
        }

        // Tint every child of the performance panel white
        val viewGroup = binding?.clPerformance as ViewGroup
        // Children that are neither TextView nor ImageView get a white background, and the safe
        // call skips any null from getChildAt.
        for (i in 0..viewGroup.childCount) {
            when (val childAt: View? = viewGroup.getChildAt(i)) {
                is TextView -> childAt.setTextColor(Color.WHITE)
                is ImageView -> childAt.setColorFilter(Color.WHITE)
                else -> childAt?.setBackgroundColor(Color.WHITE)
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no binding outlives the destroyed view.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments because all displayed data comes from the shared view model.
         */
        fun newIntance(): CarTimelineMemoryFragment {
            return CarTimelineMemoryFragment()
        }
    }

}
