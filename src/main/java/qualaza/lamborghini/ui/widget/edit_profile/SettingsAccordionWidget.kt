/*
 * A collapsible settings panel view. It inflates one binding, attaches that binding's root to
 * itself, and sets the icons of each settings row when it is built. Callers then control the panel
 * through two properties (whether the details are shown and the arrow's rotation), call the two
 * visibility methods, fill the titles with translated text, and register one callback per row. The
 * widget never toggles itself: the header click only forwards to the caller's lambda, so that
 * lambda must set isSettingsExpanded and settingsArrowRotation.
 */
package qualaza.lamborghini.ui.widget.edit_profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.isDebugModeOn
import qualaza.lamborghini.core.utils.isUserCountryGermany
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetAccordionSettingsBinding

class SettingsAccordionWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot false, so the init block must add binding.root by hand or the
     * widget shows nothing.
     */
    private val binding = WidgetAccordionSettingsBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * The initializer does not run the setter, so until the first assignment the details'
     * visibility comes from the layout file.
     */
    var isSettingsExpanded = false
        set(value) {
            field = value
            // GONE rather than INVISIBLE, so a collapsed panel takes up no layout space.
            binding.clAccordionSettingsDetails.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * The value replaces the arrow's rotation in degrees rather than adding to it, so the same
     * value can be assigned again safely. Like isSettingsExpanded, the initial 0f does not reach
     * the view.
     */
    var settingsArrowRotation = 0f
        set(value) {
            field = value
            binding.ivAccordionArrow.rotation = value
        }

    init {
        addView(binding.root)
        binding.ivAccordionIcon.setImageResource(R.drawable.img_accordion_settings)

        binding.editCountries.setSettingsIcon(R.drawable.ic_countries)
        binding.editUnits.setSettingsIcon(R.drawable.ic_units)
        binding.editNotifications.setSettingsIcon(R.drawable.ic_notification)
        binding.editNotifications.setSettingsIconColor(R.color.text_color)
        binding.editSurvey.setSettingsIcon(R.drawable.survey_icon)
        binding.editLegalTerms.setSettingsIcon(R.drawable.ic_terms)
        binding.editDeleteAccount.setSettingsIcon(R.drawable.ic_ico_delete)
        binding.editDeleteAccount.setSettingsIconColor(R.color.text_color)
        binding.editAccessibility.setSettingsIcon(R.drawable.ic_accessibility)
        binding.emissionMode.setSettingsIcon(R.drawable.ic_car_emission)
        binding.emissionMode.setSettingsIconColor(R.color.text_color)
        binding.editDebugMode.setSettingsIcon(R.drawable.ic_dots)
    }

    /**
     * The check is read only when this is called, so call it again if the debug state changes
     * later.
     */
    fun editDebugMode(){
        binding.editDebugMode.visibility =  if(isDebugModeOn()) View.VISIBLE else View.GONE
    }

    /**
     * Same pattern as editDebugMode: the emission row stays GONE unless the country check passes
     * at call time.
     */
    fun setEmissionMode(){
        binding.emissionMode.visibility = if(isUserCountryGermany()) View.VISIBLE else View.GONE
    }

    fun setSettingsTitle() {
        // Every title except the debug row is looked up by key, so this must be called again after
        // the language changes.
        binding.tvAccordionTitle.label = (translateKey("settings"))
        binding.editCountries.setSettingsTitle(translateKey("country_language"))
        binding.editUnits.setSettingsTitle(translateKey("units"))
        binding.editNotifications.setSettingsTitle(translateKey("notifications"))
        binding.editSurvey.setSettingsTitle(translateKey("survey"))
        binding.editLegalTerms.setSettingsTitle(translateKey("legal_terms"))
        binding.editDeleteAccount.setSettingsTitle(translateKey("delete_account"))
        binding.emissionMode.setSettingsTitle(translateKey("emission_title"))
        // A fixed literal, not a translation key, so this title stays the same in every language.
        binding.editDebugMode.setSettingsTitle("Debug Mode")
        binding.editAccessibility.setSettingsTitle(translateKey("accessibility_title"))
    }

    fun onSettingAccordionClick(onClickListener: () -> Unit) {
        // View.setOnClickListener keeps only one listener, so each call replaces the earlier
        // callback.
        binding.container.setOnClickListener { onClickListener.invoke() }
    }

    /**
     * Expression body: returns whatever onClickSection returns. The row methods below follow the
     * same pattern.
     */
    fun onClickCountryAndLanguage(onClickListener: () -> Unit) =
        binding.editCountries.onClickSection { onClickListener.invoke() }

    fun onClickUnits(onClickListener: () -> Unit) =
        binding.editUnits.onClickSection { onClickListener.invoke() }

    fun onClickNotification(onClickListener: () -> Unit) =
            binding.editNotifications.onClickSection { onClickListener.invoke() }

    fun onClickSurvey(onClickListener: () -> Unit) =
        binding.editSurvey.onClickSection { onClickListener.invoke() }

    fun onClickLegalTerms(onClickListener: () -> Unit) =
        binding.editLegalTerms.onClickSection { onClickListener.invoke() }

    fun onClickDebugMode(onClickListener: () -> Unit) =
        binding.editDebugMode.onClickSection { onClickListener.invoke() }

    fun onClickEmissions(onClickListener: () -> Unit) =
        binding.emissionMode.onClickSection { onClickListener.invoke() }

    fun onClickDeleteAccount(onClickListener: () -> Unit) =
        binding.editDeleteAccount.onClickSection { onClickListener.invoke() }

    fun onClickAccessibility(onClickListener: () -> Unit) =
        binding.editAccessibility.onClickSection { onClickListener.invoke() }

}
