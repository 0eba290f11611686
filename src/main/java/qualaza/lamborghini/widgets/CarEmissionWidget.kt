/*
 * A home-screen widget of type CAR_EMISSION that shows three texts, consumption, emission and a
 * disclaimer, all set together by setCarEmission.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import qualaza.lamborghini.databinding.WidgetCarEmissionBinding
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

class CarEmissionWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    private val binding = WidgetCarEmissionBinding.inflate(LayoutInflater.from(context), this, true)
    override fun getWidgetType(): HomeWidgetType = HomeWidgetType.CAR_EMISSION

    /**
     * Each call replaces all three texts, and the strings are shown as given, with no formatting
     * or translation here.
     */
    fun setCarEmission(
        disclaimer: String, carEmissionText: String, carConsumptionText: String
    ) {
        binding.tvCarConsumption.text = carConsumptionText
        binding.tvCarEmission.text = carEmissionText
        binding.tvCarEmissionDisclaimer.text = disclaimer
    }

}
