/*
 * Registers CustomerCareViewModel with Dagger multibindings. BindsModule maps it under its
 * qualified class name into a String-keyed ViewModel map, and KeyModule adds that same name to a
 * set of keys. The two strings must match.
 */
package qualaza.lamborghini.features.dealers.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CustomerCareViewModel_HiltModules {
  private CustomerCareViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.dealers.viewmodel.CustomerCareViewModel")
    public abstract ViewModel binds(CustomerCareViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must stay identical to the @StringKey value in BindsModule, or the key set and the
      // map disagree.
      return "qualaza.lamborghini.features.dealers.viewmodel.CustomerCareViewModel";
    }
  }
}
