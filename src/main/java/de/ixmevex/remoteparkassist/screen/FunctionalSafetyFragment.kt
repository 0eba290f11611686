/*
 * Base fragment that pins a registered container view at a fixed height along the bottom of a
 * ConstraintLayout root, using margins that subclasses supply in pixels. A subclass inflates its
 * layout and calls registerFunctionalSafetyViews with the container and the root. Then
 * onViewCreated rewrites the container's constraints before it hands on to the base
 * ViewModelFragment. When the app draws behind the bottom system inset, the measured inset is
 * added to the bottom margin, so the area stays clear of it.
 */
package de.ixmevex.remoteparkassist.screen

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.ViewModelFragment
import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyMeasurement
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

abstract class FunctionalSafetyFragment: ViewModelFragment<RootViewModel>() {
    abstract val appDrawsBehindBottomInset: Boolean
    internal abstract val functionalSafetyBottomMarginInPx: Int
    internal abstract val functionalSafetyStartMarginInPx: Int
    internal abstract val functionalSafetyEndMarginInPx: Int
    internal abstract val functionalSafetyAreaHeightInPx: Int

    /**
     * This throws IllegalStateException if registerFunctionalSafetyViews was not called before the
     * view was created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        var functionalSafetyBottomMargin = functionalSafetyBottomMarginInPx
        // For example, a 24 px bottom margin with a 48 px measured inset gives a 72 px gap from
        // the parent's bottom edge.
        if (appDrawsBehindBottomInset) {
            val screenBottomInset = FunctionalSafetyMeasurement.screenWindowInsetBottomInPixel
            functionalSafetyBottomMargin += screenBottomInset
        }

        val functionalSafetyViews = functionalSafetyViews ?:
            throw IllegalStateException("Functional Safety views were not registered, please call registerFunctionalSafetyViews() after you inflated your layout")

        // A width of 0 means match constraints, so the start and end connections below set the
        // width, while the height is fixed to the subclass value.
        functionalSafetyViews.functionalSafetyViewContainer.layoutParams = ConstraintLayout.LayoutParams(
            0,
            functionalSafetyAreaHeightInPx
        )

        ConstraintSet().run {
            clone(functionalSafetyViews.fragmentRootLayout)
            // All four sides are cleared first so that anchors from the layout XML cannot
            // conflict. The top is left unset, so the fixed-height container hangs from the
            // parent's bottom edge.
            clear(functionalSafetyViews.functionalSafetyViewContainer.id, ConstraintSet.BOTTOM)
            clear(functionalSafetyViews.functionalSafetyViewContainer.id, ConstraintSet.START)
            clear(functionalSafetyViews.functionalSafetyViewContainer.id, ConstraintSet.END)
            clear(functionalSafetyViews.functionalSafetyViewContainer.id, ConstraintSet.TOP)
            connect(
                functionalSafetyViews.functionalSafetyViewContainer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
                functionalSafetyBottomMargin
            )
            connect(
                functionalSafetyViews.functionalSafetyViewContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                functionalSafetyStartMarginInPx
            )
            connect(
                functionalSafetyViews.functionalSafetyViewContainer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                functionalSafetyEndMarginInPx
            )
            applyTo(functionalSafetyViews.fragmentRootLayout)
        }
        // The base implementation runs only after the new constraints have been applied to the
        // root.
        super.onViewCreated(view, savedInstanceState)
    }

    fun registerFunctionalSafetyViews(functionalSafetyViewContainer: View, fragmentRootLayout: ConstraintLayout) {
        functionalSafetyViews = FunctionalSafetyViews(functionalSafetyViewContainer, fragmentRootLayout)
    }

    /**
     * This stays null until registerFunctionalSafetyViews is called, and a later call replaces the
     * earlier pair of views.
     */
    private var functionalSafetyViews: FunctionalSafetyViews? = null
    private data class FunctionalSafetyViews (
        val functionalSafetyViewContainer: View,
        val fragmentRootLayout: ConstraintLayout
    )

}
