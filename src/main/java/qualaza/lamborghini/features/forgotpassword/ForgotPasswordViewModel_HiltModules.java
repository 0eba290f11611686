/*
 * Holds two Dagger modules for ForgotPasswordViewModel. BindsModule adds the view model to a map
 * of ViewModel bindings keyed by its fully qualified class name. KeyModule adds that same name to
 * a set of strings.
 */
package qualaza.lamborghini.features.forgotpassword;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ForgotPasswordViewModel_HiltModules {
  private ForgotPasswordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.forgotpassword.ForgotPasswordViewModel")
    public abstract ViewModel binds(ForgotPasswordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the same string that BindsModule uses as its map key.
      return "qualaza.lamborghini.features.forgotpassword.ForgotPasswordViewModel";
    }
  }
}
