/*
 * Looks up the activity's default view model factory each time it is invoked, so attachment is
 * required then.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityFactoryProvider9(
  private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
  override public operator fun invoke(): ViewModelProvider.Factory =
      fragment.requireActivity().defaultViewModelProviderFactory
}
