/*
 * Builds the navigation action from the first SPIN screen to the confirmation screen. The private
 * data class can only be created through the companion factory. Its arguments getter builds a
 * fresh Bundle on every read and stores the SPIN under the inserted_spin key.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.navigation.NavDirections

import qualaza.lamborghini.R

class InsertSPinFragmentDirections private constructor() {
  private data class ActionInsertSPinFragmentToReInsertSPinFragment(
    public val insertedSpin: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_InsertSPinFragment_to_reInsertSPinFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("inserted_spin", this.insertedSpin)
        return result
      }
  }

  public companion object {
    public fun actionInsertSPinFragmentToReInsertSPinFragment(insertedSpin: String): NavDirections
        = ActionInsertSPinFragmentToReInsertSPinFragment(insertedSpin)
  }
}
