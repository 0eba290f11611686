/*
 * Binds the activity_telemetry_list layout to an object with one final, typed field per required
 * child view. Either inflate method inflates the layout and passes the root to bind, and callers
 * that already hold the root can call bind directly. bind resolves 21 children by ID in a fixed
 * order and only then constructs the binding, so a returned binding never has a null field. The
 * first child that cannot be found makes bind throw an exception that names that child's resource
 * ID.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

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
 * Instances are created only by bind through the private constructor. Because of that, holding an
 * instance guarantees that every listed child was found under the root.
 */
public final class ActivityTelemetryListBinding implements ViewBinding {
  /**
   * The root of the inflated list layout. It is cast to ConstraintLayout during bind and is what
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox ckbMarkAllViewed;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ConstraintLayout clMarkAllViewed;

  @NonNull
  public final ConstraintLayout clTitlesContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flMainImage;

  @NonNull
  public final LamboImageView ivMainImage;

  @NonNull
  public final LamboImageView ivToolbarLeftIcon;

  @NonNull
  public final LamboImageView ivToolbarRightIcon;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarLoadMore;

  @NonNull
  public final RecyclerView recyclerViewTelemetry;

  @NonNull
  public final LamboTextView tvMarkAllViewed;

  @NonNull
  public final LamboTextView tvTelemetriesHeader;

  @NonNull
  public final LamboTextView tvTelemetriesSubtitle;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  @NonNull
  public final LamboTextView txtNoResult;

  @NonNull
  public final DrivingExperienceUserGuideWidget userGuideWidget;

  /**
   * Typed as plain View, so the layout may use any view class for this divider without breaking
   * the lookup.
   */
  @NonNull
  public final View vBottomDividerToolbar;

  /**
   * Assigns each argument to its field unchanged. All null checks have already happened in bind.
   */
  private ActivityTelemetryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox ckbMarkAllViewed, @NonNull ConstraintLayout clMainContainer,
      @NonNull ConstraintLayout clMarkAllViewed, @NonNull ConstraintLayout clTitlesContainer,
      @NonNull ConstraintLayout clToolbar, @NonNull FrameLayout container,
      @NonNull FrameLayout flMainImage, @NonNull LamboImageView ivMainImage,
      @NonNull LamboImageView ivToolbarLeftIcon, @NonNull LamboImageView ivToolbarRightIcon,
      @NonNull NestedScrollView nestedScrollViewMain, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarLoadMore, @NonNull RecyclerView recyclerViewTelemetry,
      @NonNull LamboTextView tvMarkAllViewed, @NonNull LamboTextView tvTelemetriesHeader,
      @NonNull LamboTextView tvTelemetriesSubtitle, @NonNull LamboTextView tvToolbarTitle,
      @NonNull LamboTextView txtNoResult,
      @NonNull DrivingExperienceUserGuideWidget userGuideWidget, @NonNull View vBottomDividerToolbar) {
    this.rootView = rootView;
    this.ckbMarkAllViewed = ckbMarkAllViewed;
    this.clMainContainer = clMainContainer;
    this.clMarkAllViewed = clMarkAllViewed;
    this.clTitlesContainer = clTitlesContainer;
    this.clToolbar = clToolbar;
    this.container = container;
    this.flMainImage = flMainImage;
    this.ivMainImage = ivMainImage;
    this.ivToolbarLeftIcon = ivToolbarLeftIcon;
    this.ivToolbarRightIcon = ivToolbarRightIcon;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.progressBar = progressBar;
    this.progressBarLoadMore = progressBarLoadMore;
    this.recyclerViewTelemetry = recyclerViewTelemetry;
    this.tvMarkAllViewed = tvMarkAllViewed;
    this.tvTelemetriesHeader = tvTelemetriesHeader;
    this.tvTelemetriesSubtitle = tvTelemetriesSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.txtNoResult = txtNoResult;
    this.userGuideWidget = userGuideWidget;
    this.vBottomDividerToolbar = vBottomDividerToolbar;
  }

  /**
   * Returns the root passed to bind, which callers hand to setContentView or keep in a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the caller is responsible
   * for placing the root.
   */
  @NonNull
  public static ActivityTelemetryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build fitting layout params for the root. It must be non-null when
   * attachToParent is true, since the root is then added to it.
   */
  @NonNull
  public static ActivityTelemetryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the call returns the layout root itself, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_telemetry_list, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if a child is missing, the root is already inside the
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of activity_telemetry_list. A wrong root either misses an ID or fails the
   * ConstraintLayout cast at the end.
   */
  @NonNull
  public static ActivityTelemetryListBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first missing one is reported by its ID.
    int id;
    // Any break out of this block skips the return and lands on the throw, with id still holding
    // the ID that failed.
    missingId: {
      // Each ID is stored in id before its lookup so that the error message can name it after a
      // break.
      id = R.id.ckbMarkAllViewed;
      CheckBox ckbMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (ckbMarkAllViewed == null) {
        break missingId;
      }

      id = R.id.clMainContainer;
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      id = R.id.clMarkAllViewed;
      ConstraintLayout clMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (clMarkAllViewed == null) {
        break missingId;
      }

      id = R.id.clTitlesContainer;
      ConstraintLayout clTitlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTitlesContainer == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flMainImage;
      FrameLayout flMainImage = ViewBindings.findChildViewById(rootView, id);
      if (flMainImage == null) {
        break missingId;
      }

      id = R.id.ivMainImage;
      LamboImageView ivMainImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainImage == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarLoadMore;
      ProgressBar progressBarLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadMore == null) {
        break missingId;
      }

      id = R.id.recycler_view_telemetry;
      RecyclerView recyclerViewTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTelemetry == null) {
        break missingId;
      }

      id = R.id.tvMarkAllViewed;
      LamboTextView tvMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAllViewed == null) {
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

      id = R.id.txtNoResult;
      LamboTextView txtNoResult = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResult == null) {
        break missingId;
      }

      id = R.id.userGuideWidget;
      // If the view under userGuideWidget is not a DrivingExperienceUserGuideWidget, this
      // assignment throws ClassCastException instead of taking the missing-view path.
      DrivingExperienceUserGuideWidget userGuideWidget = ViewBindings.findChildViewById(rootView, id);
      if (userGuideWidget == null) {
        break missingId;
      }

      id = R.id.vBottomDividerToolbar;
      View vBottomDividerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDividerToolbar == null) {
        break missingId;
      }

      // Only reached after all 21 lookups succeed. Many arguments share a type such as
      // ConstraintLayout or LamboTextView, so a reordering here would compile but swap fields.
      return new ActivityTelemetryListBinding((ConstraintLayout) rootView, ckbMarkAllViewed,
          clMainContainer, clMarkAllViewed, clTitlesContainer, clToolbar, container, flMainImage,
          ivMainImage, ivToolbarLeftIcon, ivToolbarRightIcon, nestedScrollViewMain, progressBar,
          progressBarLoadMore, recyclerViewTelemetry, tvMarkAllViewed, tvTelemetriesHeader,
          tvTelemetriesSubtitle, tvToolbarTitle, txtNoResult, userGuideWidget, vBottomDividerToolbar);
    }
    // Converts the failing numeric ID to its resource name. For example, a missing txtNoResult
    // yields a message ending in id/txtNoResult.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so a mismatch between the layout and
    // this class shows up at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
