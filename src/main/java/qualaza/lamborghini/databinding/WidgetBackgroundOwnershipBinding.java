/*
 * Binds the widget_background_ownership layout, which holds a LamboImageView and an ImageView
 * under a ConstraintLayout root. bind looks up the two children in order and throws on the first
 * one absent. The inflate methods only build the view tree and pass it to bind.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class WidgetBackgroundOwnershipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivBgOwnership;

  @NonNull
  public final ImageView vBgGradiant;

  private WidgetBackgroundOwnershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivBgOwnership, @NonNull ImageView vBgGradiant) {
    this.rootView = rootView;
    this.ivBgOwnership = ivBgOwnership;
    this.vBgGradiant = vBgGradiant;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBackgroundOwnershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBackgroundOwnershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only; attaching happens below through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_background_ownership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBackgroundOwnershipBinding bind(@NonNull View rootView) {
    int id;
    // If iv_bg_ownership is missing, the break leaves id at R.id.iv_bg_ownership and vBgGradiant
    // is never looked up. If only vBgGradiant is missing, the message names that view instead.
    missingId: {
      id = R.id.iv_bg_ownership;
      LamboImageView ivBgOwnership = ViewBindings.findChildViewById(rootView, id);
      if (ivBgOwnership == null) {
        break missingId;
      }

      id = R.id.vBgGradiant;
      ImageView vBgGradiant = ViewBindings.findChildViewById(rootView, id);
      if (vBgGradiant == null) {
        break missingId;
      }

      return new WidgetBackgroundOwnershipBinding((ConstraintLayout) rootView, ivBgOwnership,
          vBgGradiant);
    }
    // getResourceName converts the id left by the break into a readable resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
