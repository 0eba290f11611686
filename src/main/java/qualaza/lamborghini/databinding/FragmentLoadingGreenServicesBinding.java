/*
 * Gives typed access to the views of the fragment_loading_green_services layout. inflate builds
 * the view tree and passes its root to bind, or bind can be called on an existing root. bind stops
 * at the first missing child, so all six child fields are non-null in a constructed instance.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentLoadingGreenServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvSuccessSubtitle;

  @NonNull
  public final LamboTextView tvSuccessTitle;

  private FragmentLoadingGreenServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull ProgressBar progressBar, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView tvSuccessSubtitle, @NonNull LamboTextView tvSuccessTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvSuccessSubtitle = tvSuccessSubtitle;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingGreenServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no container layout params; the caller attaches it if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingGreenServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind needs; attaching is handled by the explicit addView.
    View root = inflater.inflate(R.layout.fragment_loading_green_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingGreenServicesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block; the block ends in a return, so
    // reaching that code always means a view was missing.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent only the first of them
      // in this order is reported.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSuccessSubtitle;
      LamboTextView tvSuccessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSuccessTitle;
      LamboTextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after all six lookups have succeeded.
      return new FragmentLoadingGreenServicesBinding((ConstraintLayout) rootView, bottomLayout,
          btnConfirm, progressBar, toolbar, tvSuccessSubtitle, tvSuccessTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, which is what lets every field be
    // declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
