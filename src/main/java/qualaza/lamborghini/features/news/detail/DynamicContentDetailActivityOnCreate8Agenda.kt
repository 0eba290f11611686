/*
 * Callback that forwards the received PassUI to the activity's onAgendaClick, so the activity
 * handles the click.
 */
package qualaza.lamborghini.features.news.detail

import qualaza.lamborghini.core.presentation.model.news.PassUI

class DynamicContentDetailActivityOnCreate8Agenda(private val activity: DynamicContentDetailActivity) : (PassUI) -> Unit {
    override fun invoke(agenda: PassUI) {
        activity.onAgendaClick(agenda)
    }
}
