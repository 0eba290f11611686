/*
 * Builds a full-screen dialog with a fixed title and text and up to two optional buttons. The
 * nested Builder stores each button as a label plus an optional listener, and create hands these
 * to the private constructor. The constructor's init inflates the layout, shows or hides each
 * button, wires the toolbar to dismiss and sets the content view. Back presses are ignored.
 */
package qualaza.lamborghini.widgets.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.LamboMaterialButton
import qualaza.lamborghini.widgets.LamboTextView
import qualaza.lamborghini.widgets.LamboToolbar
import qualaza.lamborghini.widgets.common.LamboDialog

/**
 * Custom dialog with two buttons
 */
class LocationPermissionDialog private constructor(
    context: Context,
    firstButton: Pair<String, DialogInterface.OnClickListener?>?,
    secondButton: Pair<String, DialogInterface.OnClickListener?>?,
) : LamboDialog(context, R.style.FullScreenDialogTheme) {
    init {
        setCancelable(true)

        // The view is inflated without a parent, so its root layout params are dropped; it is
        // attached only by setContentView at the end.
        val view: View = LayoutInflater.from(context).inflate(R.layout.location_permission_dialog, null, false)

        val btnFirst: LamboMaterialButton = view.findViewById(FIRST_BUTTON)
        // A null pair hides the button. A pair with a null listener still shows the labelled
        // button, but tapping it does nothing.
        firstButton?.let { (firstLabel, firstListener) ->
            btnFirst.visibility = View.VISIBLE
            btnFirst.label = firstLabel
            btnFirst.setOnClickListener {
                // The listener gets this dialog and 0 as its which value. Nothing here dismisses
                // the dialog on click, so the listener must do that if needed.
                firstListener?.onClick(this, 0)
            }
        } ?: run {
            btnFirst.visibility = View.GONE
        }

        val btnSecond: LamboMaterialButton = view.findViewById(SECOND_BUTTON)
        secondButton?.let { (secondLabel, secondListener) ->
            btnSecond.visibility = View.VISIBLE
            btnSecond.label = secondLabel
            btnSecond.setOnClickListener {
                secondListener?.onClick(this, 0)
            }
        } ?: run {
            btnSecond.visibility = View.GONE
        }

        view.findViewById<LamboToolbar>(R.id.toolbar).setNavigationOnClickListener {
            dismiss()
        }
        // Title and subtitle are fixed keys, and the Builder offers no way to change them.
        view.findViewById<LamboTextView>(R.id.tvTitle).label = "background_permission_title"
        view.findViewById<LamboTextView>(R.id.tvSubtitle).label = "background_permission_text"

        setContentView(view)
    }

    /**
     * Not calling super skips the default cancel-on-back, so the dialog stays open until the
     * toolbar or a listener dismisses it.
     */
    override fun onBackPressed() {
        // Prevent back pressed
    }

    companion object {
        private val SECOND_BUTTON = R.id.btnSecond
        private val FIRST_BUTTON = R.id.btnFirst
    }

    class Builder(private val context: Context) {
        private var firstButton: Pair<String, DialogInterface.OnClickListener?>? = null
        private var secondButton: Pair<String, DialogInterface.OnClickListener?>? = null

        fun setFirstButton(
            buttonText: String,
            onClickEvent: DialogInterface.OnClickListener?,
        ): Builder {
            // Calling this again replaces the earlier pair. A button that is never set stays null
            // and is hidden.
            this.firstButton = Pair(buttonText, onClickEvent)
            return this
        }

        fun setSecondButton(
            buttonText: String,
            onClickListener: DialogInterface.OnClickListener?,
        ): Builder {
            this.secondButton = Pair(buttonText, onClickListener)
            return this
        }

        /**
         * Each call builds a new dialog from the current pairs, so one builder can create several
         * dialogs.
         */
        fun create(): LocationPermissionDialog =
            LocationPermissionDialog(
                context,
                firstButton,
                secondButton,
            )
    }
}
