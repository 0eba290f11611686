/*
 * Resolves the fragment_your_experience_privacy_prefs layout's three LamboProfileCheckWidget
 * views, a progress bar and a toolbar into typed final fields. Instances come only from bind,
 * called directly or through the inflate overloads, which build the tree from that layout and pass
 * its root on. bind looks the five children up in a fixed order and either constructs the binding
 * or throws naming the first absent one; getRoot returns the root for display.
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
import qualaza.lamborghini.widgets.LamboProfileCheckWidget;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentYourExperiencePrivacyPrefsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every view field, final and never null after construction, since bind constructs only
   * when each lookup returned a view.
   */
  @NonNull
  public final LamboProfileCheckWidget checkMarketing;

  @NonNull
  public final LamboProfileCheckWidget checkPhoto;

  @NonNull
  public final LamboProfileCheckWidget checkPrivacy;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentYourExperiencePrivacyPrefsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboProfileCheckWidget checkMarketing,
      @NonNull LamboProfileCheckWidget checkPhoto, @NonNull LamboProfileCheckWidget checkPrivacy,
      @NonNull ProgressBar progressBar, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.checkMarketing = checkMarketing;
    this.checkPhoto = checkPhoto;
    this.checkPrivacy = checkPrivacy;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentYourExperiencePrivacyPrefsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent only supplies layout params; attachment happens only through addView when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentYourExperiencePrivacyPrefsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_your_experience_privacy_prefs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperiencePrivacyPrefsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // id tracks the current lookup; for example, with checkPhoto and toolbar both absent, the
    // break comes at checkPhoto and only its name is reported.
    missingId: {
      id = R.id.checkMarketing;
      LamboProfileCheckWidget checkMarketing = ViewBindings.findChildViewById(rootView, id);
      if (checkMarketing == null) {
        break missingId;
      }

      id = R.id.checkPhoto;
      LamboProfileCheckWidget checkPhoto = ViewBindings.findChildViewById(rootView, id);
      if (checkPhoto == null) {
        break missingId;
      }

      id = R.id.checkPrivacy;
      LamboProfileCheckWidget checkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacy == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentYourExperiencePrivacyPrefsBinding((ConstraintLayout) rootView, checkMarketing,
          checkPhoto, checkPrivacy, progressBar, toolbar);
    }
    // getResourceName turns that id into its resource name for the unchecked exception thrown
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
