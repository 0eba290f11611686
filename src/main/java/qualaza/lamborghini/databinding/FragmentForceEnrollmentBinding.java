/*
 * Gives typed access to the views of the fragment_force_enrollment layout: an accept button, two
 * checkboxes each with a ConstraintLayout container and a text view, a progress bar, a toolbar
 * with page indicator, a subtitle and a title. Inflating always ends in bind, and bind can also
 * take a root inflated elsewhere. bind checks all eleven required views in a fixed order and
 * builds the instance only when every one is present, so no public field is ever null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentForceEnrollmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnAcceptCondition;

  @NonNull
  public final CheckBox ckbPrivacy;

  @NonNull
  public final CheckBox ckbTerms;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clTerms;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarWithPageIndicator toolbarWithPageIndicator;

  @NonNull
  public final LamboTextView tvPrivacy;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTerms;

  @NonNull
  public final LamboTextView tvTitle;

  /**
   * Private so that instances come only from bind, after each lookup has passed.
   */
  private FragmentForceEnrollmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnAcceptCondition, @NonNull CheckBox ckbPrivacy,
      @NonNull CheckBox ckbTerms, @NonNull ConstraintLayout clPrivacy,
      @NonNull ConstraintLayout clTerms, @NonNull ProgressBar progressBar,
      @NonNull ToolbarWithPageIndicator toolbarWithPageIndicator, @NonNull LamboTextView tvPrivacy,
      @NonNull LamboTextView tvSubtitle, @NonNull LamboTextView tvTerms,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnAcceptCondition = btnAcceptCondition;
    this.ckbPrivacy = ckbPrivacy;
    this.ckbTerms = ckbTerms;
    this.clPrivacy = clPrivacy;
    this.clTerms = clTerms;
    this.progressBar = progressBar;
    this.toolbarWithPageIndicator = toolbarWithPageIndicator;
    this.tvPrivacy = tvPrivacy;
    this.tvSubtitle = tvSubtitle;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the caller must add
    // the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attaching false, the inflater returns the
    // layout root itself, which bind needs, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.fragment_force_enrollment, parent, false);
    // When attachToParent is true the parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceEnrollmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves the id of the view that failed. The generic
      // result is also cast to the declared type, so a view of another class under this id throws
      // ClassCastException.
      id = R.id.btnAcceptCondition;
      LamboMaterialButton btnAcceptCondition = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptCondition == null) {
        break missingId;
      }

      id = R.id.ckbPrivacy;
      CheckBox ckbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ckbPrivacy == null) {
        break missingId;
      }

      id = R.id.ckbTerms;
      CheckBox ckbTerms = ViewBindings.findChildViewById(rootView, id);
      if (ckbTerms == null) {
        break missingId;
      }

      id = R.id.clPrivacy;
      ConstraintLayout clPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.clTerms;
      ConstraintLayout clTerms = ViewBindings.findChildViewById(rootView, id);
      if (clTerms == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarWithPageIndicator;
      ToolbarWithPageIndicator toolbarWithPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithPageIndicator == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      LamboTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      LamboTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven views are found. The root itself must be a ConstraintLayout,
      // or the cast throws.
      return new FragmentForceEnrollmentBinding((ConstraintLayout) rootView, btnAcceptCondition,
          ckbPrivacy, ckbTerms, clPrivacy, clTerms, progressBar, toolbarWithPageIndicator, tvPrivacy,
          tvSubtitle, tvTerms, tvTitle);
    }
    // For example, with ckbPrivacy present but ckbTerms absent, id holds R.id.ckbTerms and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
