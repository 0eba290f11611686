/*
 * Shows a bottom-anchored dialog, as soon as it is constructed, holding up to three NumberPickers.
 * Each picker is filled from one inner list of coordinatorList, so its value is an index into that
 * list and not the label shown. The constructor runs createDialog, which inflates the layout,
 * picks the visible pickers from the list count and then calls setLayout to fill them. For
 * DURATION, every value change runs checkMinimumPicker, which enforces minimumMinutes and, when
 * fromVTS is set, refills the pickers from coordinatorList or completeList. The done button
 * reports the current indices of all three pickers and dismisses the dialog.
 */
package qualaza.lamborghini.dashboard.ui.common.custom_view

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import qualaza.lamborghini.R
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * @param coordinatorList contains the left, center and right part of the number picker view
 * @param type SPEED/RANGE/DURATION
 * @param minimumMinutes minimum minutes to be set for Duration picker
 */
open class OperationCustomPicker(
    private val coordinatorList: List<List<String>>,
    context: Context,
    private val doneCallback: OperationCustomPickerInterface,
    private val type: String,
    private val minimumMinutes: Int,
    private val completeList: MutableList<MutableList<String>>? = null,
    private val maxDays: Int? = null,
    private val maxHours: Int? = null,
    private val fromVTS: Boolean = false
) : LinearLayout(context) {
    /**
     * Each picker's value is an index into its label list. The left picker keeps whatever value
     * the layout gives it when it is hidden.
     */
    private var nPickerLeft: NumberPicker? = null
    private var nPickerCenter: NumberPicker? = null
    private var nPickerRight: NumberPicker? = null
    /**
     * Assigned in createDialog during init, before the done button can reach dismissDialog.
     */
    private lateinit var dialog: AlertDialog
    /**
     * Set at the start of createDialog because setLayout reads it.
     */
    private var isSinglePicker = false


    /**
     * Matched against type. Only DURATION changes behaviour here.
     */
    companion object {
        const val SPEED = "SPEED"
        const val RANGE = "RANGE"
        const val DURATION = "DURATION"
    }

    init {
        createDialog()
    }

    private fun createDialog() {
        // This must be set before setLayout runs further down.
        isSinglePicker = coordinatorList.size == 1
        val builder = AlertDialog.Builder(context, R.style.CustomDialogTheme)
        val view =
            LayoutInflater.from(context).inflate(R.layout.number_picker_layout, this, true)
        view.measure(0, 0)
        val btnDone = view.findViewById<Button>(R.id.btnDone)
        btnDone.setOnClickListener {
            // Hidden pickers are read too, so a caller with fewer than three lists has to ignore
            // the extra indices.
            doneCallback.onLamborghiniPickerSelection(
                nPickerLeft?.value,
                nPickerCenter?.value,
                nPickerRight?.value
            )
            dismissDialog()
        }

        nPickerLeft = view.findViewById(R.id.nPickerLeft)
        nPickerCenter = view.findViewById(R.id.nPickerCenter)
        nPickerRight = view.findViewById(R.id.nPickerRight)

        // One list shows only the center picker, two show center and right, and three show all of
        // them. INVISIBLE keeps the hidden picker's space, so the others stay in place. Any other
        // count leaves the layout defaults and fills nothing.
        if (coordinatorList.size == 1) {
            //single
            nPickerLeft?.visibility = INVISIBLE
            nPickerCenter?.visibility = VISIBLE
            nPickerRight?.visibility = INVISIBLE
        } else if (coordinatorList.size == 2) {
            //two
            nPickerLeft?.visibility = INVISIBLE
            nPickerCenter?.visibility = VISIBLE
            nPickerRight?.visibility = VISIBLE
        } else if (coordinatorList.size == 3) {
            //three
            nPickerLeft?.visibility = VISIBLE
            nPickerCenter?.visibility = VISIBLE
            nPickerRight?.visibility = VISIBLE
        }
        setLayout(coordinatorList)


        builder.setView(view)
        dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        val window = dialog.window

        if (window != null) {
            val layoutParams = dialog.window!!.attributes
            layoutParams.windowAnimations = R.style.CustomDialogTheme
            // Anchors the dialog to the bottom of the screen at full width and content height.
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        // Creating the view shows the dialog right away, with no separate show call.
        if (!dialog.isShowing) {
            dialog.show()
        }
        // consumes the back key so the picker can only be closed with the done button
        dialog.setOnKeyListener { dialogInterface, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }
    }

    private fun dismissDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    private fun setLayout(list: List<List<String>>) {
        if (isSinglePicker) {
            setPicker(nPickerCenter, list, 0)
        } else if (list.size == 2) {
            setPicker(nPickerCenter, list, 0)
            setPicker(nPickerRight, list, 1)
        } else if (list.size == 3) {
            setPicker(nPickerLeft, list, 0)
            setPicker(nPickerCenter, list, 1)
            setPicker(nPickerRight, list, 2)
        }

        if (type == DURATION) {
            // This is an index, so the right list must have entry i mean i minutes. For example,
            // minimumMinutes 5 selects the sixth label. It is set before the listeners are
            // attached, so no check fires here.
            nPickerRight?.value = minimumMinutes
            nPickerLeft?.setOnValueChangedListener { picker, oldVal, newVal ->
                checkMinimumPicker()
            }

            nPickerCenter?.setOnValueChangedListener { picker, oldVal, newVal ->
                checkMinimumPicker()
            }
            nPickerRight?.setOnValueChangedListener { picker, oldVal, newVal ->
                checkMinimumPicker()
            }
        }
    }

    private fun checkMinimumPicker() {
        // Missing pickers count as 0. For example, left 0, center 0, right 2 with a minimum of 5
        // moves right to 5.
        if ((nPickerLeft?.value ?: 0) == 0 && (nPickerCenter?.value ?: 0) == 0) {
            if ((nPickerRight?.value ?: 0) < minimumMinutes) {
                nPickerRight?.value = minimumMinutes
            }
        }
        if (fromVTS) {
            try {
                if (maxDays != null && maxHours != null) {
                    // Once left reaches maxDays and center reaches maxHours, each range shrinks to
                    // the size of the coordinatorList entry while the labels still come from
                    // completeList. Below that cap, completeList supplies both labels and ranges.
                    if ((nPickerLeft?.value
                            ?: 0) >= maxDays && (nPickerCenter?.value ?: 0) >= maxHours
                    ) {
                        setPicker(nPickerLeft, coordinatorList, 0, true)
                        setPicker(nPickerCenter, coordinatorList, 1, true)
                        setPicker(nPickerRight, coordinatorList, 2, true)
                    } else {
                        completeList?.let { list ->
                            setPicker(nPickerLeft, list, 0)
                            setPicker(nPickerCenter, list, 1)
                            setPicker(nPickerRight, list, 2)
                        }
                    }
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                // If refilling fails, left and right fall back to their first entries.
                nPickerLeft?.value = 0
                nPickerRight?.value = 0
            }
        }
    }

    private fun setPicker(
        picker: NumberPicker?,
        list: List<List<String>>,
        index: Int,
        listMaxFromApi: Boolean = false
    ) {
        picker?.apply {
            // Clearing the labels first stops the picker from indexing the new array with the old,
            // possibly larger, range before maxValue is updated.
            setDisplayedValues(null)
            // Labels come from completeList when listMaxFromApi is true, but the range always
            // comes from list. A list of 24 labels gives the range 0..23.
            val myObj = if (listMaxFromApi) completeList?.get(index)?.toTypedArray()
            else list[index].toTypedArray()
            displayedValues = myObj
            minValue = 0
            maxValue = list[index].size - 1
            // Keeps the inner text field from taking focus, so values change only by scrolling.
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            setPickerMethod(this)
        }
    }


    private fun setPickerMethod(nPicker: NumberPicker) {
        // NumberPicker recomputes wrapping when min or max changes, so this has to come after
        // them. It stops the wheel from jumping from the last entry to the first.
        nPicker.wrapSelectorWheel = false
        try {
            val method: Method =
                nPicker.javaClass.getDeclaredMethod("changeValueByOne", Boolean::class.java)
            method.isAccessible = true

        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }


    /**
     * Receives raw indices, and the caller maps them back to its own lists.
     */
    interface OperationCustomPickerInterface {
        fun onLamborghiniPickerSelection(
            leftIndex: Int?,
            centerIndex: Int?,
            rightIndex: Int?
        )
    }
}
