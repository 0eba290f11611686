/*
 * Gives typed, non-null access to the thirteen named views of the activity_new_rts layout. They
 * include two LamboButton actions, a toolbar built from a ConstraintLayout, an icon, a title and a
 * divider, a NestedScrollView, a FrameLayout container, and several text views and separator
 * Views. Callers obtain an instance only through inflate or bind. bind checks each ID in turn and
 * throws a NullPointerException naming the first absent one. That way the private constructor, and
 * every field it sets, never sees a null. getRoot returns the ConstraintLayout root that encloses
 * all of these views.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ActivityNewRtsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set once in the constructor, so a holder may read it at
   * any time without null checks.
   */
  @NonNull
  public final LamboButton btnLongTerm;

  @NonNull
  public final LamboButton btnShortTerm;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  /**
   * A FrameLayout that is looked up by the ID container, unlike the container field in the
   * activity_home binding, which is the root itself.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LamboImageView ivToolbarLeftIcon;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final LamboTextView title;

  /**
   * topLine and vBottomDividerToolbar are typed as plain View, so any view class in the layout
   * satisfies these lookups.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final LamboTextView tvRTSHeader;

  @NonNull
  public final LamboTextView tvRTSSubtitle;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  @NonNull
  public final View vBottomDividerToolbar;

  /**
   * Private, with fourteen parameters in the same order as bind's lookups; the arguments are
   * stored unchecked because bind has already tested each one.
   */
  private ActivityNewRtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnLongTerm, @NonNull LamboButton btnShortTerm,
      @NonNull ConstraintLayout clMainContainer, @NonNull ConstraintLayout clToolbar,
      @NonNull FrameLayout container, @NonNull LamboImageView ivToolbarLeftIcon,
      @NonNull NestedScrollView nestedScrollViewMain, @NonNull LamboTextView title,
      @NonNull View topLine, @NonNull LamboTextView tvRTSHeader,
      @NonNull LamboTextView tvRTSSubtitle, @NonNull LamboTextView tvToolbarTitle,
      @NonNull View vBottomDividerToolbar) {
    this.rootView = rootView;
    this.btnLongTerm = btnLongTerm;
    this.btnShortTerm = btnShortTerm;
    this.clMainContainer = clMainContainer;
    this.clToolbar = clToolbar;
    this.container = container;
    this.ivToolbarLeftIcon = ivToolbarLeftIcon;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.title = title;
    this.topLine = topLine;
    this.tvRTSHeader = tvRTSHeader;
    this.tvRTSSubtitle = tvRTSSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vBottomDividerToolbar = vBottomDividerToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewRtsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewRtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The inflater then only uses parent
    // for layout params, and the single addView below avoids adding the root twice.
    View root = inflater.inflate(R.layout.activity_new_rts, parent, false);
    // parent is @Nullable but must be non-null on this branch, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewRtsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Thirteen lookups share one id variable. Each one updates id before it searches, so the value
    // left after a break is the ID of the first missing view. For example, if clToolbar is
    // missing, btnLongTerm, btnShortTerm and clMainContainer are found and the message names
    // clToolbar.
    missingId: {
      id = R.id.btnLongTerm;
      // The type of the returned view is inferred from the variable, so a view with this ID that
      // is not a LamboButton throws ClassCastException instead of giving null.
      LamboButton btnLongTerm = ViewBindings.findChildViewById(rootView, id);
      if (btnLongTerm == null) {
        break missingId;
      }

      id = R.id.btnShortTerm;
      LamboButton btnShortTerm = ViewBindings.findChildViewById(rootView, id);
      if (btnShortTerm == null) {
        break missingId;
      }

      id = R.id.clMainContainer;
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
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

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvRTSHeader;
      LamboTextView tvRTSHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvRTSHeader == null) {
        break missingId;
      }

      id = R.id.tvRTSSubtitle;
      LamboTextView tvRTSSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRTSSubtitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDividerToolbar;
      View vBottomDividerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDividerToolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top-level view is not a
      // ConstraintLayout fails here after all the lookups have passed.
      return new ActivityNewRtsBinding((ConstraintLayout) rootView, btnLongTerm, btnShortTerm,
          clMainContainer, clToolbar, container, ivToolbarLeftIcon, nestedScrollViewMain, title,
          topLine, tvRTSHeader, tvRTSSubtitle, tvToolbarTitle, vBottomDividerToolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never have to handle
    // a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
