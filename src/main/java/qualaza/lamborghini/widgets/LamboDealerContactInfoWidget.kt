/*
 * Builds a dealer contact row by inflating its layout into itself, showing a field label, an
 * optional value and an action image whose clicks go to a lambda supplied by the caller.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetDealerContactInfoBinding

class LamboDealerContactInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init before any method can run, so the !! in the binding getter does not throw
     * within this class.
     */
    private var _binding: WidgetDealerContactInfoBinding? = null
    private val binding get() = _binding!!

    init {
        _binding = WidgetDealerContactInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setOnActionClickListener(onClickListener: () -> Unit) {
        binding.imgAction.setOnClickListener { onClickListener.invoke() }
    }

    fun initWidget(field: String, value: String?, icon: Drawable?) {
        binding.txtField.text = field
        // A null value or icon leaves whatever the layout already shows, so callers can pass null
        // to keep the XML defaults.
        value?.let { binding.txtValue.text = it }
        icon?.let { binding.imgAction.setImageDrawable(it) }
    }
}
