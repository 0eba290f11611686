/*
 * Shows a message as a Snackbar that carries a custom layout. The layout is coloured and labelled,
 * then placed inside a Snackbar whose own background, padding and elevation are cleared, so only
 * the custom view shows. The Snackbar is anchored to the given view or, failing that, to the
 * Activity's content view. The created Snackbar is kept so dismiss can close it; dismiss before
 * show does nothing.
 */
package qualaza.lamborghini.widgets.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.CustomToastBinding
import timber.log.Timber

class CustomToast(
    private val context: Context,
    private val message: String,
    private val topBarColor: Int = context.resources.getColor(R.color.lamborghini_gold, null)
) {
    private val binding = CustomToastBinding.inflate(LayoutInflater.from(context))
    private var toast: Snackbar? = null

    /**
     * @param to: Set the anchorView, will be selected from the context if null!
     */
    fun show(to: View?, autoDismiss: Boolean) {
        // Set colors and text
        binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.snackbar_black))
        binding.topBar.setBackgroundColor(topBarColor)
        binding.tvMessage.label = message

        try {
            // Check if an anchorView is passed
            val anchorView = to ?: (context as Activity)
                .window
                .decorView
                .findViewById<View>(android.R.id.content)
            // Create and show the Snackbar
            toast = Snackbar.make(anchorView, "", if (autoDismiss) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE).apply {
                (view as Snackbar.SnackbarLayout).apply {
                    this.layoutParams?.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    setPadding(0, 0, 0, 0)
                    setBackgroundColor(Color.TRANSPARENT)
                    isClickable = false
                    // Zero elevation removes the Snackbar's shadow around the transparent
                    // container.
                    view.elevation = 0f

                    addView(binding.root)
                }
                show()
            }
        } catch (e: ClassCastException) {
            Timber.w("You need to pass an explicit view to the show() function of the CustomToast or otherwise you need to pass an Activity context in the builder!")
        }
    }

    fun dismiss() = toast?.dismiss()
}
