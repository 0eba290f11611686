/*
 * Connects the activity to Hilt through a lazily built ActivityComponentManager that
 * generatedComponent, inject and onCreate all share. It provides the component that injects the
 * subclass and a holder for saved-state data. The constructor ties injection to the
 * context-available callback, onCreate then obtains the holder, and onDestroy clears it. The
 * view-model factory wraps the superclass factory so Hilt view models get injected dependencies.
 */
package qualaza.lamborghini.features.driving_experience.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import qualaza.lamborghini.widgets.common.LamboActivity;

/**
 * Injects once, when the context becomes available (before onCreate); instances must really be
 * DrivingExperienceMemoriesActivity for the unchecked cast to hold. View models get Hilt's factory.
 */
public abstract class Hilt_DrivingExperienceMemoriesActivity extends LamboActivity implements GeneratedComponentManagerHolder {
    /**
     * Left null if the activity is destroyed before onCreate assigned it, which is why onDestroy
     * tests for null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Volatile so double-checked locking in componentManager only ever publishes a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_DrivingExperienceMemoriesActivity() {
        super();
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are set only while the holder is invalid; one that already carries them is left
        // unchanged.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked check keeps the common already-built path cheap, and the recheck inside the
        // lock stops racing threads from building two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Setting the flag first means a nested inject call made during injection does
            // nothing.
            injected = true;
            ((DrivingExperienceMemoriesActivity_GeneratedInjector) generatedComponent()).injectDrivingExperienceMemoriesActivity(UnsafeCasts.<DrivingExperienceMemoriesActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
