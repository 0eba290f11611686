/*
 * Binds a ConstraintLayout-rooted warning layout with a description text and a number text.
 * Inflate and bind share one path: the view tree is created unattached, optionally added to
 * parent, then bind resolves both texts before constructing the binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ViewVirtualManualAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView txtWarningDesc;

  @NonNull
  public final TextView txtWarningNumber;

  private ViewVirtualManualAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView txtWarningDesc, @NonNull TextView txtWarningNumber) {
    this.rootView = rootView;
    this.txtWarningDesc = txtWarningDesc;
    this.txtWarningNumber = txtWarningNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVirtualManualAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVirtualManualAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_virtual_manual_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVirtualManualAlertBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block on the first one missing.
    int id;
    missingId: {
      // The description is looked up first, so if both texts are absent the error names
      // txtWarningDesc.
      id = R.id.txtWarningDesc;
      LamboTextView txtWarningDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtWarningDesc == null) {
        break missingId;
      }

      id = R.id.txtWarningNumber;
      TextView txtWarningNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtWarningNumber == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded. The cast needs the root to be a
      // ConstraintLayout.
      return new ViewVirtualManualAlertBinding((ConstraintLayout) rootView, txtWarningDesc,
          txtWarningNumber);
    }
    // id holds whichever lookup failed, so the message points to one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
