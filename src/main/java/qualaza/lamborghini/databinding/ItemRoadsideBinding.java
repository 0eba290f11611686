/*
 * Builds a typed holder for the item_roadside layout. inflate turns the layout resource into a
 * view tree and passes its root to bind, which can also be called directly on a tree inflated
 * elsewhere. bind looks up five required child views by id and stores them with the root in final
 * fields. A missing child aborts with a NullPointerException naming its id, so a returned binding
 * always has every field set.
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

public final class ItemRoadsideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divBottomRoadside;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final LamboTextView txtAddress;

  @NonNull
  public final LamboTextView txtPhone;

  @NonNull
  public final LamboTextView txtPhoneNumber;

  private ItemRoadsideBinding(@NonNull ConstraintLayout rootView, @NonNull View divBottomRoadside,
      @NonNull ImageView imgPhone, @NonNull LamboTextView txtAddress,
      @NonNull LamboTextView txtPhone, @NonNull LamboTextView txtPhoneNumber) {
    this.rootView = rootView;
    this.divBottomRoadside = divBottomRoadside;
    this.imgPhone = imgPhone;
    this.txtAddress = txtAddress;
    this.txtPhone = txtPhone;
    this.txtPhoneNumber = txtPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoadsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoadsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params for the
    // root; attaching is done by the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_roadside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoadsideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.divBottomRoadside;
      // findChildViewById searches beneath the root rather than the root itself, so each of these
      // ids must belong to a descendant.
      View divBottomRoadside = ViewBindings.findChildViewById(rootView, id);
      if (divBottomRoadside == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      LamboTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      LamboTextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumber;
      LamboTextView txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new ItemRoadsideBinding((ConstraintLayout) rootView, divBottomRoadside, imgPhone,
          txtAddress, txtPhone, txtPhoneNumber);
    }
    // id still holds the last id assigned before the break: if imgPhone is absent, id is
    // R.id.imgPhone, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
