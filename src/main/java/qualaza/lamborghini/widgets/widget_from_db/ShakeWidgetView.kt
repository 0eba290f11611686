/*
 * Shows two side-by-side facts from a NewsShakeUI list, each with a value, a measure unit and a
 * label, and swaps in another adjacent pair each time the device is shaken. setupView fills in the
 * first two entries, applies the tile colors and sets up the accelerometer hookup, storing the
 * sensor manager and sensor in fields. onAttachedToWindow and onDetachedFromWindow then register
 * and unregister the ShakeDetector with that manager. setupView must therefore run before the view
 * is attached, because registration is skipped while the manager field is still null.
 * setShakeStyle and setColors turn tileStyle into colors for every text and background.
 */
package qualaza.lamborghini.widgets.widget_from_db

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsShakeUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetShakeItemBinding
import qualaza.lamborghini.widgets.utils.shake.ShakeDetector
import java.util.Random

class ShakeWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both stay null until setupView runs, and the lifecycle overrides read them only through safe
     * calls.
     */
    private var mAccelerometer: Sensor? = null
    private var mSensorManager: SensorManager? = null
    /**
     * One detector lives as long as the view. It is passed to registerListener as the sensor
     * listener, and its shake callback is set in setupView.
     */
    private val mShakeDetector = ShakeDetector()

    val binding = WidgetShakeItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(newsShakeUI: NewsShakeUI) {
        // getOrNull leaves the left column text null instead of throwing when the list is empty or
        // missing.
        binding.tvLeftMainInformation.text = newsShakeUI.shake?.getOrNull(0)?.value
        binding.tvLeftMeasureUnit.text = newsShakeUI.shake?.getOrNull(0)?.measureUnit
        binding.tvLeftDescription.text = newsShakeUI.shake?.getOrNull(0)?.label

        // The right column is filled only when a second entry exists, so get(1) cannot go out of
        // range. With a single entry, the right column keeps whatever text it already had.
        if ((newsShakeUI.shake?.size ?: 0) > 1) {
            binding.tvRightMainInformation.text = newsShakeUI.shake?.get(1)?.value
            binding.tvRightMeasureUnit.text = newsShakeUI.shake?.get(1)?.measureUnit
            binding.tvRightDescription.text = newsShakeUI.shake?.get(1)?.label
        }

        binding.tvShakeMessage.text = "shake_action".translateKey()

        setShakeStyle(newsShakeUI)

        // Created once per setupView call and captured by the shake listener, so every shake draws
        // from the same generator.
        val random = Random()

        // ShakeDetector initialization
        mSensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mAccelerometer = mSensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        mShakeDetector.setOnShakeListener(object : ShakeDetector.OnShakeListener {
            override fun onShake(count: Int) {
                newsShakeUI.shake?.let { shakeList ->
                    // A pair is needed for the left and right columns
                    if (shakeList.size < 2) return@let
                    val firstIndex: Int
                    val secondIndex: Int
                    // With exactly two entries the only possible pair is 0 and 1, so no random
                    // draw is made.
                    if (shakeList.size > 2) {
                        // nextInt(size - 1) yields 0..size-2, so secondIndex is at most size-1.
                        // For size 5, firstIndex is 0..3 and secondIndex is 1..4. For size 3, the
                        // pair is 0 and 1 or 1 and 2.
                        firstIndex = shakeList.let { random.nextInt(it.size - 1) }
                        secondIndex = firstIndex + 1
                    } else {
                        firstIndex = 0
                        secondIndex = 1
                    }
                    // All six views are overwritten together, so the left and right columns always
                    // show one adjacent pair from the list.
                    binding.tvLeftMainInformation.text = shakeList[firstIndex].value
                    binding.tvRightMainInformation.text = shakeList[secondIndex].value
                    binding.tvLeftDescription.text = shakeList[firstIndex].label
                    binding.tvRightDescription.text = shakeList[secondIndex].label
                    binding.tvLeftMeasureUnit.text = shakeList[firstIndex].measureUnit
                    binding.tvRightMeasureUnit.text = shakeList[secondIndex].measureUnit
                }
            }
        })

    }

    /**
     * Registers only if setupView has already set mSensorManager. SENSOR_DELAY_UI requests an
     * event rate suited to UI updates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mSensorManager?.registerListener(
            mShakeDetector,
            mAccelerometer,
            SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * Unregistering before calling super stops sensor events from reaching the detector once the
     * view leaves the window. A later attach registers it again.
     */
    override fun onDetachedFromWindow() {
        mSensorManager?.unregisterListener(mShakeDetector)
        super.onDetachedFromWindow()
    }


    /**
     * Picks nine color resources by tileStyle, and any other style leaves the current colors
     * unchanged. In every handled case the shake message uses the inverse of the value texts. For
     * example, BLACK gives white texts on black with black text on a white message strip.
     */
    fun setShakeStyle(newsShakeUI: NewsShakeUI) {
        when (newsShakeUI.tileStyle) {
            SectionStyle.BLACK -> {
                setColors(
                    R.color.black,
                    R.color.white,
                    R.color.white,
                    R.color.white,
                    R.color.white,
                    R.color.white,
                    R.color.white,
                    R.color.white,
                    R.color.black
                )
            }

            SectionStyle.WHITE -> {
                setColors(
                    R.color.white,
                    R.color.black,
                    R.color.black,
                    R.color.black,
                    R.color.black,
                    R.color.black,
                    R.color.black,
                    R.color.black,
                    R.color.white
                )
            }

            SectionStyle.GRAY -> {
                setColors(
                    R.color.light_grey,
                    R.color.black,
                    R.color.black,
                    R.color.black,
                    R.color.black,
                    R.color.black,
                    R.color.black,
                    R.color.black,
                    R.color.white
                )
            }

            else -> {}
        }
    }

    /**
     * Every argument is a color resource id, resolved with the view's context before it is
     * applied. The nine ints are positional, so swapping two at a call site silently recolors the
     * wrong view.
     */
    private fun setColors(
        rootBackgroundColor: Int,
        tvLeftMainInformationColor: Int,
        tvRightMainInformationColor: Int,
        tvLeftMeasureUnitColor: Int,
        tvRightMeasureUnitColor: Int,
        tvLeftDescriptionColor: Int,
        tvRightDescriptionColor: Int,
        shakeTextBackgroundColor: Int,
        shakeTextColor: Int
    ) {
        binding.root.setBackgroundColor(ContextCompat.getColor(context, rootBackgroundColor))
        binding.tvLeftMainInformation.setTextColor(ContextCompat.getColor(context, tvLeftMainInformationColor))
        binding.tvRightMainInformation.setTextColor(ContextCompat.getColor(context, tvRightMainInformationColor))
        binding.tvLeftMeasureUnit.setTextColor(ContextCompat.getColor(context, tvLeftMeasureUnitColor))
        binding.tvRightMeasureUnit.setTextColor(ContextCompat.getColor(context, tvRightMeasureUnitColor))
        binding.tvLeftDescription.setTextColor(ContextCompat.getColor(context, tvLeftDescriptionColor))
        binding.tvRightDescription.setTextColor(ContextCompat.getColor(context, tvRightDescriptionColor))
        binding.tvShakeMessage.setBackgroundColor(ContextCompat.getColor(context, shakeTextBackgroundColor))
        binding.tvShakeMessage.setTextColor(ContextCompat.getColor(context, shakeTextColor))
    }
}
