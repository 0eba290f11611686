/*
 * A labelled profile text field with an underline divider, error text, an optional hexagon icon
 * and an optional left image. At construction it reads XML attributes. A `inputTextView` flag
 * makes the field non-editable by touch. The `inputType` code picks an optional live validator
 * that toggles the error state on every edit. Host code fills text and icons through the setters
 * and can read the text back with `getText`.
 */
package qualaza.lamborghini.widgets

import android.graphics.drawable.Drawable
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetProfileTextInputBinding

class LamboProfileTextInput @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: WidgetProfileTextInputBinding? = null
    private val binding: WidgetProfileTextInputBinding
        get() = _binding!!

    private var title: String? = null
    private var inputHint: String? = null
    private var inputText: String? = null
    private var inputType: Int? = null
    private var isEmail: Boolean = false
    private var isTextView: Boolean = false
    private var leftIcon: Drawable? = null
    private var rightIcon: Drawable? = null
    private var error: String? = null

    init {
        _binding = WidgetProfileTextInputBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )

        // The TypedArray must be recycled once read, which happens right after the last attribute.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.LamboProfileTextInput)
        title = attributes.getString(R.styleable.LamboProfileTextInput_titleText)
        rightIcon = attributes.getDrawable(R.styleable.LamboProfileTextInput_titleIconRight)
        leftIcon = attributes.getDrawable(R.styleable.LamboProfileTextInput_titleIconRight)
        inputHint = attributes.getString(R.styleable.LamboProfileTextInput_inputHint)
        inputText = attributes.getString(R.styleable.LamboProfileTextInput_inputText)
        error = attributes.getString(R.styleable.LamboProfileTextInput_inputError)
        // Falls back to TEXT (0) when the attribute is absent. Only EMAIL and USERNAME install a
        // validator in the `when` below.
        inputType = attributes.getInt(R.styleable.LamboProfileTextInput_inputType, TEXT)
        isEmail = attributes.getBoolean(R.styleable.LamboProfileTextInput_inputEmail, false)
        isTextView = attributes.getBoolean(R.styleable.LamboProfileTextInput_inputTextView, false)
        attributes.recycle()

        // Hides the cursor and blocks focus on touch so the field behaves as a display. Taps can
        // still reach `setOnFieldClickListener`.
        if (isTextView) {
            binding.etField.setCursorVisible(false)
            binding.etField.setFocusableInTouchMode(false)
        }

        when (inputType) {
            EMAIL -> readFieldAndMatchRegex(
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*",
                "invalid_email".translateKey()
            )

            // Any run of one or more non-whitespace characters. "jo hn" fails because `matches`
            // tests the whole string.
            USERNAME -> readFieldAndMatchRegex(
                InputType.TYPE_CLASS_TEXT,
                "[^\\s]+",
                "invalid_username".translateKey(),
            )
        }
    }

    /**
     * A null value leaves the current text as is and copies the title into the hint.
     */
    fun setText(value: String?) {
        if (value != null) {
            binding.etField.setText(value)
        } else {
            binding.etField.hint = binding.txtTitle.text
        }
    }

    fun setInputTextTitle(value: String) {
        binding.txtTitle.text = value
    }

    /**
     * Shows the icon only for an empty string and hides it for any other text. Null leaves
     * visibility unchanged.
     */
    fun showHexagon(value: String?) {
        if (value != null) {
            binding.ivGoldExagon.visibility = if (value.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * With `replaceFirstChar`, "john" becomes "John". Empty text is never indexed. A null value
     * changes nothing, including the icon.
     */
    fun setInitialTextWithHexagon(value: String?, showHexagonIcon: Boolean = true, replaceFirstChar: Boolean = false) {
        if (value != null) {
            binding.etField.setText(if (replaceFirstChar && value.isNotEmpty()) "${value[0].uppercase()}${value.substring(1)}" else value)
            if (showHexagonIcon) {
                showHexagon(value)
            } else {
                binding.ivGoldExagon.visibility = View.GONE
            }
        }
    }

    fun setTitleWithoutHint(value: String) {
        binding.txtTitle.text = value
    }

    /**
     * Uses INVISIBLE, not GONE, when hiding, so the error line keeps its space and the layout does
     * not jump. The divider turns red for errors and back to offline_color otherwise.
     */
    fun showError(isShow: Boolean, error: String?) {
        if (isShow) {
            binding.txtError.text = error
            binding.txtError.visibility = View.VISIBLE
            binding.divInput.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
        } else {
            binding.txtError.visibility = View.INVISIBLE
            binding.divInput.setBackgroundColor(ContextCompat.getColor(context, R.color.offline_color))
        }
    }

    fun getText(): String {
        return binding.etField.text.toString()
    }

    /**
     * Always makes the image visible first. A null drawable then either hides it (profile use) or
     * shows grey_dot. `hasLeftMargin` only toggles the divider view between image and text.
     */
    fun setLeftDrawable(drawable: Drawable?, isFromProfile: Boolean = false, hasLeftMargin: Boolean = false) {
        binding.imgLeftDrawable.visibility = View.VISIBLE
        if (hasLeftMargin) {
            binding.vDrawableTextDivider.visibility = View.VISIBLE
        } else {
            binding.vDrawableTextDivider.visibility = View.GONE
        }
        if (drawable != null) {
            binding.imgLeftDrawable.setImageDrawable(drawable)
        } else {
            if (isFromProfile) {
                binding.imgLeftDrawable.visibility = View.GONE
            } else {
                binding.imgLeftDrawable.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.grey_dot))
            }
        }
    }

    /**
     * Returns false only when the current image shares its constant state with dark_grey_dot. Any
     * other drawable, or one without constant state, counts as present.
     */
    fun hasLeftDrawable() : Boolean {
        val constantState = binding.imgLeftDrawable.drawable.constantState
        val singleDot = constantState != null && constantState == binding.root.context.getDrawable(R.drawable.dark_grey_dot)?.constantState
        return !singleDot
    }

    fun setOnFieldClickListener(onClickListener: () -> Unit) {
        binding.etField.setOnClickListener {
            onClickListener.invoke()
        }
    }

    /**
     * Adds rather than replaces, so a validator installed in init keeps running alongside this
     * watcher.
     */
    fun setTextWatcher(textWatcher: TextWatcher) {
        binding.etField.addTextChangedListener(textWatcher)
    }

    /**
     * Validates on `onTextChanged`, recompiling the pattern on each edit. Empty text always shows
     * the error, and so does text that fails a whole-string match.
     */
    private fun readFieldAndMatchRegex(inputType: Int, regex: String, error: String?) {
        binding.etField.setInputType(inputType)
        binding.etField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty() && regex.toRegex().matches(s)) {
                        showError(false, null)
                    } else {
                        showError(true, error)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }
}
