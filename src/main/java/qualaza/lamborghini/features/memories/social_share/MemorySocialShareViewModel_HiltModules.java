/*
 * Registers MemorySocialShareViewModel for Hilt's view model lookup. BindsModule puts the view
 * model into the ViewModel map under its fully qualified class name. KeyModule adds that same name
 * to a string set. The two strings have to stay identical so the key finds its map entry.
 */
package qualaza.lamborghini.features.memories.social_share;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MemorySocialShareViewModel_HiltModules {
  private MemorySocialShareViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.memories.social_share.MemorySocialShareViewModel")
    public abstract ViewModel binds(MemorySocialShareViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds character for character.
      return "qualaza.lamborghini.features.memories.social_share.MemorySocialShareViewModel";
    }
  }
}
