/*
 * Turns a navigation callback and a news element into a no-argument click action that requests
 * that element's detail screen, sending an empty id when the element's id is null.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions

internal class DynamicNewsDetailAction(val onNavigation: (DynamicContentActions.Navigation) -> Unit, val item: BeyondElement): () -> Unit {
    override fun invoke() {
        navigate()
    }
    fun navigate() {
        onNavigation(DynamicContentActions.Navigation.GoToDynamicNewsDetail(item.id ?: ""))
    }
}
