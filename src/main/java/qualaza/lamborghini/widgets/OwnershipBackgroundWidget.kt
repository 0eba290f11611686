/*
 * Picks and shows the ownership card background: a main image view with a gradient view over it.
 * setBackgroundCheckIDP is the entry point and chooses one of three paths. The first shows a given
 * background URL. The second shows pairing artwork. The third resolves a per-vehicle default in
 * setDefaultBackground. That default is read from preferences keyed by the VIN, then looked up in
 * the remote image repository, and finally falls back to a static pattern through
 * imgNotFoundSetDefault. Every public setter except imgNotFoundSetDefault sets the gradient's
 * visibility itself, so the last call made decides whether the gradient shows.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.dashboard.ui.dashboard.BackgroundOwnershipType
import qualaza.lamborghini.databinding.WidgetBackgroundOwnershipBinding
import qualaza.lamborghini.widgets.common.WidgetAppSection

class OwnershipBackgroundWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views are added under this
     * ConstraintLayout during construction.
     */
    val binding = WidgetBackgroundOwnershipBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Hides the gradient, then shows the force-enrollment artwork when the flag is true and the
     * ordinary pairing artwork otherwise.
     */
    fun setNeedPairingBackground(hasForceEnrollmentRequested: Boolean = false) {
        binding.vBgGradiant.visibility = GONE
        if (hasForceEnrollmentRequested)
            binding.ivBgOwnership.setImageResource(R.drawable.force_enrollment_bg_request)
        else
            binding.ivBgOwnership.setImageResource(R.drawable.bg_pairing_ownership_home)
    }

    /**
     * Leaves the gradient's visibility as the caller set it and only swaps the main image to the
     * static pattern drawable.
     */
    fun imgNotFoundSetDefault() {
        binding.ivBgOwnership.setImageResource(BackgroundOwnershipType.EXAGONS.getStaticTypeImage())
    }

    fun setDefaultBackground(vin: String?, modelType: String?, modelFamily: String?) {
        binding.vBgGradiant.visibility = View.VISIBLE
        binding.vBgGradiant.setImageResource(R.drawable.ownership_background_gradient)
        // A null or empty VIN skips every preference and repository lookup and ends in the static
        // default below.
        vin?.takeIf { it.isNotEmpty() }?.let {
            val valueFromVin =
                LamborghiniUnica.instance.sharedPreferencesStorage.getString("${it}_OWNERSHIP_BACKGROUND")
            // A non-empty stored value is routed by content. One containing "_dynamic" uses the
            // stored dynamic id for a day/night GIF. A name that BackgroundOwnershipType
            // recognises uses its static drawable. Anything else is treated as an image name in
            // the GIF folder.
            if(valueFromVin?.isNotEmpty() == true){
                if(valueFromVin.contains("_dynamic")){
                    val dynamicId = LamborghiniUnica.instance.sharedPreferencesStorage.getString("${it}_OWNERSHIP_BACKGROUND_DYNAMIC_ID")
                    // The elvis fallback also fires when the entry exists but the variant picked
                    // for the current hour is null, because the inner let then yields null; for
                    // example, a night request with only a day GIF shows the static default.
                    LamborghiniUnica.instance.appDynamicImagesRepository.getOwnershipBackgroundGifDay(dynamicId)?.let { dayGif ->
                        (if(DateUtils.isNightHours()) dayGif.night else dayGif.day)?.let { gif ->
                            binding.ivBgOwnership.resourceUrl = (
                                LamborghiniUnica.instance.appDynamicImagesRepository.getWidgetDynamicImage(
                                    appSection = WidgetAppSection.OWNERSHIP_GIF_BACKGROUNDS_FOLDER,
                                    imageName = gif
                                )
                            )
                        }
                    } ?: run{
                        imgNotFoundSetDefault()
                    }
                } else if(BackgroundOwnershipType.getFromString(valueFromVin) != null){
                    // The repeated lookup is what makes the !! hold: the condition just proved the
                    // same string maps to a type.
                    binding.ivBgOwnership.setImageResource(BackgroundOwnershipType.getFromString(valueFromVin)!!.getStaticTypeImage())
                } else {
                    binding.ivBgOwnership.resourceUrl = (
                        LamborghiniUnica.instance.appDynamicImagesRepository.getWidgetDynamicImage(
                            appSection = WidgetAppSection.OWNERSHIP_GIF_BACKGROUNDS_FOLDER,
                            imageName = valueFromVin
                        )
                    )
                }
            }else {
                // The repository is queried twice, once to test for a non-empty URL and once to
                // assign it, so both calls must return the same value.
                if (LamborghiniUnica.instance.appDynamicImagesRepository.getOwnershipDefaultBackgroundGif(
                    modelType,
                    modelFamily
                ).isNullOrEmpty().not()
                ) {
                    binding.ivBgOwnership.resourceUrl = (
                        LamborghiniUnica.instance.appDynamicImagesRepository.getOwnershipDefaultBackgroundGif(
                            modelType, modelFamily
                        )
                    )
                } else {
                    imgNotFoundSetDefault()
                }
            }
        } ?: run {
            imgNotFoundSetDefault()
        }
    }

    /**
     * colorGradiant is a color resource id resolved through ContextCompat and painted behind the
     * image; bg is a drawable resource id for the image itself.
     */
    fun setCustomBackground(bg: Int, colorGradiant: Int) {
        binding.vBgGradiant.visibility = GONE
        binding.ivBgOwnership.setBackgroundColor(
            ContextCompat.getColor(
                context, colorGradiant
            )
        )
        binding.ivBgOwnership.setImageResource(bg)
    }

    fun setColorBackground(color: Int) {
        binding.vBgGradiant.visibility = GONE
        // Resets the URL to null before painting the color resource as the view's background.
        binding.ivBgOwnership.resourceUrl = null
        binding.ivBgOwnership.setBackgroundColor(
            ContextCompat.getColor(
                context, color
            )
        )
    }

    /**
     * Precedence runs IDP background, then pairing, then per-vehicle default. Any non-null
     * idpBackground wins even when needPairing is true, and an empty string still counts as
     * non-null and is used as the URL.
     */
    fun setBackgroundCheckIDP(
        needPairing: Boolean,
        vin: String?,
        idpBackground: String?,
        modelType: String?,
        modelFamily: String?,
        hasForceEnrollmentRequested: Boolean = false
    ) {
        if (idpBackground != null) {
            binding.vBgGradiant.visibility = View.VISIBLE
            binding.vBgGradiant.setImageResource(R.drawable.ownership_background_gradient)
            binding.ivBgOwnership.resourceUrl = idpBackground
        } else if (needPairing) {
            setNeedPairingBackground(hasForceEnrollmentRequested)
        } else {
            setDefaultBackground(vin, modelType, modelFamily)
        }
    }
}
