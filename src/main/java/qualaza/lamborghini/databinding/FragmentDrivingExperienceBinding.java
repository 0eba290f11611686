/*
 * Gives code typed access to the sixteen child views of the fragment_driving_experience layout,
 * plus its ConstraintLayout root, so callers don't have to look each one up. Control enters
 * through either inflate overload, which inflates the layout detached, attaches it only on
 * request, and hands the root to bind. bind finds every required child by id in a fixed order and
 * stops at the first that is absent, throwing an exception that names it. Otherwise it passes all
 * the views to the private constructor, and getRoot then returns the root.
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
import qualaza.lamborghini.features.driving_experience.widgets.DrivingExperienceRTSWidget;
import qualaza.lamborghini.features.driving_experience.widgets.DrivingExperienceRecapWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Only bind creates instances, because the constructor is private, and every field is final, so a
 * binding keeps pointing at the same view objects for as long as it lives.
 */
public final class FragmentDrivingExperienceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to ConstraintLayout
   * before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrivingExperienceRecapWidget boardDiariesWidget;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final LamboImageView ivToolbarLeftIcon;

  /**
   * The binding only stores this list; it sets no adapter or layout manager, so a caller has to
   * attach them before items appear.
   */
  @NonNull
  public final RecyclerView listOwnership;

  @NonNull
  public final DrivingExperienceRecapWidget memoriesWidget;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final LamboTextView noExperiencesText;

  @NonNull
  public final DrivingExperienceRTSWidget rtsWidget;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final DrivingExperienceRecapWidget telemetriesWidget;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  @NonNull
  public final View vBottomDividerToolbar;

  /**
   * Most parameters share a type (five ConstraintLayouts, several text views), so swapping two
   * arguments here or in bind still compiles but wires fields to the wrong views; the order must
   * match the call in bind exactly.
   */
  private FragmentDrivingExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrivingExperienceRecapWidget boardDiariesWidget,
      @NonNull ConstraintLayout clMainContainer, @NonNull ConstraintLayout clToolbar,
      @NonNull ConstraintLayout contentContainer, @NonNull ConstraintLayout headerContainer,
      @NonNull LamboImageView ivToolbarLeftIcon, @NonNull RecyclerView listOwnership,
      @NonNull DrivingExperienceRecapWidget memoriesWidget,
      @NonNull NestedScrollView nestedScrollViewMain, @NonNull LamboTextView noExperiencesText,
      @NonNull DrivingExperienceRTSWidget rtsWidget, @NonNull LamboTextView subtitle,
      @NonNull DrivingExperienceRecapWidget telemetriesWidget, @NonNull LamboTextView title,
      @NonNull LamboTextView tvToolbarTitle, @NonNull View vBottomDividerToolbar) {
    this.rootView = rootView;
    this.boardDiariesWidget = boardDiariesWidget;
    this.clMainContainer = clMainContainer;
    this.clToolbar = clToolbar;
    this.contentContainer = contentContainer;
    this.headerContainer = headerContainer;
    this.ivToolbarLeftIcon = ivToolbarLeftIcon;
    this.listOwnership = listOwnership;
    this.memoriesWidget = memoriesWidget;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.noExperiencesText = noExperiencesText;
    this.rtsWidget = rtsWidget;
    this.subtitle = subtitle;
    this.telemetriesWidget = telemetriesWidget;
    this.title = title;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vBottomDividerToolbar = vBottomDividerToolbar;
  }

  /**
   * Returns the very view object bind received, typed as ConstraintLayout, which the ViewBinding
   * interface lets callers treat generically.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot apply the root element's XML layout parameters, and the
   * result stays detached from any hierarchy.
   */
  @NonNull
  public static FragmentDrivingExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; a given parent only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_driving_experience, parent, false);
    // The attachment happens here, after inflation. Passing true with a null parent fails at
    // addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all the listed ids, whether it was just inflated or
   * came from elsewhere; a root that is not a ConstraintLayout fails with a ClassCastException at
   * the final cast.
   */
  @NonNull
  public static FragmentDrivingExperienceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed.
    // Lookups run in field order: if both clToolbar and title are missing, clToolbar is the one
    // reported.
    missingId: {
      id = R.id.boardDiariesWidget;
      // Returns null when no descendant has the id. A view that is found but has another class
      // throws ClassCastException at this assignment instead of reaching the missing-view path.
      DrivingExperienceRecapWidget boardDiariesWidget = ViewBindings.findChildViewById(rootView, id);
      if (boardDiariesWidget == null) {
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

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ivToolbarLeftIcon;
      LamboImageView ivToolbarLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftIcon == null) {
        break missingId;
      }

      id = R.id.listOwnership;
      RecyclerView listOwnership = ViewBindings.findChildViewById(rootView, id);
      if (listOwnership == null) {
        break missingId;
      }

      id = R.id.memoriesWidget;
      DrivingExperienceRecapWidget memoriesWidget = ViewBindings.findChildViewById(rootView, id);
      if (memoriesWidget == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewMain;
      NestedScrollView nestedScrollViewMain = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewMain == null) {
        break missingId;
      }

      id = R.id.noExperiencesText;
      LamboTextView noExperiencesText = ViewBindings.findChildViewById(rootView, id);
      if (noExperiencesText == null) {
        break missingId;
      }

      id = R.id.rtsWidget;
      DrivingExperienceRTSWidget rtsWidget = ViewBindings.findChildViewById(rootView, id);
      if (rtsWidget == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.telemetriesWidget;
      DrivingExperienceRecapWidget telemetriesWidget = ViewBindings.findChildViewById(rootView, id);
      if (telemetriesWidget == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDividerToolbar;
      // Declared as plain View, so any view class carrying this id satisfies the lookup.
      View vBottomDividerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDividerToolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so every constructor argument is
      // non-null.
      return new FragmentDrivingExperienceBinding((ConstraintLayout) rootView, boardDiariesWidget,
          clMainContainer, clToolbar, contentContainer, headerContainer, ivToolbarLeftIcon,
          listOwnership, memoriesWidget, nestedScrollViewMain, noExperiencesText, rtsWidget,
          subtitle, telemetriesWidget, title, tvToolbarTitle, vBottomDividerToolbar);
    }
    // getResourceName yields the full package:id/entry form, so the message shows the id's name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
