/*
 * Gives the host activity's ViewModelStore, so view models stored there are scoped to the
 * activity.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class ActivityStoreProvider7(
  private val fragment: Fragment
) : () -> ViewModelStore {
  override public operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
