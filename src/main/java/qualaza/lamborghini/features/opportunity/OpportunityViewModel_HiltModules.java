/*
 * Registers OpportunityViewModel for Hilt's view model lookup: one module puts it into a ViewModel
 * map under its class name, and the other adds that same name to a string set.
 */
package qualaza.lamborghini.features.opportunity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OpportunityViewModel_HiltModules {
  private OpportunityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.opportunity.OpportunityViewModel")
    public abstract ViewModel binds(OpportunityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.features.opportunity.OpportunityViewModel";
    }
  }
}
