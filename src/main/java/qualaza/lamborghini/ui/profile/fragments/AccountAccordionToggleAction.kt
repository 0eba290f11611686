/*
 * Acts as a plain callback that toggles the account accordion and asks the fragment to open or
 * close it to match.
 */
package qualaza.lamborghini.ui.profile.fragments

import qualaza.lamborghini.ui.widget.edit_profile.AccountAccordionWidget

class AccountAccordionToggleAction(
    private val accountAccordionWidget: AccountAccordionWidget,
    private val fragment: YourExperienceMainFragment
) : () -> Unit {

    override fun invoke() {
        with (accountAccordionWidget) {
            // The flag is flipped first, so the branch below reads the new state: it opens when
            // the flag becomes true.
            isAccountExpanded = !isAccountExpanded
            if (isAccountExpanded) fragment.openAccountAccordion() else fragment.closeAccountAccordion()
        }
    }

}
