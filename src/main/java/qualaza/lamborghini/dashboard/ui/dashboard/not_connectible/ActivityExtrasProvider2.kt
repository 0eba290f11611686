/*
 * Supplies view model CreationExtras, preferring the given producer over the host activity's
 * defaults.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ActivityExtrasProvider2(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment
) : () -> CreationExtras {
  /**
   * requireActivity throws when the fragment has no activity.
   */
  override public operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
      fragment.requireActivity().defaultViewModelCreationExtras
}
