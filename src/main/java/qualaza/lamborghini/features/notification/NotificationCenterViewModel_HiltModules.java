/*
 * Registers NotificationCenterViewModel with Hilt under its fully qualified class name.
 * BindsModule binds the instance into a ViewModel map keyed by that name, and KeyModule adds the
 * same name to a set of strings.
 */
package qualaza.lamborghini.features.notification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationCenterViewModel_HiltModules {
  private NotificationCenterViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("qualaza.lamborghini.features.notification.NotificationCenterViewModel")
    public abstract ViewModel binds(NotificationCenterViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the StringKey in BindsModule.
      return "qualaza.lamborghini.features.notification.NotificationCenterViewModel";
    }
  }
}
