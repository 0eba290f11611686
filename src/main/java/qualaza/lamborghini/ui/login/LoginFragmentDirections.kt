/*
 * Builds the navigation action from the login screen to the login error dialog. It packs isOffline
 * under the same key that LoginErrorFragmentArgs.fromBundle reads back.
 */
package qualaza.lamborghini.ui.login

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class LoginFragmentDirections private constructor() {
  private data class ActionLoginFragmentToLoginErrorFragment(
    val isOffline: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_loginFragment_to_loginErrorFragment

    /**
     * A new Bundle is built on every read of arguments.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isOffline", this.isOffline)
        return result
      }
  }

  companion object {
    fun actionLoginFragmentToLoginErrorFragment(isOffline: Boolean = false): NavDirections =
        ActionLoginFragmentToLoginErrorFragment(isOffline)
  }
}
