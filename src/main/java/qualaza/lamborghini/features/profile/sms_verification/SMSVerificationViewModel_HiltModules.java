/*
 * Registers SMSVerificationViewModel with the dependency graph. KeyModule contributes the class's
 * fully qualified name to a string set, and BindsModule puts the view model into a ViewModel map
 * keyed by the same name.
 */
package qualaza.lamborghini.features.profile.sms_verification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SMSVerificationViewModel_HiltModules {
  private SMSVerificationViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key duplicates the string from KeyModule.provide, so both must be changed together if
     * the class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.profile.sms_verification.SMSVerificationViewModel")
    public abstract ViewModel binds(SMSVerificationViewModel vm);
  }
}
