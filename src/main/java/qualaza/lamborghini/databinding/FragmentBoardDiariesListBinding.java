/*
 * Binds the fragment_board_diaries_list layout, whose one required child is the RecyclerView
 * rvBDList, to a typed field. inflate builds the tree and bind looks the child up, throwing with
 * its resource name if it is absent.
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

public final class FragmentBoardDiariesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's descendants; bind never constructs a binding with it null.
   */
  @NonNull
  public final RecyclerView rvBDList;

  private FragmentBoardDiariesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBDList) {
    this.rootView = rootView;
    this.rvBDList = rvBDList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardDiariesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardDiariesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached separately so that bind receives the inflated root and not the parent.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_board_diaries_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardDiariesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rvBDList;
      RecyclerView rvBDList = ViewBindings.findChildViewById(rootView, id);
      if (rvBDList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentBoardDiariesListBinding((ConstraintLayout) rootView, rvBDList);
    }
    // With a single lookup, reaching this point means rvBDList was missing and id equals
    // R.id.rvBDList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
