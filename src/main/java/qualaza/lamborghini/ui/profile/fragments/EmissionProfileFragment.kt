/*
 * Shows a translated emission text whose links can be tapped, and its toolbar button finishes the
 * whole hosting activity. The binding is created in onCreateView and set to null in onDestroy, and
 * the ?. calls in onViewCreated skip their work whenever it is null.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentEmissionProfileBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class EmissionProfileFragment : LamboFragment() {

	private var binding: FragmentEmissionProfileBinding? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		binding = FragmentEmissionProfileBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.toolbar?.setNavigationOnClickListener { requireActivity().finish() }

		// Make links visible
		binding?.txtEmission?.setLinkTextColor(Color.BLUE)
		// The translated string is parsed as HTML, so anchor tags in it become link spans, and the
		// movement method set below lets a tap open them.
		binding?.txtEmission?.text = translateKey("emission_text").toHTML()
		binding?.txtEmission?.isClickable = true
		binding?.txtEmission?.movementMethod = LinkMovementMethod.getInstance()
	}

	override fun onDestroy() {
		binding = null
		super.onDestroy()
	}
}
