/*
 * Hands back the activity's ViewModelStore, looked up per call; a detached fragment makes
 * requireActivity throw.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class ActivityStoreProvider4(
  private val fragment: Fragment
) : () -> ViewModelStore {
  override public operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
