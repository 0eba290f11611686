/*
 * Binds the fragment_settings_garage layout to four SettingsItem rows and a toolbar. The inflate
 * methods produce a root and pass it to bind. bind looks up the five children by id, in order, and
 * builds the binding only if all exist. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.SettingsItem;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentSettingsGarageBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the root to ConstraintLayout, so a differently rooted
     * layout fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SettingsItem addCarOwn;

    @NonNull
    public final SettingsItem addCarOwned;

    @NonNull
    public final SettingsItem manageCars;

    @NonNull
    public final SettingsItem removeCar;

    @NonNull
    public final LamboToolbar toolbar;

    /**
     * Reached only from bind, once all five lookups have returned views.
     */
    private FragmentSettingsGarageBinding(@NonNull ConstraintLayout rootView,
            @NonNull SettingsItem addCarOwn, @NonNull SettingsItem addCarOwned,
            @NonNull SettingsItem manageCars, @NonNull SettingsItem removeCar,
            @NonNull LamboToolbar toolbar) {
        this.rootView = rootView;
        this.addCarOwn = addCarOwn;
        this.addCarOwned = addCarOwned;
        this.manageCars = manageCars;
        this.removeCar = removeCar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays detached.
     */
    @NonNull
    public static FragmentSettingsGarageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsGarageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so a non-null parent can supply layout params. The attach happens
        // explicitly below.
        View root = inflater.inflate(R.layout.fragment_settings_garage, parent, false);
        // With the flag set, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsGarageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A failed lookup breaks out of this block to the error code that follows. Success returns
        // from inside the block.
        missingId: {
            id = R.id.addCarOwn;
            SettingsItem addCarOwn = ViewBindings.findChildViewById(rootView, id);
            if (addCarOwn == null) {
                break missingId;
            }

            // This is a separate id from addCarOwn, and both are required. Example: if addCarOwn
            // is found but this one is not, id is R.id.addCarOwned at the break, and the message
            // names it.
            id = R.id.addCarOwned;
            SettingsItem addCarOwned = ViewBindings.findChildViewById(rootView, id);
            if (addCarOwned == null) {
                break missingId;
            }

            id = R.id.manageCars;
            SettingsItem manageCars = ViewBindings.findChildViewById(rootView, id);
            if (manageCars == null) {
                break missingId;
            }

            id = R.id.removeCar;
            SettingsItem removeCar = ViewBindings.findChildViewById(rootView, id);
            if (removeCar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentSettingsGarageBinding((ConstraintLayout) rootView, addCarOwn,
                    addCarOwned, manageCars, removeCar, toolbar);
        }
        // getResourceName supplies the full package:type/entry name of the id that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
