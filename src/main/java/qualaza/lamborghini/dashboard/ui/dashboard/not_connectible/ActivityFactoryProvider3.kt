/*
 * Returns the host activity's default view model factory, read on each call, when the fragment
 * must be attached.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityFactoryProvider3(
  private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
  override public operator fun invoke(): ViewModelProvider.Factory =
      fragment.requireActivity().defaultViewModelProviderFactory
}
