/*
 * Shows one wide panorama image in a horizontally scrolling view, with tappable hotspot markers
 * laid over it and optional panning driven by the gyroscope. populateView loads the image with
 * Glide and widens the hotspot layer to the image's aspect ratio at screen height. In later posted
 * steps it places the markers and then scrolls to half the layer's width. The gyro listener shares
 * isGyroEnabled and previousGyroSmoothedValue with the lifecycle methods. onPause unregisters the
 * listener without clearing the flag, so onResume registers it again.
 */
package qualaza.lamborghini.features.virtual_manual.panorama

import android.app.Activity
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.findNavController
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import qualaza.lamborghini.core.domain.entities.virtual_manual.panorama.VMPanoramaHotspot
import qualaza.lamborghini.core.domain.entities.virtual_manual.panorama.VMPanoramaImage
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.databinding.FragmentPanoramaImage360DetailBinding
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

@AndroidEntryPoint
class PanoramaImage360DetailFragment : BasePanoramaFragment() {

  private var _binding: FragmentPanoramaImage360DetailBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, so callbacks that can run later
   * read _binding instead.
   */
  private val binding get() = _binding!!

  /**
   * Lives as long as the fragment instance, not the view, and onResume reads it to decide whether
   * to register the listener again.
   */
  private var isGyroEnabled = false
  /**
   * Running low-pass state carried from one sensor event to the next; it is never reset, so
   * turning the gyro back on resumes from the last smoothed value.
   */
  private var previousGyroSmoothedValue = 0.0f

  private val gyroListener: SensorEventListener = object : SensorEventListener {
    override fun onSensorChanged(sensorEvent: SensorEvent?) {
      sensorEvent?.let {
        // values[1] is the rotation rate around the device's y axis in radians per second, and
        // multiplying by 50 turns it into a scroll target: 0.2 rad/s gives 10.
        val newValue = 50 * sensorEvent.values[1]
        previousGyroSmoothedValue = smooth(newValue, previousGyroSmoothedValue)
        // The sign is inverted before scrolling, and toInt truncates toward zero, so any smoothed
        // value between -1 and 1 scrolls nothing.
        val xVal = -previousGyroSmoothedValue
        // This is null-safe because an event may arrive while no view is attached.
        _binding?.scv360Detail?.smoothScrollBy(xVal.toInt(), 0)
      }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
      // no ops
    }
  }

  override fun onResume() {
    super.onResume()
    if (isGyroEnabled) enableGyroListener()
  }

  override fun onPause() {
    (requireActivity().getSystemService(Activity.SENSOR_SERVICE) as SensorManager).unregisterListener(gyroListener)
    super.onPause()
  }

  override fun onDestroy() {
    // Clears the flag as well as the registration when the fragment itself is destroyed.
    disableGyroListener()
    super.onDestroy()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    setScreenView("panorama","panorama_image360detail")
    _binding = FragmentPanoramaImage360DetailBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adjustToolbarIcon(binding.gyroButton, binding.btnClose)
    binding.btnClose.setOnClickListener {
      requireActivity().onBackPressed()
    }
    // When this check fails, the toggle is hidden and the listener can never be registered,
    // because nothing sets isGyroEnabled to true.
    if (isGyrSensorsAreAvailable()) {
      binding.gyroButton.setOnClickListener {
        if (isGyroEnabled) {
          binding.gyroButton.setBackgroundResource(R.drawable.ic_on_gyro_white_24px)
          disableGyroListener()
        } else {
          binding.gyroButton.setBackgroundResource(R.drawable.ic_off_gyro_white_24px)
          enableGyroListener()
        }
      }
    } else {
      binding.gyroButton.hide()
    }
  }

  private fun disableGyroListener() {
    isGyroEnabled = false
    val sensorManager = requireActivity().getSystemService(Activity.SENSOR_SERVICE) as SensorManager
    sensorManager.unregisterListener(gyroListener)
  }

  private fun enableGyroListener() {
    isGyroEnabled = true
    val sensorManager =
      requireActivity().getSystemService(Activity.SENSOR_SERVICE) as SensorManager
    sensorManager.registerListener(this.gyroListener,
      sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME)
  }

  /**
   * Only VMPanoramaImage items are handled, and each one starts its own load into the same layer.
   * A later image therefore replaces the background, and its markers are added next to the earlier
   * ones.
   */
  override fun populateView(items: List<VirtualManualNode>) {
    items.forEach { item ->
      when (item) {
        is VMPanoramaImage -> {
          Glide.with(requireContext())
            .load(item.imageUrl)
            .placeholder(R.drawable.image_placeholder)
            .into(object : CustomTarget<Drawable>() {
              override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
              ) {
                // The load can finish after onDestroyView, so it returns early instead of touching
                // a cleared binding.
                if (_binding == null) return
                binding.rl360DetailHotspots.background = resource
                val intrinsicWidth = resource.intrinsicWidth
                val intrinsicHeight = resource.intrinsicHeight
                val scrollViewReformatted = binding.rl360DetailHotspots
                val layoutParams =
                  scrollViewReformatted.layoutParams
                // Width is screen height times the image's aspect ratio, multiplied before
                // dividing to limit integer truncation: a 1000 px screen height and a 4000x1000
                // image give 4000 px.
                layoutParams.width =
                  ScreenUtils.getScreenHeight(requireContext())
                    .toInt() * intrinsicWidth / intrinsicHeight
                scrollViewReformatted.layoutParams = layoutParams
                // Posted so that the new layout params are applied and the layer's real width and
                // height are known before markers are placed.
                scrollViewReformatted.post {
                  if (_binding == null) return@post
                  displayHotspots(
                    item.hotSpots,
                    intrinsicWidth,
                    intrinsicHeight,
                    binding.rl360DetailHotspots.width,
                    binding.rl360DetailHotspots.height
                  )
                  // A second post lets the added markers and the new width settle before scrolling
                  // horizontally to half the layer's width.
                  binding.scv360Detail.post {
                    if (_binding == null) return@post
                    binding.scv360Detail.scrollTo(
                      binding.rl360DetailHotspots.width / 2,
                      0
                    )
                  }
                }
              }

              override fun onLoadCleared(placeholder: Drawable?) {
                // no ops
              }
            })
        }
        else -> {
          // no ops
        }
      }
    }
  }

  private fun displayHotspots(
    hotspots: List<VMPanoramaHotspot>?,
    originalWidth: Int,
    originalHeight: Int,
    finalWidth: Int,
    finalHeight: Int
  ) {
    // Maps image pixel coordinates onto the laid-out layer: a 4000 px wide image shown 2000 px
    // wide gives a scaleX of 0.5.
    val scaleX = finalWidth.toFloat() / originalWidth.toFloat()
    val scaleY = finalHeight.toFloat() / originalHeight.toFloat()
    hotspots?.forEach { hotspot ->
      val hotspotButton = ImageView(requireContext())
      hotspotButton.setOnClickListener {
        it.findNavController().navigate(
          PanoramaImage360DetailFragmentDirections.actionPanoramaImage360DetailFragmentToVirtualManualFragment(null)
        )
        // Navigates to the virtual manual screen first, then asks the view model to load the page
        // for the tapped hotspot.
        virtualManualViewModel.loadNextPage(hotspot)
      }
      hotspotButton.setImageResource(R.drawable.virtual_manual_hotspot_bg)
      // Subtracts half of the space_48 dimension so that a marker of that size is centred on the
      // point: coordinateX 1000 at scale 0.5 with a 48 px dimension gives a left margin of 476.
      val centeredX = (hotspot.coordinateX * scaleX - resources.getDimension(R.dimen.space_48) / 2).roundToInt()
      val centeredY = (hotspot.coordinateY * scaleY - resources.getDimension(R.dimen.space_48) / 2).roundToInt()
      binding.rl360DetailHotspots.addView(
        hotspotButton,
        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
          leftMargin = centeredX
          topMargin = centeredY
        }
      )
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared after super, so the binding getter fails and the async callbacks skip their work
    // once the view is gone.
    _binding = null
  }

  // This function is used to smooth out the gyroscope data
  fun smooth(targetValue: Float, smoothedValue: Float): Float {
    // Each call moves 5% of the way toward the target: starting from 0 with a target of 10 gives
    // 0.5, then 0.975.
    return smoothedValue + 0.05f * (targetValue - smoothedValue) // 0.05f: smooth factor
  }
}
