/*
 * Binds the widget_discover_more_item layout: one required LamboMaterialButton and a
 * ConstraintLayout root that is exposed both as root and through getRoot. Both inflate overloads
 * pass the new tree to bind. bind finds the button by id and either builds the binding or throws a
 * NullPointerException naming that id.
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

public final class WidgetDiscoverMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton button;

  /**
   * Same instance as rootView, stored under a public field as well.
   */
  @NonNull
  public final ConstraintLayout root;

  private WidgetDiscoverMoreItemBinding(@NonNull ConstraintLayout rootView,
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
  public static WidgetDiscoverMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDiscoverMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching. A requested attach goes through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_discover_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDiscoverMoreItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Only the button lookup can break out, so a failure here always names the button id.
    missingId: {
      id = R.id.button;
      LamboMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Obtained by casting rather than by lookup, because findChildViewById searches only
      // descendants of rootView. A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new WidgetDiscoverMoreItemBinding((ConstraintLayout) rootView, button, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
