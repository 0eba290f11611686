/*
 * Registers LanguageSelectionViewModel for Hilt's view model lookup: one module puts it into a
 * ViewModel map under its class name, and the other adds that same name to a string set.
 */
package qualaza.lamborghini.features.profile.language_selection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LanguageSelectionViewModel_HiltModules {
  private LanguageSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule returns, or the two registrations would name
     * different view models.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.profile.language_selection.LanguageSelectionViewModel")
    public abstract ViewModel binds(LanguageSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.features.profile.language_selection.LanguageSelectionViewModel";
    }
  }
}
