/*
 * Binds the widget_tech_item layout to a holder with its button and its root ConstraintLayout,
 * which is exposed both by getRoot and by the public root field. inflate creates the view tree and
 * hands it to bind. bind looks up button and throws with its resource name if it is absent.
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

public final class WidgetTechItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton button;

  @NonNull
  public final ConstraintLayout root;

  private WidgetTechItemBinding(@NonNull ConstraintLayout rootView,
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
  public static WidgetTechItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTechItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true, addView attaches the view, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.widget_tech_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTechItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // button is looked up before the root is cast. A layout without it fails with a
      // NullPointerException, and a root of the wrong type fails with a ClassCastException only
      // after button is found.
      id = R.id.button;
      LamboMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      // The same root object fills both rootView and root.
      return new WidgetTechItemBinding((ConstraintLayout) rootView, button, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
