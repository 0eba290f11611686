/*
 * Gives code typed access to the eleven child views of the
 * fragment_driving_experience_board_diaries layout and its ConstraintLayout root. Each inflate
 * overload inflates the layout without attaching it, adds it to the parent only when asked, then
 * calls bind. bind resolves each required id in a fixed order, returns a fully populated instance
 * through the private constructor, or throws for the first id it cannot find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.driving_experience.widgets.DrivingExperienceUserGuideWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Fields are final and set once by the private constructor, which only bind calls, so every
 * instance holds either all eleven views or was never created.
 */
public final class FragmentDrivingExperienceBoardDiariesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding only stores this button; it attaches no click listener.
   */
  @NonNull
  public final LamboMaterialButton btnCreateBoardDiary;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarLeftIcon;

  /**
   * This layout has both a left and a right toolbar icon, and bind requires each one.
   */
  @NonNull
  public final LamboImageView ivToolbarRightIcon;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final LamboTextView tvBoardDiariesHeader;

  @NonNull
  public final LamboTextView tvBoardDiariesSubtitle;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  @NonNull
  public final DrivingExperienceUserGuideWidget userGuideWidget;

  /**
   * Arguments are positional and several share a type (three ConstraintLayouts, two image views,
   * three text views), so their order must match the call in bind or fields end up bound to the
   * wrong views.
   */
  private FragmentDrivingExperienceBoardDiariesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnCreateBoardDiary,
      @NonNull ConstraintLayout clButtonContainer, @NonNull ConstraintLayout clMainContainer,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarLeftIcon,
      @NonNull LamboImageView ivToolbarRightIcon, @NonNull NestedScrollView nestedScrollViewMain,
      @NonNull LamboTextView tvBoardDiariesHeader, @NonNull LamboTextView tvBoardDiariesSubtitle,
      @NonNull LamboTextView tvToolbarTitle,
      @NonNull DrivingExperienceUserGuideWidget userGuideWidget) {
    this.rootView = rootView;
    this.btnCreateBoardDiary = btnCreateBoardDiary;
    this.clButtonContainer = clButtonContainer;
    this.clMainContainer = clMainContainer;
    this.clToolbar = clToolbar;
    this.ivToolbarLeftIcon = ivToolbarLeftIcon;
    this.ivToolbarRightIcon = ivToolbarRightIcon;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.tvBoardDiariesHeader = tvBoardDiariesHeader;
    this.tvBoardDiariesSubtitle = tvBoardDiariesSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.userGuideWidget = userGuideWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingExperienceBoardDiariesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and its XML layout
    // parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingExperienceBoardDiariesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout root itself; the parent
    // only shapes that root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_driving_experience_board_diaries, parent, false);
    // Attaching is done explicitly afterwards; true together with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingExperienceBoardDiariesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before looking it up, so breaking out leaves id naming the first absent
    // view in field order, from btnCreateBoardDiary through userGuideWidget.
    missingId: {
      id = R.id.btnCreateBoardDiary;
      // A missing id gives null and leaves the block; a view of a different class under this id
      // throws ClassCastException here instead.
      LamboMaterialButton btnCreateBoardDiary = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBoardDiary == null) {
        break missingId;
      }

      id = R.id.clButtonContainer;
      ConstraintLayout clButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clButtonContainer == null) {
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

      id = R.id.tvBoardDiariesHeader;
      LamboTextView tvBoardDiariesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiariesHeader == null) {
        break missingId;
      }

      id = R.id.tvBoardDiariesSubtitle;
      LamboTextView tvBoardDiariesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBoardDiariesSubtitle == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentDrivingExperienceBoardDiariesBinding((ConstraintLayout) rootView,
          btnCreateBoardDiary, clButtonContainer, clMainContainer, clToolbar, ivToolbarLeftIcon,
          ivToolbarRightIcon, nestedScrollViewMain, tvBoardDiariesHeader, tvBoardDiariesSubtitle,
          tvToolbarTitle, userGuideWidget);
    }
    // Turns the numeric id into its package:id/entry name, so the error shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
