/*
 * Binds the fragment_dashboard_settings_pin_settings layout: a ConstraintLayout root with a
 * toolbar group holding an icon and title, and two SettingsItem rows. inflate builds the layout
 * and passes its root to bind, which finds the five children in a fixed order and calls the
 * private constructor only when all are present; otherwise it throws, naming the first missing id.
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

public final class FragmentDashboardSettingsPinSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its own lookup under the root like every other field, so this code does not require
   * ivToolbarIcon and tvToolbarTitle to sit inside this group.
   */
  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final SettingsItem settingsPinSettingsChangeYourPIN;

  @NonNull
  public final SettingsItem settingsPinSettingsDidYouForgetYourPIN;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  private FragmentDashboardSettingsPinSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull SettingsItem settingsPinSettingsChangeYourPIN,
      @NonNull SettingsItem settingsPinSettingsDidYouForgetYourPIN,
      @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.settingsPinSettingsChangeYourPIN = settingsPinSettingsChangeYourPIN;
    this.settingsPinSettingsDidYouForgetYourPIN = settingsPinSettingsDidYouForgetYourPIN;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardSettingsPinSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardSettingsPinSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard_settings_pin_settings, parent, false);
    // Attaching happens before bind runs, so when a view is missing and bind throws, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardSettingsPinSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On the first null result, break leaves the block; id then holds, for example,
    // R.id.settingsPinSettingsChangeYourPIN if that row is the first absent, and the name is built
    // from it below.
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

      id = R.id.settingsPinSettingsChangeYourPIN;
      SettingsItem settingsPinSettingsChangeYourPIN = ViewBindings.findChildViewById(rootView, id);
      if (settingsPinSettingsChangeYourPIN == null) {
        break missingId;
      }

      id = R.id.settingsPinSettingsDidYouForgetYourPIN;
      SettingsItem settingsPinSettingsDidYouForgetYourPIN = ViewBindings.findChildViewById(rootView, id);
      if (settingsPinSettingsDidYouForgetYourPIN == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Each child passed here is non-null because it was checked above, which is what the NonNull
      // annotations on the fields rely on.
      return new FragmentDashboardSettingsPinSettingsBinding((ConstraintLayout) rootView, clToolbar,
          ivToolbarIcon, settingsPinSettingsChangeYourPIN, settingsPinSettingsDidYouForgetYourPIN,
          tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
