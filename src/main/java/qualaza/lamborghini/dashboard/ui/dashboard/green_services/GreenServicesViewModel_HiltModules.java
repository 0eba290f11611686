/*
 * Registers GreenServicesViewModel with Dagger. BindsModule maps the fully qualified class name to
 * the view model as a ViewModel binding, and KeyModule adds that same name to a string set.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GreenServicesViewModel_HiltModules {
  private GreenServicesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel")
    public abstract ViewModel binds(GreenServicesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey in BindsModule so the set entry and the map key match.
      return "qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel";
    }
  }
}
