/*
 * Wraps one inflated layout whose root is a ConstraintLayout holding a CheckBox, a nested
 * ConstraintLayout and a LamboTextView, so callers get typed references instead of repeated id
 * lookups. Both inflate overloads end in bind. bind finds each child by id and calls the private
 * constructor only when all three are present. A missing child ends in an exception naming its id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class DrivingExperienceBoardDiariesShowAllBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view handed to bind, not one of the
   * looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox ckbMarkAllViewed;

  @NonNull
  public final ConstraintLayout clMarkAllViewed;

  @NonNull
  public final LamboTextView tvMarkAllViewed;

  private DrivingExperienceBoardDiariesShowAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox ckbMarkAllViewed, @NonNull ConstraintLayout clMarkAllViewed,
      @NonNull LamboTextView tvMarkAllViewed) {
    this.rootView = rootView;
    this.ckbMarkAllViewed = ckbMarkAllViewed;
    this.clMarkAllViewed = clMarkAllViewed;
    this.tvMarkAllViewed = tvMarkAllViewed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingExperienceBoardDiariesShowAllBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingExperienceBoardDiariesShowAllBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.driving_experience_board_diaries_show_all, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingExperienceBoardDiariesShowAllBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is stored before each lookup so that after a break it still holds the one that
      // failed.
      id = R.id.ckbMarkAllViewed;
      CheckBox ckbMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (ckbMarkAllViewed == null) {
        break missingId;
      }

      id = R.id.clMarkAllViewed;
      ConstraintLayout clMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (clMarkAllViewed == null) {
        break missingId;
      }

      id = R.id.tvMarkAllViewed;
      LamboTextView tvMarkAllViewed = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAllViewed == null) {
        break missingId;
      }

      return new DrivingExperienceBoardDiariesShowAllBinding((ConstraintLayout) rootView,
          ckbMarkAllViewed, clMarkAllViewed, tvMarkAllViewed);
    }
    // Turns the failing id into its full resource name, for example "<package>:id/tvMarkAllViewed"
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
