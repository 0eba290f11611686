package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms

import com.dorrabex.qualaza.home_page.domain.models.ActionType
import com.dorrabex.qualaza.home_page.domain.models.CallToActionSection

/**
 * A null actionParam becomes an empty string, so every interaction gets a non-null parameter;
 * action types not listed map to null.
 */
fun CallToActionSection.toDynamicContentActions(): DynamicContentActions.Interaction? {
    val actionParam = this.actionParam ?: ""
    return when (this.actionType) {
        ActionType.CALL_DEALER -> DynamicContentActions.Interaction.CallDealer(actionParam)
        ActionType.CONTACT_SC -> DynamicContentActions.Interaction.ContactSC(actionParam)
        ActionType.MARKETPLACE -> DynamicContentActions.Interaction.OpenMarketPlace(actionParam)
        ActionType.CAR_CONFIGURATOR -> DynamicContentActions.Interaction.OnOpenCarConfigurator(
            actionParam
        )

        else -> null
    }
}
