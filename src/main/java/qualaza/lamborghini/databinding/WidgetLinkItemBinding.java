/*
 * Holds typed references to the link item layout: its ConstraintLayout root and one required
 * button. Both inflate overloads turn the layout resource into views and pass the root to bind,
 * while bind alone serves a view inflated elsewhere. bind checks that the button is present before
 * the private constructor runs, so a built object never holds a null view.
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
import qualaza.lamborghini.widgets.LamboMaterialButton;

public final class WidgetLinkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton button;

  @NonNull
  public final ConstraintLayout root;

  private WidgetLinkItemBinding(@NonNull ConstraintLayout rootView, @NonNull LamboMaterialButton button,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.button = button;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params to the root; attaching happens below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_link_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLinkItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      LamboMaterialButton button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }
      // rootView and root end up as the same object; a layout whose root is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new WidgetLinkItemBinding((ConstraintLayout) rootView, button, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
