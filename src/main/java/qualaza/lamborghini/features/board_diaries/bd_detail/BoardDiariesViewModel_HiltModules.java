/*
 * Declares the two Dagger modules that register BoardDiariesViewModel with Hilt. BindsModule maps
 * the view model under its fully qualified class name, and KeyModule contributes that same name to
 * a set of keys.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoardDiariesViewModel_HiltModules {
  private BoardDiariesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesViewModel")
    public abstract ViewModel binds(BoardDiariesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesViewModel";
    }
  }
}
