/*
 * Shows a 360° panorama for a virtual manual page and turns the page's hotspots into tappable
 * markers that navigate onward. The view is inflated first, and a PanoramaManager is created and
 * bound to the frame layout. That manager is then registered on the view lifecycle. When
 * populateView later delivers nodes, each 360 image is decoded from app external storage and
 * handed to the manager. Its hotspots are added with positions scaled from pixel coordinates to
 * fractions of the image size. A tap on a hotspot navigates by its flags and asks the shared view
 * model for the next page.
 */
package qualaza.lamborghini.features.virtual_manual.panorama

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.panoramagl.PLImage
import com.panoramagl.hotspots.ActionPLHotspot
import com.panoramagl.hotspots.HotSpotListener

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import qualaza.lamborghini.core.domain.entities.virtual_manual.panorama.VMPanoramaImage
import qualaza.lamborghini.core.domain.entities.virtual_manual.panorama.VMPanoramaImageType
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.getBitmapFromVectorDrawable
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.databinding.FragmentPanoramaBinding

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import technology.cariad.cat.logger.L

import timber.log.Timber

/**
 * PanoramaFragment to handle panorama type vm node
 */
@AndroidEntryPoint
class PanoramaFragment : BasePanoramaFragment() {

    /**
     * Assigned in onCreateView, so any use before it throws UninitializedPropertyAccessException.
     */
    private lateinit var panoramaManager: PanoramaManager

    private var _binding: FragmentPanoramaBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that span the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("panorama", "panorama")

        _binding = FragmentPanoramaBinding.inflate(inflater, container, false)
        panoramaManager = PanoramaManager(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustToolbarIcon(binding.btnGyro, binding.btnClose)
        // The manager is bound to the frame layout before being registered as an observer, so
        // lifecycle callbacks reach an already initialised manager; registration on the view
        // lifecycle ties it to the view, not the fragment.
        panoramaManager.initPanoramaManager(binding.fl360)
        viewLifecycleOwner.lifecycle.addObserver(panoramaManager)

        // Posting defers the log until after layout, when x and y hold real positions.
        binding.fl360.post {
            Timber.d("Frame layout position %f, %f", binding.fl360.x, binding.fl360.y)
        }

        if (isGyrSensorsAreAvailable()) {
            binding.btnGyro.setOnClickListener {
                // The background shows the state the next tap would switch to: disabling the
                // gyroscope shows the "on" icon, and enabling shows the "off" icon.
                if (panoramaManager.isGyroEnable) {
                    binding.btnGyro.setBackgroundResource(R.drawable.ic_on_gyro_white_24px)
                    panoramaManager.disableGyroscope()
                } else {
                    binding.btnGyro.setBackgroundResource(R.drawable.ic_off_gyro_white_24px)
                    panoramaManager.enableGyroscope()
                }
            }
        } else {
            // Without a declared gyroscope the toggle is hidden, so the listener is never set.
            binding.btnGyro.hide()
        }

        binding.btnClose.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Only VMPanoramaImage nodes of type IMAGE_360 are handled; every other node or type is
     * skipped silently.
     */
    override fun populateView(items: List<VirtualManualNode>) {
        items.forEach {
            when (it) {
                is VMPanoramaImage -> {
                    when (it.type) {
                        VMPanoramaImageType.IMAGE_360 -> {
                            // The image is read from a local file named after the last part of its
                            // URL inside the app's external files directory, not fetched from
                            // imageUrl.
                            val file = File("${requireContext().getExternalFilesDir(null)}${File.separator}${FileUtils.getFileNameFromUrl(it.imageUrl)}")
                            // decodeFile returns null instead of throwing for a missing or
                            // unreadable file. The catch only logs exceptions from decoding or
                            // changePanoramaImage, so hotspots are still added afterwards.
                            try {
                                val bmp = BitmapFactory.decodeFile(file.absolutePath)
                                panoramaManager.changePanoramaImage(bmp)
                            } catch (e: Exception) {
                                L.e { e.localizedMessage }
                            }
                            it.hotSpots.forEach { hotSpot ->
                                val bitmap = getBitmapFromVectorDrawable(requireContext(), if (hotSpot.isToAnother360)
                                        R.raw.backset_button
                                    else
                                        R.drawable.virtual_manual_hotspot_bg)
                                // Links to another 360 view get a larger marker than ordinary
                                // detail spots (0.1 against 0.015).
                                val hotspotSize =
                                    if (hotSpot.isToAnother360)
                                        0.1f
                                    else
                                        0.015f
                                // Pixel coordinates become fractions of the image size; e.g. x
                                // 1024 on a 4096-wide image gives 0.25.
                                val relativeX = hotSpot.coordinateX.toFloat() / it.width
                                val relativeY = hotSpot.coordinateY.toFloat() / it.height
                                val hotSpotListener = HotSpotListener { l ->
                                    Timber.d("Pressed item : $l")
                                    Timber.d(
                                        "Real position x,y =  ${hotSpot.coordinateX}, ${hotSpot.coordinateY}"
                                    )
                                    // Navigation and page loading run through runOnUiThread, so
                                    // they execute on the main thread whichever thread invokes the
                                    // listener.
                                    this@PanoramaFragment.requireActivity().runOnUiThread {
                                        // isToAnother360 is tested first, so a hotspot that also
                                        // has is360Detail set reloads this fragment instead of
                                        // opening the detail screen.
                                        when {
                                            hotSpot.isToAnother360 -> {
                                                findNavController().navigate(PanoramaFragmentDirections.actionPanoramaFragmentSelf())
                                            }
                                            hotSpot.is360Detail -> {
                                                findNavController().navigate(PanoramaFragmentDirections.actionPanoramaFragmentToPanoramaImage360DetailFragment())
                                            }
                                            else -> {
                                                findNavController().navigate(PanoramaFragmentDirections.actionPanoramaFragmentToVirtualManualFragment(null))
                                            }
                                        }

                                        // Runs after navigation in all three branches, passing the
                                        // tapped hotspot to the shared view model.
                                        virtualManualViewModel.loadNextPage(hotSpot)
                                    }
                                }
                                // The hotspot id comes from the referenced node id; the 0f, 0f
                                // position passed here is replaced by setPosition just below.
                                val hotspot = ActionPLHotspot(
                                    hotSpotListener,
                                    hotSpot.referenceToOtherNodeId.toLong(),
                                    PLImage(bitmap, false),
                                    0f,
                                    0f,
                                    hotspotSize,
                                    hotspotSize
                                )
                                hotspot.setPosition(relativeX, relativeY)
                                panoramaManager.addHotSpot(hotspot)
                            }
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onDestroyView() {
        // The binding is cleared after super so view references do not outlive the view, while the
        // fragment itself may remain.
        super.onDestroyView()
        _binding = null
    }
}
