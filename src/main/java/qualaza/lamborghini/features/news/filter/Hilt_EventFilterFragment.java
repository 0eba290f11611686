/*
 * Connects the fragment subclass to Hilt's fragment component. onAttach builds a context wrapper
 * tied to this fragment, then injects. getContext returns that wrapper in place of the host's
 * context, and onGetLayoutInflater wraps the inflater the same way, so views built here see the
 * fragment's component. componentManager lazily creates the single FragmentComponentManager shared
 * by injection and generatedComponent.
 */
package qualaza.lamborghini.features.news.filter;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import qualaza.lamborghini.widgets.common.LamboFragment;

/**
 * Injects once, on the first attach, before the subclass reads its fields; instances must really be
 * EventFilterFragment for the unchecked cast to hold. View models get Hilt's factory.
 */
public abstract class Hilt_EventFilterFragment extends LamboFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once from the first non-null base context and reused for every later getContext call.
     */
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach because the wrapper is built from super.getContext(), which is
        // null before the base attach.
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // super.getContext() bypasses this class's override, which would call back into this
            // method and recurse while the field is still null.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Null while detached, as the fragment's own context is.
        if (super.getContext() == null) {
            return null;
        }
        // Also covers a caller reaching getContext after the base attach but before onAttach
        // builds the wrapper.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // LayoutInflater.from gives an inflater for the wrapper, so views inflated here get the
        // fragment-bound context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Rechecked under the lock so two racing threads create one manager.
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is never reset, so every attach after the first skips injection.
            injected = true;
            ((EventFilterFragment_GeneratedInjector) generatedComponent()).injectEventFilterFragment(UnsafeCasts.<EventFilterFragment>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is the fallback for view models Hilt's factory does not create.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
