/*
 * Shows a name and surname on two lines, with an edit icon whose taps go to a caller lambda.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetProfileNameBinding

class LamboProfileNameWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated detached; the addView in init attaches it.
     */
    private val binding = WidgetProfileNameBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        this.addView(binding.root)
    }

    fun setName(name: String, surname: String){
        // ("A", "B") becomes "A" above "B", split by the newline.
        binding.txtName.setText("${name}\n${surname}")
    }

    fun setOnEditClickListener(onClickListener: () -> Unit) {
        binding.imgEdit.setOnClickListener {
            onClickListener.invoke()
        }
    }
}
