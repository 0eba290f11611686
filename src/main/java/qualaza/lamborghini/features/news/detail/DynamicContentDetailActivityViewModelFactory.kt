/*
 * Supplier that returns the given activity's default ViewModelProvider.Factory each time it is
 * invoked.
 */
package qualaza.lamborghini.features.news.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DynamicContentDetailActivityViewModelFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
