/*
 * Base fragment that forwards its lifecycle events to a view model, routes navigation requests to
 * an optional ShowFragmentListener, and carries fields marked with Retain across recreation. Each
 * instance gets a UUID in onCreate that is written to the saved state. On save, the non-null
 * values of the concrete class's Retain fields go into a RetainingBundle filed under that UUID in
 * the holder returned by RetainingInstanceHolder.getInstance(). The next onCreate with that saved
 * state pulls the bundle back by the same UUID and writes the values into the new instance by
 * reflection.
 */
package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.sentry.android.core.SentryLogcatAdapter;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.lifecycle.Retain;
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.lifecycle.RetainingBundle;
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.lifecycle.RetainingInstanceHolder;
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel.ViewModel;

public abstract class ViewModelFragment<T extends ViewModel> extends Fragment {
    private static final String KEY_FRAGMENT_UUID = "KEY_FRAGMENT_UUID";

    private ShowFragmentListener showFragmentListener;
    protected T viewModel;
    private String uuid;

    public ViewModelFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // UUID and retained fields come back before super.onCreate and before viewCreated, so a
        // view model kept in a Retain field is already in place when it is notified.
        restoreOrGenerateUuid(savedInstanceState);
        restoreRetainedFields();

        super.onCreate(savedInstanceState);
        // Throws NullPointerException if no view model was set with setViewModel or restored from
        // a retained field.
        viewModel.viewCreated();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.viewAttached();
    }

    @Override
    public void onDestroyView() {
        // Detaches the view model before the framework tears the view down, mirroring viewAttached
        // after super.onViewCreated.
        viewModel.viewDetached();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The UUID must be saved here; restoreOrGenerateUuid throws when a saved state lacks it,
        // e.g. if a subclass overrides this method without calling super.
        savedInstanceState.putString(KEY_FRAGMENT_UUID, uuid);
        retainFields();

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.viewResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.viewPaused();
    }

    @Override
    public void onDestroy() {
        viewModel.viewDestroyed();
        super.onDestroy();
    }

    public String getFragmentTag() {
        return FragmentTagProvider.getFragmentTag(this);
    }

    public T getViewModel() {
        return viewModel;
    }

    public void setViewModel(final T viewModel) {
        this.viewModel = viewModel;
    }

    public ShowFragmentListener getShowFragmentListener() {
        return showFragmentListener;
    }

    public void setShowFragmentListener(ShowFragmentListener showFragmentListener) {
        this.showFragmentListener = showFragmentListener;
    }

    /**
     * Each navigation helper forwards to the listener with this fragment as sender and does
     * nothing when no listener is set.
     */
    protected void showFragment(Fragment fragment) {
        if (showFragmentListener != null) {
            showFragmentListener.showFragment(this, fragment);
        }
    }

    protected void showFragment(Fragment fragment, boolean addToBackstack) {
        if (showFragmentListener != null) {
            showFragmentListener.showFragment(this, fragment, addToBackstack);
        }
    }

    protected void showFragmentWithoutAddingToBackStack(Fragment fragment) {
        if (showFragmentListener != null) {
            showFragmentListener.showFragmentWithoutAddingToBackStack(this, fragment);
        }
    }

    protected void showFragmentWithTransition(Fragment fragment, List<View> sharedViewModelFields) {
        if (showFragmentListener != null) {
            showFragmentListener.showFragmentWithSharedElementTransition(this, fragment, sharedViewModelFields);
        }
    }

    protected void removeFragment(Fragment fragment) {
        if (showFragmentListener != null) {
            showFragmentListener.removeFragment(fragment);
        }
    }

    protected boolean isFragmentShown(Class<? extends Fragment> fragmentClass) {
        if (showFragmentListener != null) {
            return showFragmentListener.isFragmentShown(fragmentClass);
        }
        // Without a listener no fragment counts as shown.
        return false;
    }

    protected void popBackStack() {
        if (showFragmentListener != null) {
            showFragmentListener.popBackStack();
        }
    }

    protected void clearBackStack() {
        if (showFragmentListener != null) {
            showFragmentListener.clearBackStack();
        }
    }

    protected void clearBackStack(String tag) {
        if (showFragmentListener != null) {
            showFragmentListener.clearBackStack(tag);
        }
    }

    protected void showProgressScreen(String progress) {
        if (showFragmentListener != null) {
            showFragmentListener.showProgressScreen(progress);
        }
    }

    protected void hideProgressScreen(boolean showBackButton) {
        if (showFragmentListener != null) {
            showFragmentListener.hideProgressScreen(showBackButton);
        }
    }

    /**
     * Restore UUID from SavedInstanceState or generate a new one if savedInstanceState is null
     *
     * @param savedInstanceState state to be restored
     */
    private void restoreOrGenerateUuid(Bundle savedInstanceState) {
        // A non-null state means recreation, so the UUID must match the one the retained bundle
        // was stored under; a fresh start gets a new random UUID.
        if (savedInstanceState != null) {
            this.uuid = savedInstanceState.getString(KEY_FRAGMENT_UUID, null);

            if (this.uuid == null) {
                throw new RuntimeException("Could not get UUID out of the SavedInstanceState Bundle. " +
                        "Did you override onSaveInstanceState without calling super?");
            }
        } else {
            this.uuid = UUID.randomUUID().toString();
        }
    }

    private void restoreRetainedFields() {
        // Looks up the bundle by this instance's UUID; null means nothing was retained and the
        // fields keep their initial values.
        RetainingBundle retainingBundle = RetainingInstanceHolder.getInstance().popBundle(uuid);

        if (retainingBundle != null) {
            Set<String> fieldNames = retainingBundle.getRetainedObjectNames();

            for (String fieldName : fieldNames) {
                try {
                    // Retained fields come from getDeclaredFields(), so look them up the same way
                    Field field = this.getClass().getDeclaredField(fieldName);
                    // setAccessible lets private Retain fields be written.
                    field.setAccessible(true);
                    field.set(this, retainingBundle.getObject(fieldName));
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // A field that cannot be found or set is logged and skipped, so the remaining
                    // fields are still restored.
                    SentryLogcatAdapter.e(getClass().getSimpleName(), "retainFields(): Could not restore retained field " + fieldName);
                }
            }
        }
    }

    /**
     * Retains all of the fields, that are annotated with {@link Retain}.
     */
    private void retainFields() {
        RetainingBundle retainingBundle = new RetainingBundle();

        // getDeclaredFields covers only the concrete class, so Retain fields in superclasses,
        // including this one, are not kept.
        for (Field field : this.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Retain.class)) {
                String fieldName = field.getName();
                Object obj = null;

                try {
                    field.setAccessible(true);
                    obj = field.get(this);
                } catch (IllegalAccessException e) {
                    SentryLogcatAdapter.e(getClass().getSimpleName(), "retainFields(): Could not retain field " + field.getName());
                }

                // Null values and fields whose read failed are left out, so after restoration
                // those fields keep the new instance's initial values.
                if (obj != null) {
                    retainingBundle.putObject(fieldName, obj);
                }
            }
        }

        // Stores the bundle even when empty, keyed by the UUID already written to the saved state.
        RetainingInstanceHolder.getInstance().putBundles(uuid, retainingBundle);
    }
}
