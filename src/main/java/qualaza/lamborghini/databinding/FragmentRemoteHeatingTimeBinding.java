/*
 * Binds R.layout.fragment_remote_heating_time, exposing five child views, including a custom time
 * selector, as final fields. inflate builds the tree and passes its root to bind, which checks
 * each id in order. bind throws NullPointerException with the resource name of the first missing
 * view, or returns a holder around the root cast to ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentRemoteHeatingTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnRAHActivate;

  /**
   * The custom selector is looked up like any other child and is required; without it bind fails.
   */
  @NonNull
  public final SixButton sixButtonTimeSelector;

  @NonNull
  public final LamboTextView textView2;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvTitle;

  private FragmentRemoteHeatingTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnRAHActivate, @NonNull SixButton sixButtonTimeSelector,
      @NonNull LamboTextView textView2, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnRAHActivate = btnRAHActivate;
    this.sixButtonTimeSelector = sixButtonTimeSelector;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteHeatingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached with unresolved layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteHeatingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout's root, not the parent that LayoutInflater
    // would return when attaching.
    View root = inflater.inflate(R.layout.fragment_remote_heating_time, parent, false);
    // A null parent here throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteHeatingTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A null lookup breaks to the error code with id holding the failed id; for instance a missing
    // textView2 yields a message naming textView2.
    missingId: {
      id = R.id.btnRAHActivate;
      LamboButton btnRAHActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnRAHActivate == null) {
        break missingId;
      }

      id = R.id.sixButtonTimeSelector;
      SixButton sixButtonTimeSelector = ViewBindings.findChildViewById(rootView, id);
      if (sixButtonTimeSelector == null) {
        break missingId;
      }

      id = R.id.textView2;
      LamboTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five lookups succeeded; only the root cast can still fail, with ClassCastException.
      return new FragmentRemoteHeatingTimeBinding((ConstraintLayout) rootView, btnRAHActivate,
          sixButtonTimeSelector, textView2, toolbar, tvTitle);
    }
    // Looks up the name of the last id tried so the exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
