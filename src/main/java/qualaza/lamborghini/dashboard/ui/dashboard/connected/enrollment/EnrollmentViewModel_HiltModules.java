/*
 * Registers EnrollmentViewModel with Dagger multibindings. KeyModule adds its class-name string to
 * a set of strings, and BindsModule binds the view model into a map of ViewModel under the same
 * string.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EnrollmentViewModel_HiltModules {
  private EnrollmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide(), so that the set entry and
     * the map entry refer to one view model.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel")
    public abstract ViewModel binds(EnrollmentViewModel vm);
  }
}
