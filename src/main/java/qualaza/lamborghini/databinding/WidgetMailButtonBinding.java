/*
 * Gives typed access to the mail button layout, a ConstraintLayout root with one required button.
 * inflate builds the views from the layout resource and forwards the root to bind, and bind can
 * also take a view inflated by other code. Because bind finds the button before the private
 * constructor runs, both public fields are non-null in every returned object.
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

public final class WidgetMailButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton button;

  @NonNull
  public final ConstraintLayout root;

  private WidgetMailButtonBinding(@NonNull ConstraintLayout rootView,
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
  public static WidgetMailButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMailButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the parent's layout
    // params on the root; calling with attachToParent true but no parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.widget_mail_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMailButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      LamboMaterialButton button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }
      // The root field is the rootView itself, cast rather than searched for, so it can never be
      // the reported missing view; a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new WidgetMailButtonBinding((ConstraintLayout) rootView, button, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
