/*
 * Builds an "about you" profile panel with a title, a description, and hobby and sport tiles that
 * show counts. init attaches the inflated layout, assigns fixed label keys and optionally whitens
 * the heading text from an XML flag. Callers then push counts through the two setters and receive
 * tile taps through the click lambdas.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.WidgetProfileAboutYouBinding

class LamboProfileAboutYouWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching, then added in init, so the layout root becomes a single child of
     * this view.
     */
    private val binding =
        WidgetProfileAboutYouBinding.inflate(LayoutInflater.from(context), this, false)
    private var isWhiteText = false

    init {
        addView(binding.root)
        with(context.obtainStyledAttributes(attrs, R.styleable.LamboProfileAboutYouWidget)) {
            isWhiteText = getBoolean(0, false)
            // The label keys are assigned unconditionally after inflation, so they override any
            // label the child views got from their layout XML.
            binding.txtAboutTitle.label = "about_you"
            binding.txtAboutDesc.label = "about_you_description"
            binding.txtHobbies.label = "about_your_hobbies"
            binding.txtSport.label = "about_your_sports"
            recycle()
        }
        // Only the title and description switch to white; the hobby and sport texts keep their
        // layout colors.
        if (isWhiteText) {
            binding.txtAboutTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.txtAboutDesc.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }


    /**
     * A null, zero or negative count clears the text. For example, 3 shows "3", while 0 or -1
     * shows an empty string.
     */
    fun setHobbiesNumber(n: Int?) {
        n?.let {
            val number = it.takeIf { it > 0 }?.toString().orEmpty()
            binding.txtHobbiesNum.text = number
        } ?: kotlin.run { binding.txtHobbiesNum.text = "" }
    }

    /**
     * Uses the same rule as setHobbiesNumber, applied to the sport count.
     */
    fun setSportNumber(n: Int?) {
        n?.let {
            val number = it.takeIf { it > 0 }?.toString().orEmpty()
            binding.txtSportNum.text = number
        } ?: kotlin.run { binding.txtSportNum.text = "" }
    }

    fun setOnHobbiesWidgetClickListener(onClickListener: () -> Unit) {
        binding.imgHobbies.setOnClickListener { onClickListener.invoke() }
    }

    fun setOnSportWidgetClickListener(onClickListener: () -> Unit) {
        binding.imgSport.setOnClickListener { onClickListener.invoke() }
    }
}
