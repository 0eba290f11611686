/*
 * Offers one navigation action, from the news list to the filter destination, which carries no
 * arguments.
 */
package qualaza.lamborghini.features.news

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class DynamicContentListFragmentDirections private constructor() {
    companion object {
        fun actionListNewsToFilter():
                NavDirections = ActionOnlyNavDirections(R.id.action_listNews_to_filter)
    }
}
