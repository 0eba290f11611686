/*
 * Inflates the telemetry sessions layout and exposes eight of its child views through final
 * fields. inflate produces the view tree and always delegates to bind. bind looks up each required
 * id in order and constructs the binding only if all are present; otherwise it throws, naming the
 * first missing id. getRoot returns the ConstraintLayout root that bind was given.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Only bind creates instances, so every public field of an existing binding is non-null.
 */
public final class FragmentDrivingExperienceTelemetriesSessionsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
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
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final RecyclerView rvTelemetriesSessions;

  @NonNull
  public final LamboTextView tvTelemetriesSessionsHeader;

  @NonNull
  public final LamboTextView tvTelemetriesSessionsSubtitle;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * Trusts bind to have rejected null views and simply stores each reference.
   */
  private FragmentDrivingExperienceTelemetriesSessionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainContainer, @NonNull ConstraintLayout clToolbar,
      @NonNull LamboImageView ivToolbarLeftIcon, @NonNull NestedScrollView nestedScrollViewMain,
      @NonNull RecyclerView rvTelemetriesSessions,
      @NonNull LamboTextView tvTelemetriesSessionsHeader,
      @NonNull LamboTextView tvTelemetriesSessionsSubtitle, @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.clMainContainer = clMainContainer;
    this.clToolbar = clToolbar;
    this.ivToolbarLeftIcon = ivToolbarLeftIcon;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.rvTelemetriesSessions = rvTelemetriesSessions;
    this.tvTelemetriesSessionsHeader = tvTelemetriesSessionsHeader;
    this.tvTelemetriesSessionsSubtitle = tvTelemetriesSessionsSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  /**
   * The view passed to bind. After the one-argument inflate it has no parent yet.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater cannot apply the layout's root layout attributes, so they take
   * effect only once the view is added to a parent.
   */
  @NonNull
  public static FragmentDrivingExperienceTelemetriesSessionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingExperienceTelemetriesSessionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root. The parent still
    // supplies layout params when it is given.
    View root = inflater.inflate(R.layout.fragment_driving_experience_telemetries_sessions, parent, false);
    // parent must be non-null whenever attachToParent is true, as it is dereferenced here
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root with all eight ids among its descendants. A failed lookup
   * throws NullPointerException and a wrong type throws ClassCastException.
   */
  @NonNull
  public static FragmentDrivingExperienceTelemetriesSessionsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // A break from any check lands after this block at the single throw.
    missingId: {
      // Checks run top to bottom and stop at the first miss. If clToolbar and tvToolbarTitle are
      // both absent, only clToolbar is named.
      id = R.id.clMainContainer;
      // The generic lookup result is cast to the declared type on assignment, so a mismatched view
      // class throws here.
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

      id = R.id.nestedScrollViewMain;
      NestedScrollView nestedScrollViewMain = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewMain == null) {
        break missingId;
      }

      id = R.id.rvTelemetriesSessions;
      RecyclerView rvTelemetriesSessions = ViewBindings.findChildViewById(rootView, id);
      if (rvTelemetriesSessions == null) {
        break missingId;
      }

      id = R.id.tvTelemetriesSessionsHeader;
      LamboTextView tvTelemetriesSessionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetriesSessionsHeader == null) {
        break missingId;
      }

      id = R.id.tvTelemetriesSessionsSubtitle;
      LamboTextView tvTelemetriesSessionsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetriesSessionsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentDrivingExperienceTelemetriesSessionsBinding((ConstraintLayout) rootView,
          clMainContainer, clToolbar, ivToolbarLeftIcon, nestedScrollViewMain, rvTelemetriesSessions,
          tvTelemetriesSessionsHeader, tvTelemetriesSessionsSubtitle, tvToolbarTitle);
    }
    // Resolves the id that failed into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
