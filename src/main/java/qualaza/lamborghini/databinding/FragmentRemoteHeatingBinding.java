/*
 * Holds the eight views of R.layout.fragment_remote_heating as final fields, filled once by bind.
 * inflate builds the tree and passes its root to bind, which looks up each child by id in
 * declaration order. bind throws NullPointerException naming the first absent one; otherwise it
 * casts the root to ConstraintLayout and returns the holder. The constructor is private, so no
 * instance ever has a null field.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationButtonWidget;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentRemoteHeatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView header;

  /**
   * The two card fields share a type but have separate ids, and bind requires both.
   */
  @NonNull
  public final OperationButtonWidget hexagonalCard1;

  @NonNull
  public final OperationButtonWidget hexagonalCard2;

  @NonNull
  public final ImageView imvEditTimer1;

  @NonNull
  public final ImageView imvEditTimer2;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvTitle;

  private FragmentRemoteHeatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView header, @NonNull OperationButtonWidget hexagonalCard1,
      @NonNull OperationButtonWidget hexagonalCard2, @NonNull ImageView imvEditTimer1,
      @NonNull ImageView imvEditTimer2, @NonNull ProgressBar loadingBar,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.header = header;
    this.hexagonalCard1 = hexagonalCard1;
    this.hexagonalCard2 = hexagonalCard2;
    this.imvEditTimer1 = imvEditTimer1;
    this.imvEditTimer2 = imvEditTimer2;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteHeatingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against any container and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteHeatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false gets parent-based layout params while still
    // returning the layout's own root to bind.
    View root = inflater.inflate(R.layout.fragment_remote_heating, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteHeatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Example: if loadingBar is absent, header through imvEditTimer2 have been found, id is set to
    // R.id.loadingBar, and the break leads to a message naming loadingBar.
    missingId: {
      id = R.id.header;
      LamboTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hexagonalCard1;
      OperationButtonWidget hexagonalCard1 = ViewBindings.findChildViewById(rootView, id);
      if (hexagonalCard1 == null) {
        break missingId;
      }

      id = R.id.hexagonalCard2;
      OperationButtonWidget hexagonalCard2 = ViewBindings.findChildViewById(rootView, id);
      if (hexagonalCard2 == null) {
        break missingId;
      }

      id = R.id.imvEditTimer1;
      ImageView imvEditTimer1 = ViewBindings.findChildViewById(rootView, id);
      if (imvEditTimer1 == null) {
        break missingId;
      }

      id = R.id.imvEditTimer2;
      ImageView imvEditTimer2 = ViewBindings.findChildViewById(rootView, id);
      if (imvEditTimer2 == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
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

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentRemoteHeatingBinding((ConstraintLayout) rootView, header, hexagonalCard1,
          hexagonalCard2, imvEditTimer1, imvEditTimer2, loadingBar, toolbar, tvTitle);
    }
    // Resolves the last id tried into its resource name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
