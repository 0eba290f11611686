/*
 * Binds the service item layout, which holds one text view for the service name and one for the
 * expiry, and builds the binding in bind whether the caller inflates here or supplies an existing
 * view.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class QualaZaServiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView txtExpires;

  @NonNull
  public final LamboTextView txtServiceName;

  private QualaZaServiceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView txtExpires, @NonNull LamboTextView txtServiceName) {
    this.rootView = rootView;
    this.txtExpires = txtExpires;
    this.txtServiceName = txtServiceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualaZaServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualaZaServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is connected_car_service_item, whose name differs from this class name;
    // bind checks the result only by the IDs it expects.
    View root = inflater.inflate(R.layout.connected_car_service_item, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualaZaServiceItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    missingId: {
      // txtExpires is checked before txtServiceName, so it is the one reported when both are
      // absent.
      id = R.id.txtExpires;
      LamboTextView txtExpires = ViewBindings.findChildViewById(rootView, id);
      if (txtExpires == null) {
        break missingId;
      }

      id = R.id.txtServiceName;
      LamboTextView txtServiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceName == null) {
        break missingId;
      }

      // Both views are known non-null here; the root must be a ConstraintLayout for the cast to
      // succeed.
      return new QualaZaServiceItemBinding((ConstraintLayout) rootView, txtExpires,
          txtServiceName);
    }
    // The resource name turns the failing integer ID into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
