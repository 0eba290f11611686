/*
 * Provides a typed holder for the item_squadra_corse layout: a ConstraintLayout root with six
 * required descendants. inflate creates the tree and delegates to bind, which can also be called
 * on an already-inflated view. bind looks up each child in a fixed order and throws a
 * NullPointerException naming the first missing id. A returned binding therefore has every field
 * non-null.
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

public final class ItemSquadraCorseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divBig;

  @NonNull
  public final View divSmall;

  @NonNull
  public final ImageView imgMail;

  @NonNull
  public final LamboTextView txtMail;

  @NonNull
  public final LamboTextView txtName;

  @NonNull
  public final LamboTextView txtTitle;

  private ItemSquadraCorseBinding(@NonNull ConstraintLayout rootView, @NonNull View divBig,
      @NonNull View divSmall, @NonNull ImageView imgMail, @NonNull LamboTextView txtMail,
      @NonNull LamboTextView txtName, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.divBig = divBig;
    this.divSmall = divSmall;
    this.imgMail = imgMail;
    this.txtMail = txtMail;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquadraCorseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquadraCorseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below does it, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_squadra_corse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquadraCorseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.divBig;
      // The two divider fields are typed as plain View, so any view class with these ids passes;
      // the typed lookups that follow throw ClassCastException if the class does not match.
      View divBig = ViewBindings.findChildViewById(rootView, id);
      if (divBig == null) {
        break missingId;
      }

      // Because lookups run in this order, with both divSmall and txtMail missing only divSmall is
      // reported.
      id = R.id.divSmall;
      View divSmall = ViewBindings.findChildViewById(rootView, id);
      if (divSmall == null) {
        break missingId;
      }

      id = R.id.imgMail;
      ImageView imgMail = ViewBindings.findChildViewById(rootView, id);
      if (imgMail == null) {
        break missingId;
      }

      id = R.id.txtMail;
      LamboTextView txtMail = ViewBindings.findChildViewById(rootView, id);
      if (txtMail == null) {
        break missingId;
      }

      id = R.id.txtName;
      LamboTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, even after every
      // child was found.
      return new ItemSquadraCorseBinding((ConstraintLayout) rootView, divBig, divSmall, imgMail,
          txtMail, txtName, txtTitle);
    }
    // The resource name of the id held when the block was left goes into the message instead of
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
