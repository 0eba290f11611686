/*
 * Binds the fragment_board_diaries_map layout: a main ConstraintLayout container, a
 * FragmentContainerView with id map, and a header wrapped in its own
 * DrivingExperienceBoardDiariesHeaderBinding. bind finds the children in order and builds the
 * nested header binding from the header's view. Only then does it construct this binding; a
 * missing child ends in an exception naming its id. inflate supplies the tree for bind.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class FragmentBoardDiariesMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMainContainer;

  /**
   * Stores the nested binding object for the header, not the header's View.
   */
  @NonNull
  public final DrivingExperienceBoardDiariesHeaderBinding header;

  @NonNull
  public final FragmentContainerView map;

  private FragmentBoardDiariesMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainContainer,
      @NonNull DrivingExperienceBoardDiariesHeaderBinding header,
      @NonNull FragmentContainerView map) {
    this.rootView = rootView;
    this.clMainContainer = clMainContainer;
    this.header = header;
    this.map = map;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardDiariesMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardDiariesMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root, and attaching happens
    // manually so bind gets that root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_board_diaries_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardDiariesMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.clMainContainer;
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because the nested header binding, not this class, gives its
      // parts their types.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built before the map lookup; if map then turns out to be missing, this nested binding is
      // dropped along with everything else.
      DrivingExperienceBoardDiariesHeaderBinding headerBinding = DrivingExperienceBoardDiariesHeaderBinding.bind(header);

      id = R.id.map;
      // Only the container view is stored; no fragment placed inside it is touched here.
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new FragmentBoardDiariesMapBinding((ConstraintLayout) rootView, clMainContainer,
          headerBinding, map);
    }
    // Trace: if map is absent, clMainContainer and header were found first, id equals R.id.map,
    // and that resource's name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
