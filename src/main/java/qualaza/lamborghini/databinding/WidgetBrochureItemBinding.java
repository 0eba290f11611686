/*
 * Binds the widget_brochure_item layout, whose ConstraintLayout root holds one
 * LamboMaterialButton. The root is exposed both through getRoot and through the root field.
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

public final class WidgetBrochureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton button;

  @NonNull
  public final ConstraintLayout root;

  private WidgetBrochureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton button, @NonNull ConstraintLayout root) {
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
  public static WidgetBrochureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBrochureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root is the freshly inflated view. It is attached to parent only when
    // attachToParent is true and is then handed to bind.
    View root = inflater.inflate(R.layout.widget_brochure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBrochureItemBinding bind(@NonNull View rootView) {
    // button is checked before the root is cast. A layout missing the button throws
    // NullPointerException even if its root is not a ConstraintLayout.
    LamboMaterialButton button = ViewBindings.findChildViewById(rootView, R.id.button);
    if (button == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // findChildViewById never returns the root itself, so the root field is taken by casting
    // rootView. It is the same object that getRoot returns.
    ConstraintLayout root = (ConstraintLayout) rootView;

    return new WidgetBrochureItemBinding((ConstraintLayout) rootView, button, root);
  }
}
