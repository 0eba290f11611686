/*
 * Builds the profile's "connected accounts" block with a label and a connect button for each of
 * Facebook, Google and Twitter. All visible text comes from translation keys and is set once, when
 * the view is constructed. The screen that hosts it supplies the click behaviour through the three
 * setters. Each setter wires exactly one button.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetProfileSocialLoginBinding

class LamboProfileSocialLoginWidget @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null,
                                                              defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Filled in by init. The non-null `binding` getter throws if it is read before inflation.
     */
    private var _binding: WidgetProfileSocialLoginBinding? = null
    private val binding: WidgetProfileSocialLoginBinding
        get() = _binding!!

    init {
        // Attaching to `this` (true) makes the inflated layout this ConstraintLayout's content.
        // The bindings below depend on that.
        _binding = WidgetProfileSocialLoginBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )

        binding.txtSocialTitle.text = "other_connected_account".translateKey()
        binding.txtFacebook.text = "facebook".translateKey()
        binding.txtGoogle.text = "google".translateKey()
        binding.txtTwitter.text = "twitter".translateKey()
        // All three buttons share the same "profile_connect" caption. Only the neighbouring label
        // tells the providers apart.
        binding.btnFacebook.text = "profile_connect".translateKey()
        binding.btnGoogle.text = "profile_connect".translateKey()
        binding.btnTwitter.text = "profile_connect".translateKey()
    }

    /**
     * Each call replaces the button's previous listener, so only the latest callback runs.
     */
    fun setOnFacebookClickListener(onClickListener: () -> Unit) {
        binding.btnFacebook.setOnClickListener {
            onClickListener.invoke()
        }
    }

    fun setOnGoogleClickListener(onClickListener: () -> Unit) {
        binding.btnGoogle.setOnClickListener {
            onClickListener.invoke()
        }
    }

    fun setOnTwitterClickListener(onClickListener: () -> Unit) {
        binding.btnTwitter.setOnClickListener {
            onClickListener.invoke()
        }
    }
}
