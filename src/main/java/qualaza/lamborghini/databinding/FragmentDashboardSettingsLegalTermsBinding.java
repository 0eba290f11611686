/*
 * Binds the fragment_dashboard_settings_legal_terms layout, whose root ConstraintLayout holds a
 * toolbar group with an icon and title and three SettingsItem rows. inflate creates the layout and
 * hands its root to bind; bind may also be called alone on a view that already contains these ids.
 * All six children are looked up in declaration order, and the constructor, reachable only from
 * bind, runs once every one is present.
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

public final class FragmentDashboardSettingsLegalTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final SettingsItem settingsLegalTermsAlexaTermsAndConditions;

  @NonNull
  public final SettingsItem settingsLegalTermsPrivacyPolicy;

  @NonNull
  public final SettingsItem settingsLegalTermsTermsAndConditions;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  private FragmentDashboardSettingsLegalTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull SettingsItem settingsLegalTermsAlexaTermsAndConditions,
      @NonNull SettingsItem settingsLegalTermsPrivacyPolicy,
      @NonNull SettingsItem settingsLegalTermsTermsAndConditions,
      @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.settingsLegalTermsAlexaTermsAndConditions = settingsLegalTermsAlexaTermsAndConditions;
    this.settingsLegalTermsPrivacyPolicy = settingsLegalTermsPrivacyPolicy;
    this.settingsLegalTermsTermsAndConditions = settingsLegalTermsTermsAndConditions;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardSettingsLegalTermsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardSettingsLegalTermsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard_settings_legal_terms, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, since the parameter
    // is nullable only for the detached case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was just attached, so lookups search under
    // that root and not under parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardSettingsLegalTermsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block has no fall-through end: it either returns the binding or is left by break, so the
    // code after it runs only on failure.
    missingId: {
      id = R.id.clToolbar;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, so an
      // id set on the root itself is not matched.
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.settingsLegalTermsAlexaTermsAndConditions;
      SettingsItem settingsLegalTermsAlexaTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (settingsLegalTermsAlexaTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.settingsLegalTermsPrivacyPolicy;
      SettingsItem settingsLegalTermsPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (settingsLegalTermsPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.settingsLegalTermsTermsAndConditions;
      SettingsItem settingsLegalTermsTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (settingsLegalTermsTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root is cast here rather than checked earlier, so a root of another type passes every
      // lookup and only then throws ClassCastException.
      return new FragmentDashboardSettingsLegalTermsBinding((ConstraintLayout) rootView, clToolbar,
          ivToolbarIcon, settingsLegalTermsAlexaTermsAndConditions,
          settingsLegalTermsPrivacyPolicy, settingsLegalTermsTermsAndConditions, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; code
    // catching this failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
