/*
 * Binds the fragment_dashboard_loading layout to typed fields for its retry button, video view,
 * toolbar and loading message. Both inflate overloads end in bind, which looks up every child by
 * id and builds the object through the private constructor only when all four are found, so no
 * field is null once a binding exists.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentDashboardLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnRetry;

  @NonNull
  public final VideoView loadingVideoView;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtLoadingMessage;

  private FragmentDashboardLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnRetry, @NonNull VideoView loadingVideoView,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtLoadingMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.loadingVideoView = loadingVideoView;
    this.toolbar = toolbar;
    this.txtLoadingMessage = txtLoadingMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater, because inflating with attach
    // set returns the parent, while bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_dashboard_loading, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block early and skips the constructor, landing on the error path with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.btnRetry;
      LamboButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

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

      id = R.id.txtLoadingMessage;
      LamboTextView txtLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new FragmentDashboardLoadingBinding((ConstraintLayout) rootView, btnRetry,
          loadingVideoView, toolbar, txtLoadingMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
