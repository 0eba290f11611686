/*
 * Holds the back image and the map container of the diary map layout. Both inflate overloads route
 * through bind, which resolves the two children and throws a NullPointerException naming the first
 * one that is missing.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class FragmentBoardDiaryMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivBack;

  @NonNull
  public final FrameLayout mapfragment;

  private FragmentBoardDiaryMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivBack, @NonNull FrameLayout mapfragment) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mapfragment = mapfragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardDiaryMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout parameters, because attachment is done separately with addView. A
   * true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static FragmentBoardDiaryMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_board_diary_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardDiaryMapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, used for the error message below.
    int id;
    // ivBack is checked before mapfragment, so when both are absent the error names ivBack. The id
    // variable keeps whichever lookup failed for the message below.
    missingId: {
      id = R.id.ivBack;
      LamboImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mapfragment;
      FrameLayout mapfragment = ViewBindings.findChildViewById(rootView, id);
      if (mapfragment == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new FragmentBoardDiaryMapBinding((ConstraintLayout) rootView, ivBack, mapfragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
