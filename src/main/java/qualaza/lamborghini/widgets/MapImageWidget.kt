/*
 * Shows a static map picture of a car's location with an optional marker, address and distance
 * texts, and two optional action buttons, switching between a loading state, a no-position state
 * and a populated state. The init block binds every child view and then applies the no-position
 * state, so a fresh widget shows the placeholder image and the no-position text until a caller
 * fills it in. setMapLoading hides all texts and both buttons, but hideMapLoading only stops the
 * shimmer, so the caller must then call setAdress, setDistance and the button setup methods to
 * bring the content back.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.ShimmerFrameLayout
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import com.bumptech.glide.Glide
import timber.log.Timber

class MapImageWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var mapImage: LamboImageView
    private lateinit var ivMarker: AppCompatImageView
    private lateinit var tvDistance: LamboTextView
    private lateinit var tvAdress: LamboTextView
    private lateinit var tvLastTransmittedPosition: LamboTextView
    private lateinit var btnE2E: ImageView
    private lateinit var btnSearch: ImageView
    private lateinit var txtNoCarPosition: LamboTextView
    private lateinit var shimmerLayout: ShimmerFrameLayout


    /**
     * The lookups must finish before setMapError below, because it reads lateinit fields that
     * would throw if they were still unassigned.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_map_image, this, true).also {
                mapImage = it.findViewById(R.id.ivMap)
                tvLastTransmittedPosition = it.findViewById(R.id.txtLastTransmittedPosition)
                ivMarker = it.findViewById(R.id.ivMarker)
                tvAdress = it.findViewById(R.id.txtCarFinderMessage)
                tvDistance = it.findViewById(R.id.txtUserDistanceFromCar)
                btnE2E = it.findViewById(R.id.btnE2E)
                btnSearch = it.findViewById(R.id.btnSearch)
                txtNoCarPosition = it.findViewById(R.id.txtNoCarPosition)
                shimmerLayout = it.findViewById(R.id.shimmer_lay_map)
            }

        setMapError()

    }

    /**
     * Glide.with(this) ties the request to this view; the bitmap is cropped before being shown.
     */
    fun setMapImageUrl(url: String) {
        // Load the image using Glide with a CustomTarget
        Glide.with(this)
            .asBitmap() // Load the image as a Bitmap
            .load(url) // URL to load the image from
            .error(R.drawable.img_no_car_finder)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    // The crop keeps the full width and drops the bottom 132 rows, so a 1080x600
                    // bitmap becomes 1080x468. A bitmap 132 pixels high or less gives a
                    // non-positive height, createBitmap throws IllegalArgumentException, and the
                    // catch only logs it, leaving the image view showing whatever it had before.
                    try {
                        // Crop the bottom 132 pixels from the bitmap
                        val croppedBitmap = Bitmap.createBitmap(
                            bitmap,
                            0, // X position to start the crop
                            0, // Y position to start the crop
                            bitmap.width, // Width (keep the same)
                            bitmap.height - 132, // Height: subtract 132 from the original height
                            null, // No matrix
                            false // No filter
                        )

                        // Set the cropped bitmap to the image view
                        mapImage.setImageBitmap(croppedBitmap)
                    } catch (e: Exception) {
                        Timber.e(e.localizedMessage)
                    }

                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // Because error() is set above, Glide passes that placeholder drawable here, so a
                // failed load shows the same image as the no-position state.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    mapImage.setImageDrawable(errorDrawable)
                }
            })
    }

    /**
     * markerIcon is a drawable resource id that is applied only when visible is true, so a hidden
     * marker keeps its previous icon.
     */
    fun setUpMarkerIcon(visible: Boolean, markerIcon: Int) =
        if (visible) {
            ivMarker.setImageResource(markerIcon)
            ivMarker.show()
        } else {
            ivMarker.hide()
        }

    fun hideMarkerIcon() = ivMarker.hide()


    fun setAdress(adress: String) {
        tvAdress.show()
        tvAdress.text = adress
        txtNoCarPosition.gone()
    }

    /**
     * Besides the distance, this reveals the last-transmitted-position label, which disableWidget,
     * setMapError and setMapLoading hide again.
     */
    fun setDistance(distance: String) {
        tvDistance.show()
        tvDistance.text = distance

        tvLastTransmittedPosition.show()
        txtNoCarPosition.gone()
    }

    /**
     * alpha is applied only when enabling, so re-enabling with the default resets the button to
     * fully opaque; each enabling call replaces the earlier click listener.
     */
    fun setUpE2EButton(enable: Boolean, alpha: Float = 1f, clickListener: () -> Unit) =
        if (enable) {
            btnE2E.alpha = alpha
            btnE2E.show()
            btnE2E.setOnClickListener {
                clickListener()
            }
        } else {
            btnE2E.hide()
        }

    fun disableWidget() {
        tvDistance.hide()
        tvLastTransmittedPosition.hide()
        txtNoCarPosition.gone()
    }

    fun setUpSearchButton(enable: Boolean, clickListener: () -> Unit) =
        if (enable) {
            btnSearch.alpha = 1f
            btnSearch.show()
            btnSearch.setOnClickListener {
                clickListener()
            }
        } else {
            btnSearch.hide()
        }

    /**
     * Switches the texts to the no-position state but leaves both buttons and the marker as they
     * were.
     */
    fun setMapError() {
        mapImage.setImageResource(R.drawable.img_no_car_finder)

        tvDistance.visibility = GONE
        tvLastTransmittedPosition.visibility = GONE
        tvAdress.visibility = GONE
        txtNoCarPosition.visibility = VISIBLE
    }

    fun hideMapLoading() {
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = GONE

    }

    /**
     * This hides the buttons as well as the texts, so after loading each button needs its setUp
     * call again before it reappears.
     */
    fun setMapLoading() {
        mapImage.setImageResource(R.drawable.img_no_car_finder)
        tvDistance.visibility = GONE
        tvLastTransmittedPosition.visibility = GONE
        tvAdress.visibility = GONE
        txtNoCarPosition.visibility = GONE
        btnSearch.visibility = GONE
        btnE2E.visibility = GONE
        shimmerLayout.visibility = VISIBLE
        shimmerLayout.startShimmer()
    }

    fun setOnMapImageClicked(clickListener: () -> Unit) = mapImage.setOnClickListener { clickListener() }

    /**
     * Hides only the buttons, the address and the no-position text, leaving the distance texts and
     * the marker as they are.
     */
    fun hideComponents() {
        btnSearch.gone()
        btnE2E.gone()
        tvAdress.gone()
        txtNoCarPosition.gone()
    }

}
