package technology.cariad.cat.remoteparkassist.screen

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.ViewModelFragment
import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

/**
 * Pins a registered container to the bottom of the fragment's ConstraintLayout, with
 * subclass-supplied margins and height. Subclasses must register the views before this class's
 * onViewCreated runs.
 */
abstract class FunctionalSafetyFragment : ViewModelFragment<RootViewModel>() {
    /**
     * Registers the views used to position the functional safety warning component.
     * Must be called after the layout was inflated and before [onViewCreated].
     *
     * @param functionalSafetyViewContainer Container view of the functional safety warning component
     * @param fragmentRootLayout       Constraint Layout of the Fragment containing the Functional Safety Warning Component
     */
    fun registerFunctionalSafetyViews(
        functionalSafetyViewContainer: View,
        fragmentRootLayout: ConstraintLayout
    ) {
        functionalSafetyViews = FunctionalSafetyViews(functionalSafetyViewContainer, fragmentRootLayout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Example: a 16 px bottom margin plus a 48 px bottom inset gives 64 px when the app draws
        // behind the inset.
        var functionSafetyBottomMargin = functionalSafetyBottomMarginInPx

        if (appDrawsBehindBottomInset) {
            // adds inset height to bottom margin
            functionSafetyBottomMargin += FunctionalSafetyMeasurement.screenWindowInsetBottomInPixel
        }

        // Throws IllegalStateException before any layout change if registration was skipped. After
        // this line, the views are non-null.
        checkNotNull(functionalSafetyViews){ "Functional Safety views were not registered, please call registerFunctionalSafetyViews() after you inflated your layout" }

        // set layout params for view container
        functionalSafetyViews?.functionalSafetyViewContainer?.layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, functionalSafetyAreaHeightInPx)

        // adjust constraints for the view bounds
        val constraintSet = ConstraintSet()
        // Cloning keeps the root layout's existing constraints, so only the container's own edges
        // change below. The width is MATCH_CONSTRAINT, so it fills the space between the start and
        // end margins.
        constraintSet.clone(functionalSafetyViews?.fragmentRootLayout )

        // All four edges are cleared first so constraints from the layout file cannot compete. TOP
        // stays unset, so the fixed height and the bottom anchor alone decide the vertical
        // position.
        constraintSet.clear(functionalSafetyViews?.functionalSafetyViewContainer?.id!!, ConstraintSet.BOTTOM)
        constraintSet.clear(functionalSafetyViews?.functionalSafetyViewContainer?.id!!, ConstraintSet.START)
        constraintSet.clear(functionalSafetyViews?.functionalSafetyViewContainer?.id!!, ConstraintSet.END)
        constraintSet.clear(functionalSafetyViews?.functionalSafetyViewContainer?.id!!, ConstraintSet.TOP)
        constraintSet.connect(functionalSafetyViews?.functionalSafetyViewContainer?.id!!, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, functionSafetyBottomMargin)
        constraintSet.connect(functionalSafetyViews?.functionalSafetyViewContainer?.id!!, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, functionalSafetyStartMarginInPx)
        constraintSet.connect(functionalSafetyViews?.functionalSafetyViewContainer?.id!!, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, functionalSafetyEndMarginInPx)
        // The constraints are applied before the base class's onViewCreated runs.
        constraintSet.applyTo(functionalSafetyViews?.fragmentRootLayout)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Whether the app draws behind the bottom system inset. If so, the inset height is
     * added to the bottom margin of the functional safety view.
     * @return true if the app draws behind the bottom inset, false if not
     */
    abstract val appDrawsBehindBottomInset: Boolean

    /**
     * The start margin of the functional safety view
     * @return the margin in px
     */
    internal abstract val functionalSafetyStartMarginInPx: Int

    /**
     * The end margin of the functional safety view
     * @return the margin in px
     */
    internal abstract val functionalSafetyEndMarginInPx: Int

    /**
     * The bottom margin of the functional safety view
     * @return the margin in px
     */
    internal abstract val functionalSafetyBottomMarginInPx: Int

    /**
     * The height of the functional safety view
     * @return the height in px
     */
    internal abstract val functionalSafetyAreaHeightInPx: Int
    /**
     * Stays null until registerFunctionalSafetyViews is called. onViewCreated fails while it is
     * null.
     */
    private var functionalSafetyViews: FunctionalSafetyViews? = null

    private data class FunctionalSafetyViews(
        val functionalSafetyViewContainer: View,
        val fragmentRootLayout: ConstraintLayout
    )
}
