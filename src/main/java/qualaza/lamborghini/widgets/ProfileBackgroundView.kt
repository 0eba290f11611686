/*
 * Inflates one layout holding a profile image view and a shimmer layout, and exposes both as
 * fields for callers to drive.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import qualaza.lamborghini.R

class ProfileBackgroundView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val imvProfilePicture: LamboImageView
    val shimmerLayout: ShimmerFrameLayout

    init {
        inflate(context,  R.layout.cut_view_profile_image, this)
        // The views are looked up only after inflate has added them; the non-null field types mean
        // a missing id fails at construction.
        imvProfilePicture = findViewById(R.id.shape_profile_image)
        shimmerLayout= findViewById(R.id.shimmer_image)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
