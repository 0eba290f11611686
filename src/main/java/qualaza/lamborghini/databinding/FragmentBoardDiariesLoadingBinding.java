/*
 * Binds the fragment_board_diaries_loading layout's VideoView and LamboToolbar to typed fields
 * under a ConstraintLayout root. inflate creates the tree and hands the root to bind. bind
 * resolves the video view before the toolbar and throws naming the first id it cannot find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentBoardDiariesLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the platform VideoView as found; the binding only keeps the reference and starts no
   * playback.
   */
  @NonNull
  public final VideoView loadingVideoView;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentBoardDiariesLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoView loadingVideoView, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.loadingVideoView = loadingVideoView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardDiariesLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardDiariesLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root, and the manual addView
    // attaches it afterwards. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_board_diaries_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardDiariesLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block, skipping the constructor and reaching the throw.
    missingId: {
      id = R.id.loadingVideoView;
      VideoView loadingVideoView = ViewBindings.findChildViewById(rootView, id);
      if (loadingVideoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentBoardDiariesLoadingBinding((ConstraintLayout) rootView, loadingVideoView,
          toolbar);
    }
    // If both views are missing, the message names loadingVideoView, since its lookup runs first
    // and breaks before the toolbar is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
