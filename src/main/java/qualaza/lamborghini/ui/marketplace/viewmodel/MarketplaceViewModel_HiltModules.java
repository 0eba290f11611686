/*
 * Registers MarketplaceViewModel with Dagger multibindings in two parts that must agree.
 * BindsModule puts the instance into a ViewModel map keyed by the fully qualified class name.
 */
package qualaza.lamborghini.ui.marketplace.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MarketplaceViewModel_HiltModules {
  private MarketplaceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel")
    public abstract ViewModel binds(MarketplaceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // KeyModule adds this same name to a string set, so it must match the StringKey on binds
      // character for character, or the set entry and the map key no longer line up.
      return "qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel";
    }
  }
}
