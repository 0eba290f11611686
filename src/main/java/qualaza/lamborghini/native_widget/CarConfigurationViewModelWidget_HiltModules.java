/*
 * Registers CarConfigurationViewModelWidget with Dagger multibindings. BindsModule puts it into a
 * map of ViewModel keyed by its class name, and KeyModule adds that same name to a set of strings.
 */
package qualaza.lamborghini.native_widget;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CarConfigurationViewModelWidget_HiltModules {
  private CarConfigurationViewModelWidget_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.native_widget.CarConfigurationViewModelWidget")
    public abstract ViewModel binds(CarConfigurationViewModelWidget vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the StringKey used in BindsModule, so the set entry and the map key are the same
      // string.
      return "qualaza.lamborghini.native_widget.CarConfigurationViewModelWidget";
    }
  }
}
