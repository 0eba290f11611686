/*
 * Shows a Material Snackbar whose built-in content is overlaid by a custom inflated layout. That
 * layout shows the message plus one extra element chosen by SnackbarType. The constructor only
 * stores its arguments. Each showSnackbar call inflates a fresh layout and creates a new Snackbar,
 * replacing the one that isShowing and dismissSnackbar act on. Without an anchor view, the
 * Snackbar attaches to the activity's content root, so the context must then be an Activity.
 */
package qualaza.lamborghini.widgets.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.LamboTextView

class SnackbarCustomWithProgress constructor(
    context: Context,
    snackbarType: SnackbarType,
    color: Int,
    message: String,
) {
    private var mSnackbar: Snackbar? = null
    private var mContext: Context? = context
    private var mMessage: String? = message
    /**
     * Read only for the CLASSIC type, where it colours the left bar.
     */
    private var mColor = color
    private var mSnackbarType: SnackbarType? = snackbarType

    fun showSnackbar(autoDismiss: Boolean) {
        showSnackbar(null, autoDismiss)
    }

    fun showSnackbar(to: View?, autoDismiss: Boolean) {
        var view = to
        if (mContext != null) {
            val contentView =
                View.inflate(mContext, R.layout.cafebar_custom_progress_layout, null)
            // A null anchor falls back to the activity content root; a non-Activity context fails
            // this cast.
            if (view == null) view =
                (mContext as Activity).window.decorView.findViewById(
                    android.R.id.content
                )
            mSnackbar = Snackbar.make(
                view,
                "",
                if (autoDismiss) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE
            )
            val snackbarLayout = mSnackbar?.getView() as? Snackbar.SnackbarLayout
            snackbarLayout?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // With an anchor, the height is an eighth of it (an 800 px anchor gives 100 px); the
            // content-root fallback wraps its content instead.
            snackbarLayout?.layoutParams?.height =
                if (to != null) to.height / 8 else ViewGroup.LayoutParams.WRAP_CONTENT
            // Clearing padding, background and elevation leaves only the custom layout's own
            // background visible.
            snackbarLayout?.setPadding(0, 0, 0, 0)
            snackbarLayout?.setBackgroundColor(Color.TRANSPARENT)
            snackbarLayout?.isClickable = false
            snackbarLayout?.elevation = 0f
            val tv = contentView.findViewById<LamboTextView>(R.id.cafebar_text)
            tv?.text = mMessage
            val progressBar =
                contentView.findViewById<ProgressBar>(R.id.progressBar)
            // Every optional part starts hidden, and the when below shows at most the one matching
            // the type.
            progressBar?.visibility = View.GONE
            val leftBarView = contentView.findViewById<View>(R.id.leftBarView)
            leftBarView?.visibility = View.GONE
            val imageView = contentView.findViewById<ImageView>(R.id.image)
            imageView?.visibility = View.GONE
            val btnAction =
                contentView.findViewById<Button>(R.id.btnAction)
            btnAction?.visibility = View.GONE
            val rootController =
                contentView.findViewById<RelativeLayout>(R.id.rootView)
            rootController?.setBackgroundColor(
                ContextCompat.getColor(
                    mContext!!, R.color.snackbar_black
                )
            )
            when (mSnackbarType) {
                SnackbarType.PROGRESS -> progressBar?.visibility =
                    View.VISIBLE
                SnackbarType.CLASSIC -> {
                    leftBarView?.visibility = View.VISIBLE
                    leftBarView?.setBackgroundColor(mColor)
                }
                SnackbarType.ACTION -> btnAction?.visibility =
                    View.VISIBLE
                SnackbarType.IMAGE -> imageView?.visibility =
                    View.VISIBLE
                // ERROR and null show the text alone.
                SnackbarType.ERROR, null -> {}
            }
            val linearLayoutContent = LinearLayout(mContext)
            linearLayoutContent.orientation = LinearLayout.VERTICAL
            linearLayoutContent.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            linearLayoutContent.addView(contentView)
            // Index 0 places the custom content ahead of the Snackbar's own content view, whose
            // text is empty.
            snackbarLayout?.addView(linearLayoutContent, 0)
            mSnackbar?.show()
        }
    }


    val isShowing: Boolean
        get() {
            // Reads view visibility rather than Snackbar state; false before the first
            // showSnackbar call.
            return mSnackbar?.getView()?.visibility == View.VISIBLE
        }

    fun dismissSnackbar() {
        mSnackbar?.dismiss()
    }

    enum class SnackbarType {
        PROGRESS,
        ACTION,
        CLASSIC,
        ERROR,
        IMAGE;
    }
}
