/*
 * Shows a bottom sheet with save, delete and cancel buttons. newInstance stores the two caller
 * callbacks in fields on the fragment, and onViewCreated wires each button to run its callback and
 * then dismiss the sheet; cancel only dismisses. The callbacks are held only in fields, not in the
 * arguments bundle, so an instance re-created by the framework has them null and its save and
 * delete buttons just dismiss.
 */
package qualaza.lamborghini.widgets.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.DialogBottomBinding

class BottomDialog : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView and read with safe calls in onViewCreated, which runs after it.
     */
    private var binding: DialogBottomBinding? = null
    private var deleteClick:(() -> Unit)? = null
    private var saveClick:(() -> Unit)? = null

    companion object {
        fun newInstance(
            saveClick: (() -> Unit),
            deleteClick: (() -> Unit),
        ): BottomDialog {
            val dialogFragment = BottomDialog()

            // Plain field assignment on the new instance, done before the fragment is shown, so
            // the listeners set up in onViewCreated see these values.
            dialogFragment.saveClick = saveClick
            dialogFragment.deleteClick = deleteClick


            return dialogFragment
        }
    }

    @SuppressLint("UseGetLayoutInflater")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so the sheet theme is applied here
        // rather than in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBottomBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true

        binding?.apply {
            // The button views are nullable in the generated binding, so a layout variant without
            // one of them leaves that action unwired instead of crashing.
            btnSave?.setOnClickListener {
                // The callback runs before dismiss(), while the sheet is still attached.
                saveClick?.invoke()
                dismiss()
            }

            btnDelete?.setOnClickListener {
                deleteClick?.invoke()
                dismiss()
            }
            btnCancelDialog?.setOnClickListener {
                dismiss()
            }

        }
    }


}
