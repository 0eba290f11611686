/*
 * Builds DebugSelectionViewModel instances for Dagger from a single Context provider. The public
 * constructor and create only store that provider. Each get call reads the provider again and
 * passes the Context to newInstance, which calls the view model's constructor directly.
 */
package qualaza.lamborghini.ui.debugmode;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugSelectionViewModel_Factory implements Factory<DebugSelectionViewModel> {
  private final Provider<Context> contextProvider;

  public DebugSelectionViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugSelectionViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static DebugSelectionViewModel_Factory create(Provider<Context> contextProvider) {
    return new DebugSelectionViewModel_Factory(contextProvider);
  }

  public static DebugSelectionViewModel newInstance(Context context) {
    return new DebugSelectionViewModel(context);
  }
}
