/*
 * Gives typed access to an item layout holding two text views, txtExpires and txtName, under a
 * LinearLayout root. Both inflate overloads load connected_car_service_operation_item and end in
 * bind, which requires both texts and throws naming the first missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class QualaZaServiceOperationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LamboTextView txtExpires;

  @NonNull
  public final LamboTextView txtName;

  private QualaZaServiceOperationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LamboTextView txtExpires, @NonNull LamboTextView txtName) {
    this.rootView = rootView;
    this.txtExpires = txtExpires;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualaZaServiceOperationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualaZaServiceOperationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the flag below decides whether to attach.
    View root = inflater.inflate(R.layout.connected_car_service_operation_item, parent, false);
    // Requires a non-null parent whenever attaching, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualaZaServiceOperationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // txtExpires is checked before txtName, so a layout lacking both is reported as missing
    // txtExpires.
    missingId: {
      id = R.id.txtExpires;
      LamboTextView txtExpires = ViewBindings.findChildViewById(rootView, id);
      if (txtExpires == null) {
        break missingId;
      }

      id = R.id.txtName;
      LamboTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; otherwise ClassCastException is thrown.
      return new QualaZaServiceOperationItemBinding((LinearLayout) rootView, txtExpires,
          txtName);
    }
    // An id the resources do not know makes getResourceName throw Resources.NotFoundException
    // instead of producing this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
