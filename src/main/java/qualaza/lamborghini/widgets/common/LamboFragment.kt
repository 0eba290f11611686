/*
 * Base fragment that reports a screen view to analytics on every resume. It only does so once a
 * subclass has named the feature and screen through setScreenView.
 */
package qualaza.lamborghini.widgets.common

import androidx.fragment.app.Fragment
import qualaza.lamborghini.core.utils.FirebaseUtils

open class LamboFragment : Fragment {
    private var feature: String? = null
    private var screenName: String? = null

    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    override fun onResume() {
        super.onResume()

        // Nothing is sent until both values are set, so a subclass that never calls setScreenView
        // reports nothing.
        feature?.let { f ->
            screenName?.let { s ->
                FirebaseUtils.setUserProperties()
                FirebaseUtils.sendScreenView(f, s)
            }
        }
    }

    protected fun setScreenView(feature: String, screen: String) {
        this.feature = feature
        this.screenName = screen
    }
}
