/*
 * Binds the vsr_item layout: a ConstraintLayout root with two text views, txtDoor and txtStatus,
 * which are found once in bind and kept as public final fields. Both inflate overloads delegate to
 * bind, so a layout without either view fails at creation with the missing id's name.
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

public final class VsrItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView txtDoor;

  @NonNull
  public final LamboTextView txtStatus;

  private VsrItemBinding(@NonNull ConstraintLayout rootView, @NonNull LamboTextView txtDoor,
      @NonNull LamboTextView txtStatus) {
    this.rootView = rootView;
    this.txtDoor = txtDoor;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsrItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsrItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand; attachToParent true with a null parent makes
    // the addView call fail.
    View root = inflater.inflate(R.layout.vsr_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsrItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    // txtDoor is checked before txtStatus, so when both are missing the error names txtDoor.
    missingId: {
      id = R.id.txtDoor;
      LamboTextView txtDoor = ViewBindings.findChildViewById(rootView, id);
      if (txtDoor == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      LamboTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new VsrItemBinding((ConstraintLayout) rootView, txtDoor, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
