/*
 * Shows a full-screen dialog with a toolbar and a renew button, and the caller supplies what
 * renewing does. newInstance stores the callback in a field, not in the arguments bundle, so an
 * instance created any other way has no callback and its renew button only dismisses. The binding
 * exists only between onCreateView and onDestroyView, and both listeners reach it through safe
 * calls.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.databinding.DialogVtsExpiredBinding
import qualaza.lamborghini.widgets.common.LamboDialogFragment

class DialogVTSExpired : LamboDialogFragment() {

    companion object {
        fun newInstance(onRenewClicked: () -> Unit): DialogVTSExpired {
            val f = DialogVTSExpired()
            f.onRenewClicked = onRenewClicked
            return f
        }
    }

    private var binding: DialogVtsExpiredBinding? = null
    private var onRenewClicked: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle is called before super.onCreate so the style is already in place when the
        // dialog is built later in the lifecycle.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogVtsExpiredBinding.inflate(inflater, container, false)
        this.binding = binding
        UIutils.setUpFoldableConfiguration(binding.root, requireActivity())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener {
            dismiss()
        }
        binding?.btnRenew?.setOnClickListener {
            // The callback runs before dismiss, so it fires while this dialog is still attached;
            // with a null callback the button only closes the dialog.
            onRenewClicked?.invoke()
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Dropping the binding keeps the destroyed view hierarchy from being held by this
        // fragment.
        binding = null
        super.onDestroyView()
    }
}
