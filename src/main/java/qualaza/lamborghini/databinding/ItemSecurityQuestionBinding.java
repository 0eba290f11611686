/*
 * Provides a typed holder for the item_security_question layout, which must have a
 * ConstraintLayout root with three required descendants. Both inflate overloads build the view
 * tree and defer to bind, which checks the children in a fixed order and stops at the first one it
 * cannot find. In that case it throws a NullPointerException naming that id; otherwise it returns
 * a binding whose fields are all non-null.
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

public final class ItemSecurityQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvCheck;

  @NonNull
  public final View lineView;

  @NonNull
  public final LamboTextView txtSecurityQuestion;

  private ItemSecurityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvCheck, @NonNull View lineView,
      @NonNull LamboTextView txtSecurityQuestion) {
    this.rootView = rootView;
    this.imvCheck = imvCheck;
    this.lineView = lineView;
    this.txtSecurityQuestion = txtSecurityQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_security_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecurityQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imvCheck;
      // The lookup covers descendants only; a child whose class does not match the declared type
      // fails with ClassCastException at this assignment.
      ImageView imvCheck = ViewBindings.findChildViewById(rootView, id);
      if (imvCheck == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestion;
      LamboTextView txtSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestion == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemSecurityQuestionBinding((ConstraintLayout) rootView, imvCheck, lineView,
          txtSecurityQuestion);
    }
    // With imvCheck present but lineView absent, id is R.id.lineView here, and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
