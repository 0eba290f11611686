/*
 * A bottom-anchored yes/no dialog that builds and shows a separate AlertDialog, kept in dialog,
 * instead of showing itself. The caller first calls an init overload to supply the texts and
 * callback, then calls createDialog. createDialog inflates the layout, fills the views, wires the
 * buttons and shows the dialog. Only the yes button reaches the callback; the no button and the
 * close icon just dismiss.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.services

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.widgets.LamboTextView

class CustomYesNoDialog(mContext:Context): AlertDialog(mContext) {
    private var mCallback: CustomYesNoDialogInterface? = null
    private var mContext: Context = mContext
    private var title: String? = null
    private var description: String? = null
    private lateinit var yesButton: Button
    private lateinit var noButton: Button
    private lateinit var ivClose: ImageView
    private lateinit var titleView: LamboTextView
    private lateinit var textView: LamboTextView
    var dialog: AlertDialog? = null
    private var showCloseButton : Boolean = false
    private var firstButtonText : String? = null
    private var secondButtonText : String? = null



    /**
     * Leaves showCloseButton false, so createDialog uses the translated yes/no labels. Returns
     * this so createDialog can be chained.
     */
    fun init(context: Context, title:String, description:String, callback: CustomYesNoDialogInterface): CustomYesNoDialog {
        this.mContext = context
        this.title = title
        this.description = description
        this.mCallback = callback
        return this
    }

    /**
     * When showCloseButton is true, the button labels come from firstButtonText and
     * secondButtonText and the close icon is shown. When it is false, those two texts are stored
     * but not used.
     */
    fun init(context: Context, title:String?, description:String?, firstButtonText:String?,secondButtonText:String?, showCloseButton:Boolean, callback: CustomYesNoDialogInterface?): CustomYesNoDialog {
        this.mContext = context
        this.title = title
        this.description = description
        this.firstButtonText = firstButtonText
        this.secondButtonText = secondButtonText
        this.showCloseButton = showCloseButton
        this.mCallback = callback
        return this
    }

    /**
     * Each call inflates a new view and replaces dialog. The lateinit view fields are unset until
     * the first call.
     */
    fun createDialog(){
        val alertDialogBuilder = AlertDialog.Builder(mContext, R.style.CustomDialogTheme)
        // Uses this dialog's own inflater, tied to the constructor context, while the builder uses
        // mContext from init.
        val factory = layoutInflater
        val view = factory.inflate(R.layout.custom_wear_yes_no_dialog, null)
        alertDialogBuilder.setView(view)

        yesButton = view.findViewById(R.id.yes_button)
        noButton = view.findViewById(R.id.no_button)
        titleView = view.findViewById(R.id.title)
        textView = view.findViewById(R.id.message)
        ivClose = view.findViewById(R.id.ivClose)
        titleView.text=this.title
        textView.text=this.description

        if (showCloseButton){
            ivClose.visibility = View.VISIBLE
            yesButton.text = firstButtonText
            noButton.text = secondButtonText
        }else{
            ivClose.visibility = View.GONE
            yesButton.text = "yes".translateKey()
            noButton.text = "no".translateKey()
        }
        // The window only exists after create, so the bottom gravity and full-width layout are
        // applied here.
        dialog = alertDialogBuilder.create()
        dialog?.window?.let { win ->
            win.attributes.windowAnimations = R.style.CustomDialogTheme
            win.setGravity(Gravity.BOTTOM)
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        yesButton.setOnClickListener {
            // A null callback is skipped, and the dialog still dismisses.
            mCallback?.onCustomYesNoDialogSuccess()
            dialog?.dismiss()
        }
        noButton.setOnClickListener {
            dialog?.dismiss()
        }

        ivClose.setOnClickListener {
            dialog?.dismiss()
        }
        // A freshly created dialog is not showing, so this call normally shows it.
        if(!dialog?.isShowing!!) dialog?.show()
    }




    interface  CustomYesNoDialogInterface{
        fun onCustomYesNoDialogSuccess()
    }
}
