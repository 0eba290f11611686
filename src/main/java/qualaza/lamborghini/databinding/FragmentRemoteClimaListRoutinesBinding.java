/*
 * Binds the fragment_remote_clima_list_routines layout to typed fields for nine required children.
 * inflate builds the tree and passes its root to bind, which finds each child by id in
 * alphabetical order and passes them to the private constructor. Callers then use the public final
 * fields and getRoot. bind throws if any child is missing or the root is not a ConstraintLayout,
 * so no binding is returned with a field unset.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * This class only holds references and never changes any view's state itself.
 */
public final class FragmentRemoteClimaListRoutinesBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot; bind stores it after casting to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final LamboImageView iconPlaceHolderFirstRoutine;

  /**
   * Typed as plain View, so whatever view class the layout uses for this id is accepted.
   */
  @NonNull
  public final View ivDivConnectorPlaceholderFirstRoutine;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final RecyclerView listRoutines;

  @NonNull
  public final ConstraintLayout placeholderFirstRoutine;

  @NonNull
  public final LamboTextView placeholderFirstRoutineTitle;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * Receives the views in the order bind looked them up and stores them unchanged.
   */
  private FragmentRemoteClimaListRoutinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboTextView description,
      @NonNull LamboImageView iconPlaceHolderFirstRoutine,
      @NonNull View ivDivConnectorPlaceholderFirstRoutine, @NonNull LamboImageView ivToolbarIcon,
      @NonNull RecyclerView listRoutines, @NonNull ConstraintLayout placeholderFirstRoutine,
      @NonNull LamboTextView placeholderFirstRoutineTitle, @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.description = description;
    this.iconPlaceHolderFirstRoutine = iconPlaceHolderFirstRoutine;
    this.ivDivConnectorPlaceholderFirstRoutine = ivDivConnectorPlaceholderFirstRoutine;
    this.ivToolbarIcon = ivToolbarIcon;
    this.listRoutines = listRoutines;
    this.placeholderFirstRoutine = placeholderFirstRoutine;
    this.placeholderFirstRoutineTitle = placeholderFirstRoutineTitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteClimaListRoutinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attach, so the root's layout_*
    // attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteClimaListRoutinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs; parent, if
    // given, only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_remote_clima_list_routines, parent, false);
    // Manual attach; requires a non-null parent, since addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteClimaListRoutinesBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // findChildViewById searches rootView's descendants and yields null on no match; id is set
    // before each search, so a break leaves the failing id behind.
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iconPlaceHolderFirstRoutine;
      LamboImageView iconPlaceHolderFirstRoutine = ViewBindings.findChildViewById(rootView, id);
      if (iconPlaceHolderFirstRoutine == null) {
        break missingId;
      }

      id = R.id.ivDivConnectorPlaceholderFirstRoutine;
      View ivDivConnectorPlaceholderFirstRoutine = ViewBindings.findChildViewById(rootView, id);
      if (ivDivConnectorPlaceholderFirstRoutine == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.listRoutines;
      RecyclerView listRoutines = ViewBindings.findChildViewById(rootView, id);
      if (listRoutines == null) {
        break missingId;
      }

      id = R.id.placeholderFirstRoutine;
      ConstraintLayout placeholderFirstRoutine = ViewBindings.findChildViewById(rootView, id);
      if (placeholderFirstRoutine == null) {
        break missingId;
      }

      id = R.id.placeholderFirstRoutineTitle;
      LamboTextView placeholderFirstRoutineTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderFirstRoutineTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only once all nine views are found; the cast throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new FragmentRemoteClimaListRoutinesBinding((ConstraintLayout) rootView, clToolbar,
          description, iconPlaceHolderFirstRoutine, ivDivConnectorPlaceholderFirstRoutine,
          ivToolbarIcon, listRoutines, placeholderFirstRoutine, placeholderFirstRoutineTitle,
          tvToolbarTitle);
    }
    // Example: if listRoutines is absent, the five lookups before it succeed and id stays
    // R.id.listRoutines, so the message ends with "package:id/listRoutines".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
