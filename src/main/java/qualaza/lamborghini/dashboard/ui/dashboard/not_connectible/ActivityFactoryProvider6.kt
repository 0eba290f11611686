/*
 * Returns the host activity's default view model factory on every call; requireActivity throws if
 * the fragment is detached.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityFactoryProvider6(
  private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
  override public operator fun invoke(): ViewModelProvider.Factory =
      fragment.requireActivity().defaultViewModelProviderFactory
}
