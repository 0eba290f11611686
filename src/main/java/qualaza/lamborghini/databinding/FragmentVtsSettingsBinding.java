/*
 * Holds typed references to the views of the fragment_vts_settings layout: a delete button, three
 * settings rows and a toolbar under a ConstraintLayout root. Inflating goes through bind, which
 * resolves each view by id in turn. It returns the binding only when all five are present, and
 * otherwise throws naming the first that is absent.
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
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentVtsSettingsBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the incoming view to ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LamboMaterialButton btnDeleteConfiguration;

  @NonNull public final SettingsItem settingsPrivacy;

  @NonNull public final SettingsItem settingsTermsCondition;

  @NonNull public final SettingsItem settingsYourData;

  @NonNull public final LamboToolbar toolbar;

  /**
   * Private; bind is the only caller, and it passes views that are all non-null.
   */
  private FragmentVtsSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnDeleteConfiguration, @NonNull SettingsItem settingsPrivacy,
      @NonNull SettingsItem settingsTermsCondition, @NonNull SettingsItem settingsYourData,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnDeleteConfiguration = btnDeleteConfiguration;
    this.settingsPrivacy = settingsPrivacy;
    this.settingsTermsCondition = settingsTermsCondition;
    this.settingsYourData = settingsYourData;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVtsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller is left to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVtsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not the parent, comes back. A given parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_vts_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVtsSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so the reported id is the earliest missing one. For example,
    // if settingsPrivacy and toolbar are both missing, settingsPrivacy is named.
    missingId: {
      id = R.id.btnDeleteConfiguration;
      // Returns null when no view below rootView has the id; a view of the wrong class throws
      // ClassCastException on assignment.
      LamboMaterialButton btnDeleteConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteConfiguration == null) {
        break missingId;
      }

      id = R.id.settingsPrivacy;
      SettingsItem settingsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacy == null) {
        break missingId;
      }

      id = R.id.settingsTermsCondition;
      SettingsItem settingsTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (settingsTermsCondition == null) {
        break missingId;
      }

      id = R.id.settingsYourData;
      SettingsItem settingsYourData = ViewBindings.findChildViewById(rootView, id);
      if (settingsYourData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded.
      return new FragmentVtsSettingsBinding((ConstraintLayout) rootView, btnDeleteConfiguration,
          settingsPrivacy, settingsTermsCondition, settingsYourData, toolbar);
    }
    // The name has the form "package:id/entry", e.g.
    // "qualaza.lamborghini:id/settingsPrivacy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
