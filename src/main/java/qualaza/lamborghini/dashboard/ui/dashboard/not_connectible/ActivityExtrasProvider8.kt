/*
 * Returns the producer's CreationExtras if a producer was given, else the activity defaults.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.not_connectible

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ActivityExtrasProvider8(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment
) : () -> CreationExtras {
  /**
   * requireActivity throws if invoked while the fragment is detached.
   */
  override public operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
      fragment.requireActivity().defaultViewModelCreationExtras
}
