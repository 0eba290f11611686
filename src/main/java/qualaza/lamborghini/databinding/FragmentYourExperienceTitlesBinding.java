/*
 * Gives typed access to the views of the fragment_your_experience_titles layout: a toolbar
 * container with an icon and a divider, a header text and a RecyclerView for the titles. inflate
 * creates the layout and hands it to bind. bind finds the five children by id in order and throws
 * on the first one missing, so a built instance never holds a null view.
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
 * Built only through bind, and all fields are final, so a freshly inflated layout needs a new
 * binding.
 */
public final class FragmentYourExperienceTitlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final RecyclerView rvTitles;

  @NonNull
  public final LamboTextView tvTitlesHeader;

  @NonNull
  public final View vBottomToolbarDivider;

  private FragmentYourExperienceTitlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull RecyclerView rvTitles, @NonNull LamboTextView tvTitlesHeader,
      @NonNull View vBottomToolbarDivider) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.rvTitles = rvTitles;
    this.tvTitlesHeader = tvTitlesHeader;
    this.vBottomToolbarDivider = vBottomToolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when not attaching, while the manual addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_your_experience_titles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceTitlesBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // The order of these lookups decides which id is reported when several are absent: if both
    // rvTitles and tvTitlesHeader are missing, the message names rvTitles.
    missingId: {
      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.rvTitles;
      RecyclerView rvTitles = ViewBindings.findChildViewById(rootView, id);
      if (rvTitles == null) {
        break missingId;
      }

      id = R.id.tvTitlesHeader;
      LamboTextView tvTitlesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlesHeader == null) {
        break missingId;
      }

      id = R.id.vBottomToolbarDivider;
      // Declared as a plain View, so any view type with this id is accepted, unlike the typed
      // lookups above, which fail with ClassCastException on a type mismatch.
      View vBottomToolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomToolbarDivider == null) {
        break missingId;
      }

      return new FragmentYourExperienceTitlesBinding((ConstraintLayout) rootView, clToolbar,
          ivToolbarIcon, rvTitles, tvTitlesHeader, vBottomToolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
