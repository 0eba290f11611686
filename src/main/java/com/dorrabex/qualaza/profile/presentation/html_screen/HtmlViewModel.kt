/*
 * Keeps an HtmlState in a StateFlow for HtmlScreenRoot, and each setter changes one field while
 * leaving the other as it was.
 */
package com.dorrabex.qualaza.profile.presentation.html_screen

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class HtmlViewModel: ViewModel() {

    var state = MutableStateFlow(HtmlState())

    fun updateTitle(title: String){
        state.update(title = title)
    }

    fun updateText(text: String){
        state.update(text = text)
    }
}
