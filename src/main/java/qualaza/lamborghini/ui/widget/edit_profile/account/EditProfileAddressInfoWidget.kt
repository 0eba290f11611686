/*
 * Shows an address section in one of three states: nothing entered, fully entered, or partly
 * entered. The state is chosen from the four address fields passed to setAddressStatusVisibility.
 * Full addresses appear in the completed block. The other two states show a prompt and the hexagon
 * image instead.
 */
package qualaza.lamborghini.ui.widget.edit_profile.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetEditProfileAddressInfoBinding

class EditProfileAddressInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot false; init then adds the root to this layout.
     */
    private val binding: WidgetEditProfileAddressInfoBinding = WidgetEditProfileAddressInfoBinding.inflate(
        LayoutInflater.from(context), this, false
    )

    init {
        addView(binding.root)
    }

    fun setAddressTitle() {
        binding.tvAddressInfoTitle.label = ("your_address".translateKey())
    }

    fun onClickPencil(onClickListener: () -> Unit) {
        // The listener goes on the layout's main view and replaces any listener set there before.
        binding.main.setOnClickListener {
            onClickListener()
        }
    }

    /**
     * A field counts as missing when it is null or "". The first branch needs all four missing and
     * the second needs all four present. Any mix falls to the last branch. For example, street
     * "Via 1", city null, postal code "4000" and country "IT" show the "complete_your_address"
     * prompt.
     */
    fun setAddressStatusVisibility(street: String?, city: String?, postalCode: String?, country: String?) {
        if (street.isNullOrEmpty() && city.isNullOrEmpty() && postalCode.isNullOrEmpty() && country.isNullOrEmpty()) {
            binding.tvAddressInfoMissing.visibility = View.VISIBLE
            binding.ivGoldExagonAddressInfo.visibility = View.VISIBLE
            binding.clAddressInfoCompleted.visibility = View.GONE
            binding.tvAddressInfoMissing.text = "add_your_address".translateKey()
        } else if (!street.isNullOrEmpty() && !city.isNullOrEmpty() && !postalCode.isNullOrEmpty() && !country.isNullOrEmpty()) {
            binding.tvAddressInfoMissing.visibility = View.GONE
            binding.ivGoldExagonAddressInfo.visibility = View.GONE
            binding.clAddressInfoCompleted.visibility = View.VISIBLE
            binding.tvAddressInfoStreet.text = street
            // City is prefixed with a space and country with ", ", so each joins the text shown
            // before it. For example, "4000" followed by " Rome" and ", IT".
            binding.tvAddressInfoCity.text = " $city"
            binding.tvAddressInfoPostalCode.text = postalCode
            binding.tvAddressInfoCountry.text = ", $country"
        } else {
            binding.tvAddressInfoMissing.visibility = View.VISIBLE
            binding.ivGoldExagonAddressInfo.visibility = View.VISIBLE
            binding.clAddressInfoCompleted.visibility = View.GONE
            binding.tvAddressInfoMissing.text = "complete_your_address".translateKey()
        }
    }

}
