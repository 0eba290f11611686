/*
 * Registers ForgotSpinViewModel with Hilt through two Dagger modules that use the same fully
 * qualified class-name string. BindsModule puts the view model into a string-keyed map of
 * ViewModel, and KeyModule adds that string to a set. Both literals spell out the package and
 * class name, so moving or renaming the class means editing both.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ForgotSpinViewModel_HiltModules {
  private ForgotSpinViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot.ForgotSpinViewModel")
    public abstract ViewModel binds(ForgotSpinViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot.ForgotSpinViewModel";
    }
  }
}
