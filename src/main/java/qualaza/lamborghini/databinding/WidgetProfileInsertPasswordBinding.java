/*
 * Holds typed references to the views of R.layout.widget_profile_insert_password. The inflate
 * methods build the tree and hand it to bind. bind requires six child ids and throws a
 * NullPointerException naming the first one that is absent. Only a complete set reaches the
 * private constructor, so no field is ever null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetProfileInsertPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held only as a plain View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View divInputPassword;

  @NonNull
  public final EditText etInputPassword;

  @NonNull
  public final ConstraintLayout layoutPassword;

  @NonNull
  public final CheckBox radioPassword;

  @NonNull
  public final LamboTextView txtError;

  @NonNull
  public final LamboTextView txtInputPassword;

  private WidgetProfileInsertPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divInputPassword, @NonNull EditText etInputPassword,
      @NonNull ConstraintLayout layoutPassword, @NonNull CheckBox radioPassword,
      @NonNull LamboTextView txtError, @NonNull LamboTextView txtInputPassword) {
    this.rootView = rootView;
    this.divInputPassword = divInputPassword;
    this.etInputPassword = etInputPassword;
    this.layoutPassword = layoutPassword;
    this.radioPassword = radioPassword;
    this.txtError = txtError;
    this.txtInputPassword = txtInputPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileInsertPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without any parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileInsertPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own top view. The optional attach follows,
    // and it requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_profile_insert_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileInsertPasswordBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its resource id.
    int id;
    // The root is never looked up by id. A root of another ViewGroup type therefore passes all six
    // lookups and then fails at the cast in the return with a ClassCastException.
    missingId: {
      id = R.id.divInputPassword;
      View divInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (divInputPassword == null) {
        break missingId;
      }

      id = R.id.etInputPassword;
      EditText etInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (etInputPassword == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.radioPassword;
      CheckBox radioPassword = ViewBindings.findChildViewById(rootView, id);
      if (radioPassword == null) {
        break missingId;
      }

      id = R.id.txtError;
      LamboTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtInputPassword;
      LamboTextView txtInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPassword == null) {
        break missingId;
      }

      return new WidgetProfileInsertPasswordBinding((ConstraintLayout) rootView, divInputPassword,
          etInputPassword, layoutPassword, radioPassword, txtError, txtInputPassword);
    }
    // For example, if only txtError is missing, every earlier lookup succeeds and the message ends
    // with the resource name for id/txtError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
