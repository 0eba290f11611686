/*
 * Hands out the given activity's ViewModelStore each time it is called.
 */
package qualaza.lamborghini.features.news.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
