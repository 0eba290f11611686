/*
 * Keeps debug settings in the private "ENV" preferences file: three boolean flags that default to
 * false, plus the chosen environment string. Getters read the file on every access and setters
 * commit synchronously, so nothing is cached in the view model.
 */
package qualaza.lamborghini.ui.debugmode

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.networking.Environment
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DebugSelectionViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val sharedPrefEnv: SharedPreferences = context.getSharedPreferences("ENV", Context.MODE_PRIVATE)

    var pilopaMasterKey:Boolean
        get() {
            return sharedPrefEnv.getBoolean("PILOPA_MASTER_KEY",false)
        }
        set(value) {
            sharedPrefEnv.edit().putBoolean("PILOPA_MASTER_KEY",value).commit()
        }

    var showLabelKeys:Boolean
        get() {
            return sharedPrefEnv.getBoolean("SHOW_LABEL_KEYS",false)
        }
        set(value) {
            sharedPrefEnv.edit().putBoolean("SHOW_LABEL_KEYS",value).commit()
            // Also pushes the new value to the translations repository on the app singleton, so
            // the repository sees the change as soon as it is made.
            LamborghiniUnica.getInstance()._translationsRepository.setShowLabelKeys(value)
        }


    var enableForceUpdate:Boolean
        get() {
            return sharedPrefEnv.getBoolean("ENABLE_FORCE_UPDATE",false)
        }
        set(value) {
            sharedPrefEnv.edit().putBoolean("ENABLE_FORCE_UPDATE",value).commit()
        }


    fun changeEnvironment(environment: Environment) {
        // Stores the enum's environment property rather than its name, so any reader of the
        // "environment" key must parse that same string.
        sharedPrefEnv.edit().putString("environment", environment.environment).commit()
    }
}
