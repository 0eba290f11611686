/*
 * Shows either a car logo image from the remote image sections or a plain text title in its place.
 * Attributes from the XML tag set the logo's size and alignment and the title's color and text
 * size once, in init. setLogoOrTitle and setLogoOrTitleBlack apply the same precedence: a special
 * car by order number, then model type, then model family, then the text title. They differ only
 * in which image sections they query. Both always set the title text first, so it is ready
 * whenever the fallback makes it visible.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.databinding.WidgetOwnershipLogoBinding
import qualaza.lamborghini.widgets.common.WidgetAppSection

class OwnershipLogoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block because property initialisers and init blocks run in textual
     * order, so applyAttrs needs the binding to exist already.
     */
    val binding = WidgetOwnershipLogoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttrs(attrs)
    }

    /**
     * Attributes are read by raw index 0 to 5, so each index must match that attribute's position
     * in the R.styleable.LogoOwnershipWidget array.
     */
    private fun applyAttrs(attrs: AttributeSet?) {
        // When the view is built in code without attributes, none of the defaults below are
        // applied, including the text color and text size.
        if (attrs == null) return
        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LogoOwnershipWidget)

        binding.carLogo.apply {
            val params = layoutParams
            // Height falls back to the space_30 dimension when index 1 is absent.
            params.height =
                ta.getDimension(1, resources.getDimension(R.dimen.space_30))
                    .toInt()
            // The width is overridden only for a nonzero value at index 3; a 0 or missing value
            // keeps the inflated layout's width.
            if (ta.getDimension(3, 0f) != 0f)
                params.width =
                    ta.getDimension(3, 0f).toInt()

            layoutParams = params
        }

        binding.carModelName.apply {
            setTextColor(
                ta.getColor(
                    4,
                    ContextCompat.getColor(context, R.color.white)
                )
            )
        }

        // LAYOUT CONFIGS
        if (ta.getBoolean(0, false)) {
            binding.root.let {
                // The order is clone, then connect, then applyTo. Cloning first keeps every
                // existing constraint of the root, so only car_logo's end edge is re-anchored to
                // the parent's end.
                with(
                    ConstraintSet(),
                    {
                        clone(it)
                        connect(
                            R.id.car_logo,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END,
                            0
                        )
                        applyTo(it)
                    })
            }
        }
        // This flag left-aligns the title and makes the logo wrap its content. That replaces any
        // width set from index 3 above. The cast requires the logo's params to be
        // ConstraintLayout.LayoutParams.
        if (ta.getBoolean(2, false)) {
            binding.carModelName.gravity = Gravity.START
            binding.carLogo.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }
        }

        // Uses pixel units because getDimension already returns pixels; a scaled unit here would
        // scale the size a second time.
        binding.carModelName.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ta.getDimension(
                5,
                resources.getDimension(R.dimen.font_space_26)
            )
        )
        // Recycled only after the last read, since the TypedArray must not be read once returned.
        ta.recycle()
    }

    /**
     * The first matching branch wins. specialCars treats null as false, and a null orderNumber
     * becomes an empty image name. For example, a modelType with no URL and a genericModel with
     * one shows the family logo and hides the title.
     */
    fun setLogoOrTitle(title: String, modelType: String?, genericModel: String?, specialCars : Boolean? = null, orderNumber : String? = null) {
        binding.carModelName.text = title
        when {
            specialCars == true -> {
                binding.carModelName.visibility = View.GONE
                binding.carLogo.visibility = View.VISIBLE
                binding.carLogo.resourceUrl = (
                    getWidgetDynamicImageUrl(
                        appSection = WidgetAppSection.OWNERSHIP_LOGO_FEW_OFF,
                        imageName = orderNumber?: ""
                    )
                )
            }
            // The empty check runs first, so a null or empty name never reaches the lookup. The
            // lookup runs again inside the branch, so it must give the same result both times.
            modelType.isNullOrEmpty().not() && getWidgetDynamicImageUrl(
                appSection = WidgetAppSection.OWNERSHIP_LOGO_MODEL_TYPE,
                imageName = modelType
            ) != null -> {
                binding.carModelName.visibility = View.GONE
                binding.carLogo.visibility = View.VISIBLE
                binding.carLogo.resourceUrl = (
                    getWidgetDynamicImageUrl(
                        appSection = WidgetAppSection.OWNERSHIP_LOGO_MODEL_TYPE,
                        imageName = modelType
                    )
                )
            }

            genericModel.isNullOrEmpty().not() && getWidgetDynamicImageUrl(
                appSection = WidgetAppSection.OWNERSHIP_LOGO_MODEL_FAMILY,
                imageName = genericModel
            ) != null -> {
                binding.carModelName.visibility = View.GONE
                binding.carLogo.visibility = View.VISIBLE
                binding.carLogo.resourceUrl = (
                    getWidgetDynamicImageUrl(
                        appSection = WidgetAppSection.OWNERSHIP_LOGO_MODEL_FAMILY,
                        imageName = genericModel
                    )
                )
            }

            else -> {
                // The fallback shows the title and hides the logo view without clearing its
                // resourceUrl.
                binding.carModelName.visibility = View.VISIBLE
                binding.carLogo.visibility = View.GONE
            }
        }

    }

    /**
     * Mirrors setLogoOrTitle branch for branch but queries the _BLACK sections, so any change to
     * the precedence must be made in both methods.
     */
    fun setLogoOrTitleBlack(title: String, modelType: String?, genericModel: String?, specialCars : Boolean? = null, orderNumber : String? = null) {
        binding.carModelName.text = title
        when {
            specialCars == true -> {
                binding.carModelName.visibility = View.GONE
                binding.carLogo.visibility = View.VISIBLE
                binding.carLogo.resourceUrl = (
                    getWidgetDynamicImageUrl(
                        appSection = WidgetAppSection.OWNERSHIP_LOGO_FEW_OFF_BLACK,
                        imageName = orderNumber?: ""
                    )
                )
            }
            modelType.isNullOrEmpty()
                .not() && getWidgetDynamicImageUrl(
                appSection = WidgetAppSection.OWNERSHIP_LOGO_MODEL_TYPE_BLACK,
                imageName = modelType
            ) != null -> {
                binding.carModelName.visibility = View.GONE
                binding.carLogo.visibility = View.VISIBLE
                binding.carLogo.resourceUrl = (
                    getWidgetDynamicImageUrl(
                        appSection = WidgetAppSection.OWNERSHIP_LOGO_MODEL_TYPE_BLACK,
                        imageName = modelType
                    )
                )
            }

            genericModel.isNullOrEmpty()
                .not() && getWidgetDynamicImageUrl(
                appSection = WidgetAppSection.OWNERSHIP_LOGO_MODEL_FAMILY_BLACK, imageName = genericModel
            ) != null -> {
                binding.carModelName.visibility = View.GONE
                binding.carLogo.visibility = View.VISIBLE
                binding.carLogo.resourceUrl = (
                    getWidgetDynamicImageUrl(
                        appSection = WidgetAppSection.OWNERSHIP_LOGO_MODEL_FAMILY_BLACK,
                        imageName = genericModel
                    )
                )
            }

            else -> {
                binding.carModelName.visibility = View.VISIBLE
                binding.carLogo.visibility = View.GONE
            }
        }

    }

    /**
     * Replaces the gravity that the index 2 attribute may have set during construction.
     */
    fun setTitleGravity(gravity: Int) {
        binding.carModelName.gravity = gravity
    }
}
