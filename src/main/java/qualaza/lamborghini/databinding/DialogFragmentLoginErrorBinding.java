/*
 * Binds the login-error dialog layout's toolbar, icon, two text views and divider to typed fields.
 * inflate parses the layout and passes its root to bind. bind looks up the five views by id in
 * declaration order. It then either builds the binding with all of them or throws, naming the
 * first id it could not find.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * A {@link ViewBinding} subclass for the layout {@code dialog_fragment_login_error}.
 */
public final class DialogFragmentLoginErrorBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind obtains it by casting its argument, which throws
   * ClassCastException if the layout root is another view type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final LamboTextView tvErrorLoginSubtitle;

  @NonNull
  public final LamboTextView tvErrorLoginTitle;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vToolbarBottomDivider;

  private DialogFragmentLoginErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull LamboTextView tvErrorLoginSubtitle, @NonNull LamboTextView tvErrorLoginTitle,
      @NonNull View vToolbarBottomDivider) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.tvErrorLoginSubtitle = tvErrorLoginSubtitle;
    this.tvErrorLoginTitle = tvErrorLoginTitle;
    this.vToolbarBottomDivider = vToolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLoginErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLoginErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed here is always false; attaching happens below so the returned view is the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_login_error, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLoginErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clToolbar;
      // A null from findChildViewById means no view under rootView carries this id, and control
      // breaks out to the throw.
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.tvErrorLoginSubtitle;
      LamboTextView tvErrorLoginSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLoginSubtitle == null) {
        break missingId;
      }

      id = R.id.tvErrorLoginTitle;
      LamboTextView tvErrorLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLoginTitle == null) {
        break missingId;
      }

      id = R.id.vToolbarBottomDivider;
      View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBottomDivider == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point, matching the @NonNull fields.
      return new DialogFragmentLoginErrorBinding((ConstraintLayout) rootView, clToolbar,
          ivToolbarIcon, tvErrorLoginSubtitle, tvErrorLoginTitle, vToolbarBottomDivider);
    }
    // id keeps the value from the failed step. If clToolbar and ivToolbarIcon exist but
    // tvErrorLoginSubtitle does not, the exception names R.id.tvErrorLoginSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
