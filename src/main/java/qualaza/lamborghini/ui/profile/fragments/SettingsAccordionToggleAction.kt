/*
 * Acts as a plain callback that toggles the settings accordion and asks the fragment to open or
 * close it to match.
 */
package qualaza.lamborghini.ui.profile.fragments

import qualaza.lamborghini.ui.widget.edit_profile.SettingsAccordionWidget

class SettingsAccordionToggleAction(
    private val settingsAccordionWidget: SettingsAccordionWidget,
    private val fragment: YourExperienceMainFragment
) : () -> Unit {

    override fun invoke() {
        with (settingsAccordionWidget) {
            // The flag is flipped first, so the check below sees the new value, and a true value
            // opens the settings accordion.
            isSettingsExpanded = !isSettingsExpanded
            if (isSettingsExpanded) fragment.openSettingsAccordion() else fragment.closeSettingsAccordion()
        }
    }

}
