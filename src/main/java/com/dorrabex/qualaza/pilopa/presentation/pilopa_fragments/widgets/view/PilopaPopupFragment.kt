/*
 * Displays a PilopaPopup as a fragment. It shows a title, an HTML-formatted message and up to two
 * buttons. Each button stays in its layout default state unless the popup defines it. A click
 * closes the fragment and then runs that button's callback. Create instances with newInstance,
 * show them through an AppNavigation and close them through the host activity.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorrabex.qualaza.databinding.PilopaLayoutPopupBinding
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaPopup

class PilopaPopupFragment : PilopaBaseFragment() {

  private var popup: PilopaPopup? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment system adds the returned root to the container.
    val binding = PilopaLayoutPopupBinding.inflate(inflater, container, false)

    binding.textViewTitleRpaLayoutPopup.text = popup?.title
    binding.textViewMessageRpaLayoutPopup.text =
      popup?.message?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }
    popup?.primaryButton?.let { primaryButton ->
      binding.materialButtonContinueRpaLayoutPopup.apply {
        isVisible = true
        text = primaryButton.buttonText
        setOnClickListener {
          // Closing happens before the callback runs, so the popup is already removed when the
          // callback acts.
          close()
          primaryButton.clicked?.invoke()
        }
      }
    }
    popup?.secondaryButton?.let { secondaryButton ->
      binding.materialButtonCancelRpaLayoutPopup.apply {
        isVisible = true
        text = secondaryButton.buttonText
        setOnClickListener {
          close()
          secondaryButton.clicked?.invoke()
        }
      }
    }

    return binding.root
  }

  fun show(appNavigation: AppNavigation) {
    appNavigation.showFragment(this)
  }

  fun close() {
    // Does nothing when the fragment has no host activity implementing AppNavigation.
    appNavigation?.closeFragment(this)
  }

  companion object {

    /**
     * The popup is stored on the instance before the view exists, and onCreateView reads it later.
     */
    fun newInstance(popup: PilopaPopup) = PilopaPopupFragment().apply {
      this.popup = popup
    }
  }
}
