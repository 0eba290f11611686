/*
 * Inflates the telemetries screen layout and collects ten of its child views into final fields.
 * Both inflate overloads funnel into bind, which checks each required id in a fixed order. It
 * either calls the private constructor with every view found or throws with the resource name of
 * the first missing id. getRoot gives back the root that bind received, typed as a
 * ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.driving_experience.widgets.DrivingExperienceUserGuideWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Exposes its views as public final fields. Because construction goes only through bind, no field
 * of a live instance is null.
 */
public final class FragmentDrivingExperienceTelemetriesBinding implements ViewBinding {
  /**
   * Held privately and handed out only by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarLeftIcon;

  @NonNull
  public final LamboImageView ivToolbarRightIcon;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final RecyclerView rvTelemetries;

  @NonNull
  public final LamboTextView tvTelemetriesHeader;

  @NonNull
  public final LamboTextView tvTelemetriesSubtitle;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  @NonNull
  public final DrivingExperienceUserGuideWidget userGuideWidget;

  /**
   * Stores the references unchecked. bind guarantees that each argument is non-null before calling
   * it.
   */
  private FragmentDrivingExperienceTelemetriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainContainer, @NonNull ConstraintLayout clToolbar,
      @NonNull LamboImageView ivToolbarLeftIcon, @NonNull LamboImageView ivToolbarRightIcon,
      @NonNull NestedScrollView nestedScrollViewMain, @NonNull RecyclerView rvTelemetries,
      @NonNull LamboTextView tvTelemetriesHeader, @NonNull LamboTextView tvTelemetriesSubtitle,
      @NonNull LamboTextView tvToolbarTitle,
      @NonNull DrivingExperienceUserGuideWidget userGuideWidget) {
    this.rootView = rootView;
    this.clMainContainer = clMainContainer;
    this.clToolbar = clToolbar;
    this.ivToolbarLeftIcon = ivToolbarLeftIcon;
    this.ivToolbarRightIcon = ivToolbarRightIcon;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.rvTelemetries = rvTelemetries;
    this.tvTelemetriesHeader = tvTelemetriesHeader;
    this.tvTelemetriesSubtitle = tvTelemetriesSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.userGuideWidget = userGuideWidget;
  }

  /**
   * Returns the root given to bind. It is unattached unless inflate was called with attachToParent
   * true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout attributes on the root element cannot be resolved until the caller
   * adds the view to a ViewGroup.
   */
  @NonNull
  public static FragmentDrivingExperienceTelemetriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingExperienceTelemetriesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build matching layout params. Attaching is done
    // separately below, which keeps the return value as this layout's root.
    View root = inflater.inflate(R.layout.fragment_driving_experience_telemetries, parent, false);
    // A true flag needs a non-null parent, since parent is used here without a null check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all ten ids among its descendants.
   * findChildViewById searches beneath the root and never matches the root itself.
   */
  @NonNull
  public static FragmentDrivingExperienceTelemetriesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Every failed lookup breaks out of this block to one shared throw, skipping the return.
    missingId: {
      // Checks stop at the first absent id. If both ivToolbarRightIcon and userGuideWidget are
      // missing, the error names only ivToolbarRightIcon, because it is checked earlier.
      id = R.id.clMainContainer;
      // The assignment casts the generic result to the field's type, so a view with a matching id
      // but the wrong class throws ClassCastException here.
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarLeftIcon;
      LamboImageView ivToolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.ivToolbarRightIcon;
      LamboImageView ivToolbarRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarRightIcon == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewMain;
      NestedScrollView nestedScrollViewMain = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewMain == null) {
        break missingId;
      }

      id = R.id.rvTelemetries;
      RecyclerView rvTelemetries = ViewBindings.findChildViewById(rootView, id);
      if (rvTelemetries == null) {
        break missingId;
      }

      id = R.id.tvTelemetriesHeader;
      LamboTextView tvTelemetriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetriesHeader == null) {
        break missingId;
      }

      id = R.id.tvTelemetriesSubtitle;
      LamboTextView tvTelemetriesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetriesSubtitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.userGuideWidget;
      DrivingExperienceUserGuideWidget userGuideWidget = ViewBindings.findChildViewById(rootView, id);
      if (userGuideWidget == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeed. A root that is not a ConstraintLayout fails at
      // this cast even though every child was found.
      return new FragmentDrivingExperienceTelemetriesBinding((ConstraintLayout) rootView,
          clMainContainer, clToolbar, ivToolbarLeftIcon, ivToolbarRightIcon, nestedScrollViewMain,
          rvTelemetries, tvTelemetriesHeader, tvTelemetriesSubtitle, tvToolbarTitle, userGuideWidget);
    }
    // Converts the int id to a readable resource name. id here is always the lookup that just
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
