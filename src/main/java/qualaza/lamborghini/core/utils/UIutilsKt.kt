/*
 * Gives views, text views, activities and contexts small helpers for visibility, styled inline
 * spans, keyboard control, dp conversion, a loading shimmer and turning drawables into bitmaps or
 * map marker images. The span helpers build a SpannableString and locate a span range by splitting
 * the input. If no marker is found, they fall back to plain text.
 */
@file:JvmName("UIutilsKt")

package qualaza.lamborghini.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.facebook.shimmer.Shimmer
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import qualaza.lamborghini.R

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // INVISIBLE keeps the view's layout space, while gone() releases it.
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Text between the first pair of % markers becomes a clickable, underlined link, and all % signs
 * are stripped from the displayed text; for example, "Read %here% now" shows "Read here now" with
 * indices 5 to 9, which cover "here", as the link.
 */
fun TextView.setClickableSpan(
    stringToShow: String,
    underlineColor: Int,
    isBold: Boolean = false,
    onClickListener: (View) -> Unit
) {
    movementMethod = LinkMovementMethod.getInstance()
    val ss = SpannableString(stringToShow.replace("%", ""))
    val stringParts = stringToShow.split("%")
    // Fewer than two parts means the string has no % at all, so it is shown unchanged and without
    // a span.
    if (stringParts.size < 2) {
        text = stringToShow
    } else {
        val startOfURL = stringParts[0].length
        val endOfURL = startOfURL + stringParts[1].length
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickListener(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                if (isBold) ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                ds.isUnderlineText = true
                ds.color = resources.getColor(underlineColor, null)
            }
        }
        ss.setSpan(clickableSpan, startOfURL, endOfURL, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = ss
    }
}

/**
 * Styles the first occurrence of percentage inside fullString; for example, "Battery 80% left"
 * with "80%" splits into "Battery " and " left", so the span covers indices 8 to 11.
 */
fun TextView.setBoltPercentage(
    fullString: String,
    percentage: String,
    context: Context,
    color: Int? = null
) {
    val ss = SpannableString(fullString)
    val stringParts = fullString.split(percentage)
    if (stringParts.size < 2) {
        text = fullString
    } else {
        val startOfPercentage = stringParts[0].length
        val endOfPercentage = startOfPercentage + percentage.length
        // The click handler is empty; the span is used only to restyle the text through
        // updateDrawState.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
                ds.textSize = context.resources.getDimension(R.dimen.font_space_16)
                ds.color = color ?: Color.BLACK
                ds.isUnderlineText = false
            }
        }
        ss.setSpan(
            clickableSpan,
            startOfPercentage,
            endOfPercentage,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text = ss
    }

}

fun Context.getDrawableIdByName(name: String?): Int? {
    if (name == null) return null
    // getIdentifier returns 0 when no drawable has that name, so callers may receive 0 rather than
    // null.
    return resources.getIdentifier(name, "drawable", packageName)
}

fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
    // The !! throws if the resource cannot be loaded, and createBitmap throws if the drawable has
    // no positive intrinsic size.
    val drawable = ContextCompat.getDrawable(context, drawableId)!!
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun bitmapDescriptorFromVector(
    context: Context,
    vectorResId: Int
): BitmapDescriptor {
    return ContextCompat.getDrawable(context, vectorResId)!!.run {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}

/**
 * Does nothing when no view holds focus, because the window token is taken from the focused view.
 */
fun Activity.hideKeyboard() {
    currentFocus?.let {
        val imm =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun Activity.openKeyboard() {
    val imm =
        getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput flips the current keyboard state, so a call made while the keyboard is
    // already shown hides it.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun TextView.setTextOrGone(text: CharSequence?) {
    // Null, empty and whitespace-only text all hide the view with GONE.
    if (!text.isNullOrBlank()) {
        show()
        setText(text)
    } else {
        gone()
    }
}

fun applyDimensions(value: Float, displayMetrics: DisplayMetrics): Int {
    // Converts dp to pixels and truncates the result; 16 dp at density 2.5 gives 40.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics).toInt()
}

/**
 * Builds an auto-starting left-to-right shimmer that cycles every 1800 ms over the low_grey base
 * colour.
 */
fun Context.getLoadingShimmer(): Shimmer {
    return Shimmer.ColorHighlightBuilder()
        .setDuration(1800)
        .setBaseAlpha(0.7f)
        .setHighlightAlpha(0.8f)
        .setBaseColor(ContextCompat.getColor(this, R.color.low_grey))
        .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
        .setAutoStart(true).build()
}
