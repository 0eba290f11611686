/*
 * Binds an edit image and a name text view from R.layout.widget_profile_name to typed final
 * fields. The inflate methods create the tree. bind finds both children by id and throws a
 * NullPointerException naming the first id it cannot find.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetProfileNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final LamboTextView txtName;

  private WidgetProfileNameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgEdit,
      @NonNull LamboTextView txtName) {
    this.rootView = rootView;
    this.imgEdit = imgEdit;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned root is the layout itself. parent, if given, supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_profile_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileNameBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its resource id.
    int id;
    missingId: {
      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.txtName;
      LamboTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. If imgEdit is found but txtName is
      // not, control skips this line and the message names id/txtName.
      return new WidgetProfileNameBinding((ConstraintLayout) rootView, imgEdit, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
