package qualaza.lamborghini.ui.virtualcar.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NextViewModel_HiltModules {
  private NextViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must equal the string in KeyModule.provide(), since the key is matched by value.
     */
    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel")
    public abstract ViewModel binds(NextViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep identical to the @StringKey in BindsModule.
      return "qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel";
    }
  }
}
