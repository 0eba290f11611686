/*
 * Provides a typed holder for the item_service_detail layout: a ConstraintLayout root with two
 * required text children. Each inflate overload inflates the layout resource and hands the root to
 * bind, which checks txtServiceText, then txtServiceTitle. bind throws a NullPointerException
 * naming the first id it cannot find; otherwise it returns a binding whose fields are all
 * non-null.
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

public final class ItemServiceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView txtServiceText;

  @NonNull
  public final LamboTextView txtServiceTitle;

  private ItemServiceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView txtServiceText, @NonNull LamboTextView txtServiceTitle) {
    this.rootView = rootView;
    this.txtServiceText = txtServiceText;
    this.txtServiceTitle = txtServiceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it, and a null parent with attachToParent
    // set to true would fail there.
    View root = inflater.inflate(R.layout.item_service_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.txtServiceText;
      // The search covers only views beneath the root; a matching id on a view of another class
      // throws ClassCastException at assignment.
      LamboTextView txtServiceText = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceText == null) {
        break missingId;
      }

      id = R.id.txtServiceTitle;
      LamboTextView txtServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemServiceDetailBinding((ConstraintLayout) rootView, txtServiceText,
          txtServiceTitle);
    }
    // If only txtServiceTitle is missing, id is R.id.txtServiceTitle here, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
