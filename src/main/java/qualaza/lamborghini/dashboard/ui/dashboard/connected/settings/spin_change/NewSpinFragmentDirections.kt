/*
 * Builds the navigation action from `NewSpinFragment` to `InsertAgainSpinFragment`. It carries the
 * entered spin under the `inserted_spin` key that `InsertAgainSpinFragmentArgs` reads back.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change

import android.os.Bundle

import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class NewSpinFragmentDirections private constructor() {
  /**
   * Both this class and the outer constructor are private, so instances come only from the
   * companion factory.
   */
  private data class ActionNewSpinFragmentToInsertAgainSpinFragment(
    val insertedSpin: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_newSpinFragment_to_insertAgainSpinFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("inserted_spin", this.insertedSpin)
        return result
      }
  }

  companion object {
    fun actionNewSpinFragmentToInsertAgainSpinFragment(insertedSpin: String): NavDirections =
        ActionNewSpinFragmentToInsertAgainSpinFragment(insertedSpin)
  }
}
