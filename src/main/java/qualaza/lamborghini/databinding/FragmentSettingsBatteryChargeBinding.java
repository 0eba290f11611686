/*
 * Binds the fragment_settings_battery_charge layout to fifteen typed fields. Fourteen of them are
 * children found by id, and mainLay is the root itself. Both inflate methods end in bind, which is
 * the only caller of the private constructor. bind checks each child in a fixed order and stops at
 * the first one that is missing, throwing a NullPointerException that names it. The resulting
 * object holds only final references to views inside the tree it was built from.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentSettingsBatteryChargeBinding implements ViewBinding {
    /**
     * Exposed through getRoot. It is set by casting the bound root to ConstraintLayout, which
     * throws ClassCastException for a layout with another root type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clToolbar;

    /**
     * Typed as plain View, so any view class carrying this id passes the lookup.
     */
    @NonNull
    public final View ivDivChargeNotification;

    @NonNull
    public final View ivDivConnector;

    @NonNull
    public final LamboImageView ivSettingsArrowNotification;

    @NonNull
    public final LamboImageView ivSettingsConnectorIcon;

    @NonNull
    public final LamboImageView ivSettingsIconNotification;

    @NonNull
    public final LamboImageView ivToolbarIcon;

    /**
     * This is the root view itself rather than a child found by id, so it and getRoot refer to the
     * same object.
     */
    @NonNull
    public final ConstraintLayout mainLay;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LamboSwitch switchConnector;

    @NonNull
    public final LamboTextView tvSettingsConnectorTitle;

    @NonNull
    public final LamboTextView tvSettingsDescriptionConnector;

    @NonNull
    public final LamboTextView tvSettingsDescriptionNotification;

    @NonNull
    public final LamboTextView tvSettingsTitleNotification;

    @NonNull
    public final LamboTextView tvToolbarTitle;

    /**
     * Called only from bind, once every lookup has returned a view. No field can therefore be
     * null.
     */
    private FragmentSettingsBatteryChargeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clToolbar, @NonNull View ivDivChargeNotification,
            @NonNull View ivDivConnector, @NonNull LamboImageView ivSettingsArrowNotification,
            @NonNull LamboImageView ivSettingsConnectorIcon, @NonNull LamboImageView ivSettingsIconNotification,
            @NonNull LamboImageView ivToolbarIcon, @NonNull ConstraintLayout mainLay,
            @NonNull ProgressBar progressBar, @NonNull LamboSwitch switchConnector,
            @NonNull LamboTextView tvSettingsConnectorTitle,
            @NonNull LamboTextView tvSettingsDescriptionConnector,
            @NonNull LamboTextView tvSettingsDescriptionNotification,
            @NonNull LamboTextView tvSettingsTitleNotification, @NonNull LamboTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.clToolbar = clToolbar;
        this.ivDivChargeNotification = ivDivChargeNotification;
        this.ivDivConnector = ivDivConnector;
        this.ivSettingsArrowNotification = ivSettingsArrowNotification;
        this.ivSettingsConnectorIcon = ivSettingsConnectorIcon;
        this.ivSettingsIconNotification = ivSettingsIconNotification;
        this.ivToolbarIcon = ivToolbarIcon;
        this.mainLay = mainLay;
        this.progressBar = progressBar;
        this.switchConnector = switchConnector;
        this.tvSettingsConnectorTitle = tvSettingsConnectorTitle;
        this.tvSettingsDescriptionConnector = tvSettingsDescriptionConnector;
        this.tvSettingsDescriptionNotification = tvSettingsDescriptionNotification;
        this.tvSettingsTitleNotification = tvSettingsTitleNotification;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root receives no container layout params and stays detached.
     */
    @NonNull
    public static FragmentSettingsBatteryChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBatteryChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach as false lets a non-null parent shape the root's layout params. Attaching
        // is then left to the check below.
        View root = inflater.inflate(R.layout.fragment_settings_battery_charge, parent, false);
        // When the flag is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind fails here, the root has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBatteryChargeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Each failed null check breaks out of this block to the error code that follows. The
        // success path returns before reaching that code.
        missingId: {
            id = R.id.clToolbar;
            ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
            if (clToolbar == null) {
                break missingId;
            }

            id = R.id.ivDivChargeNotification;
            // The generic lookup result is cast to the declared type. A view of an unexpected
            // class under this id therefore throws ClassCastException rather than breaking to the
            // missing-view message.
            View ivDivChargeNotification = ViewBindings.findChildViewById(rootView, id);
            if (ivDivChargeNotification == null) {
                break missingId;
            }

            id = R.id.ivDivConnector;
            View ivDivConnector = ViewBindings.findChildViewById(rootView, id);
            if (ivDivConnector == null) {
                break missingId;
            }

            id = R.id.ivSettingsArrowNotification;
            // Example: if the first six lookups succeed and this one returns null, id holds
            // R.id.ivSettingsArrowNotification at the break. The message names that id, and none
            // of the later eight lookups run.
            LamboImageView ivSettingsArrowNotification = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingsArrowNotification == null) {
                break missingId;
            }

            id = R.id.ivSettingsConnectorIcon;
            LamboImageView ivSettingsConnectorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingsConnectorIcon == null) {
                break missingId;
            }

            id = R.id.ivSettingsIconNotification;
            LamboImageView ivSettingsIconNotification = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingsIconNotification == null) {
                break missingId;
            }

            id = R.id.ivToolbarIcon;
            LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivToolbarIcon == null) {
                break missingId;
            }

            // No lookup happens here, so id keeps the ivToolbarIcon value. The next step reassigns
            // id before any later break.
            ConstraintLayout mainLay = (ConstraintLayout) rootView;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.switchConnector;
            LamboSwitch switchConnector = ViewBindings.findChildViewById(rootView, id);
            if (switchConnector == null) {
                break missingId;
            }

            id = R.id.tvSettingsConnectorTitle;
            LamboTextView tvSettingsConnectorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingsConnectorTitle == null) {
                break missingId;
            }

            id = R.id.tvSettingsDescriptionConnector;
            LamboTextView tvSettingsDescriptionConnector = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingsDescriptionConnector == null) {
                break missingId;
            }

            id = R.id.tvSettingsDescriptionNotification;
            LamboTextView tvSettingsDescriptionNotification = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingsDescriptionNotification == null) {
                break missingId;
            }

            id = R.id.tvSettingsTitleNotification;
            LamboTextView tvSettingsTitleNotification = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingsTitleNotification == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // All fourteen lookups have succeeded by this point. The root is cast once more for
            // the private field and is the same object as mainLay.
            return new FragmentSettingsBatteryChargeBinding((ConstraintLayout) rootView, clToolbar,
                    ivDivChargeNotification, ivDivConnector, ivSettingsArrowNotification, ivSettingsConnectorIcon,
                    ivSettingsIconNotification, ivToolbarIcon, mainLay, progressBar, switchConnector,
                    tvSettingsConnectorTitle, tvSettingsDescriptionConnector, tvSettingsDescriptionNotification,
                    tvSettingsTitleNotification, tvToolbarTitle);
        }
        // getResourceName gives the id's full package:type/entry form, so the message shows which
        // layout id was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get either a complete binding or this exception, never a partly filled one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
