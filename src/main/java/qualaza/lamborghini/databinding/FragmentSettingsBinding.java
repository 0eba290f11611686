/*
 * Binds the fragment_settings layout to its toolbar views and five SettingsItem rows. Both inflate
 * methods pass the inflated root to bind. bind looks up eight children by id, in a fixed order,
 * and builds the binding only if all are present. A missing child ends binding with a
 * NullPointerException naming the first absent id.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. The root is cast to ConstraintLayout in bind, so another root
     * type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clToolbar;

    @NonNull
    public final LamboImageView ivToolbarIcon;

    @NonNull
    public final SettingsItem settingsCaring;

    @NonNull
    public final SettingsItem settingsConnectivity;

    @NonNull
    public final SettingsItem settingsEditDashboardAppearance;

    @NonNull
    public final SettingsItem settingsLegalAndTerms;

    @NonNull
    public final SettingsItem settingsRemoveCar;

    @NonNull
    public final LamboTextView tvToolbarTitle;

    /**
     * Only bind calls this, after all lookups have returned non-null views.
     */
    private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
            @NonNull SettingsItem settingsCaring, @NonNull SettingsItem settingsConnectivity,
            @NonNull SettingsItem settingsEditDashboardAppearance,
            @NonNull SettingsItem settingsLegalAndTerms, @NonNull SettingsItem settingsRemoveCar,
            @NonNull LamboTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.clToolbar = clToolbar;
        this.ivToolbarIcon = ivToolbarIcon;
        this.settingsCaring = settingsCaring;
        this.settingsConnectivity = settingsConnectivity;
        this.settingsEditDashboardAppearance = settingsEditDashboardAppearance;
        this.settingsLegalAndTerms = settingsLegalAndTerms;
        this.settingsRemoveCar = settingsRemoveCar;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root has no container layout params and is not attached.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so a non-null parent can supply layout params for the root. The
        // explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // A true flag needs a non-null parent, because addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Any null lookup breaks out of this block to the error code after it. The success path
        // returns from inside the block.
        missingId: {
            id = R.id.clToolbar;
            ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
            if (clToolbar == null) {
                break missingId;
            }

            id = R.id.ivToolbarIcon;
            LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarIcon == null) {
                break missingId;
            }

            id = R.id.settingsCaring;
            // The generic lookup result is cast to SettingsItem. A view of another class under
            // this id throws ClassCastException instead of breaking to the missing-view message.
            SettingsItem settingsCaring = ViewBindings.findChildViewById(rootView, id);
            if (settingsCaring == null) {
                break missingId;
            }

            id = R.id.settingsConnectivity;
            SettingsItem settingsConnectivity = ViewBindings.findChildViewById(rootView, id);
            if (settingsConnectivity == null) {
                break missingId;
            }

            // Example: if clToolbar, ivToolbarIcon, settingsCaring and settingsConnectivity are
            // found but this view is not, the break leaves id as
            // R.id.settingsEditDashboardAppearance. The exception names that id.
            id = R.id.settingsEditDashboardAppearance;
            SettingsItem settingsEditDashboardAppearance = ViewBindings.findChildViewById(rootView, id);
            if (settingsEditDashboardAppearance == null) {
                break missingId;
            }

            id = R.id.settingsLegalAndTerms;
            SettingsItem settingsLegalAndTerms = ViewBindings.findChildViewById(rootView, id);
            if (settingsLegalAndTerms == null) {
                break missingId;
            }

            id = R.id.settingsRemoveCar;
            SettingsItem settingsRemoveCar = ViewBindings.findChildViewById(rootView, id);
            if (settingsRemoveCar == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // Every lookup has succeeded by this point, so the constructor's @NonNull parameters
            // all hold.
            return new FragmentSettingsBinding((ConstraintLayout) rootView, clToolbar, ivToolbarIcon,
                    settingsCaring, settingsConnectivity, settingsEditDashboardAppearance,
                    settingsLegalAndTerms, settingsRemoveCar, tvToolbarTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
