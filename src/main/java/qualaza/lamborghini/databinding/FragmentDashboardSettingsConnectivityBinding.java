/*
 * Binds the fragment_dashboard_settings_connectivity layout: a ConstraintLayout root holding a
 * toolbar group with icon and title, plus four SettingsItem rows. Callers either inflate, which
 * creates the layout and passes its root to bind, or call bind directly on a view inflated
 * elsewhere. bind resolves all seven children in a fixed order and fails on the first one absent.
 * Otherwise it passes them to the private constructor, whose final public fields then give direct
 * access to each view.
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

public final class FragmentDashboardSettingsConnectivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ConstraintLayout it was
   * cast to in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final SettingsItem settingsConnectivityAvailableServices;

  @NonNull
  public final SettingsItem settingsConnectivityDisconnect;

  @NonNull
  public final SettingsItem settingsConnectivityPinSettings;

  @NonNull
  public final SettingsItem settingsConnectivityRemoteTripStatistics;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  private FragmentDashboardSettingsConnectivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull SettingsItem settingsConnectivityAvailableServices,
      @NonNull SettingsItem settingsConnectivityDisconnect,
      @NonNull SettingsItem settingsConnectivityPinSettings,
      @NonNull SettingsItem settingsConnectivityRemoteTripStatistics,
      @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.settingsConnectivityAvailableServices = settingsConnectivityAvailableServices;
    this.settingsConnectivityDisconnect = settingsConnectivityDisconnect;
    this.settingsConnectivityPinSettings = settingsConnectivityPinSettings;
    this.settingsConnectivityRemoteTripStatistics = settingsConnectivityRemoteTripStatistics;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardSettingsConnectivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardSettingsConnectivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; passing false keeps the return
    // value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_settings_connectivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardSettingsConnectivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The label is separate from the missingId string declared after the block; break missingId
    // refers only to the label.
    missingId: {
      id = R.id.clToolbar;
      // findChildViewById returns null when no child subtree has the id; its result type is
      // inferred from the variable, so a view of another class with this id throws
      // ClassCastException here.
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.settingsConnectivityAvailableServices;
      // Each row is checked before the next lookup, so if both the services and disconnect rows
      // are absent, only settingsConnectivityAvailableServices is named in the exception.
      SettingsItem settingsConnectivityAvailableServices = ViewBindings.findChildViewById(rootView, id);
      if (settingsConnectivityAvailableServices == null) {
        break missingId;
      }

      id = R.id.settingsConnectivityDisconnect;
      SettingsItem settingsConnectivityDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (settingsConnectivityDisconnect == null) {
        break missingId;
      }

      id = R.id.settingsConnectivityPinSettings;
      SettingsItem settingsConnectivityPinSettings = ViewBindings.findChildViewById(rootView, id);
      if (settingsConnectivityPinSettings == null) {
        break missingId;
      }

      id = R.id.settingsConnectivityRemoteTripStatistics;
      SettingsItem settingsConnectivityRemoteTripStatistics = ViewBindings.findChildViewById(rootView, id);
      if (settingsConnectivityRemoteTripStatistics == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new FragmentDashboardSettingsConnectivityBinding((ConstraintLayout) rootView,
          clToolbar, ivToolbarIcon, settingsConnectivityAvailableServices,
          settingsConnectivityDisconnect, settingsConnectivityPinSettings,
          settingsConnectivityRemoteTripStatistics, tvToolbarTitle);
    }
    // Reached only through a break; getResourceName maps the id to a package:type/entry string and
    // throws Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
