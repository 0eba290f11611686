/*
 * Turns the widget_profile_check layout into typed fields: a CheckBox and a LamboTextView under a
 * root ConstraintLayout. inflate builds the tree and passes its root to bind. bind finds both
 * children by id and builds the binding, or throws NullPointerException naming the first missing
 * id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetProfileCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkRules;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LamboTextView txtRules;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private WidgetProfileCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkRules, @NonNull ConstraintLayout layoutMain,
      @NonNull LamboTextView txtRules) {
    this.rootView = rootView;
    this.checkRules = checkRules;
    this.layoutMain = layoutMain;
    this.txtRules = txtRules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root, not the parent. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.widget_profile_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileCheckBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which the thrown error names.
    int id;
    missingId: {
      id = R.id.checkRules;
      // A view of another type with this id throws ClassCastException at this assignment.
      CheckBox checkRules = ViewBindings.findChildViewById(rootView, id);
      if (checkRules == null) {
        break missingId;
      }

      // Not looked up: layoutMain is the root itself, so it always equals getRoot().
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.txtRules;
      LamboTextView txtRules = ViewBindings.findChildViewById(rootView, id);
      if (txtRules == null) {
        break missingId;
      }

      return new WidgetProfileCheckBinding((ConstraintLayout) rootView, checkRules, layoutMain,
          txtRules);
    }
    // For example, if checkRules is absent, id still holds R.id.checkRules and the message ends
    // with "qualaza.lamborghini:id/checkRules".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
