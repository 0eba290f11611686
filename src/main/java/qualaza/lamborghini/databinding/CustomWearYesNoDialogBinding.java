/*
 * Gives typed access to a yes/no dialog layout: a close image, title and message texts, and yes
 * and no buttons. Both inflate overloads end in bind, which resolves all five views under a
 * ConstraintLayout root in a fixed order and either builds the holder or throws naming the first
 * missing id. Fields are set once in the private constructor and are never null.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class CustomWearYesNoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LamboTextView message;

  @NonNull
  public final LamboButton noButton;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboButton yesButton;

  private CustomWearYesNoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull LamboTextView message, @NonNull LamboButton noButton,
      @NonNull LamboTextView title, @NonNull LamboButton yesButton) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.message = message;
    this.noButton = noButton;
    this.title = title;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWearYesNoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWearYesNoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is left to the flag, so the root is
    // never added twice.
    View root = inflater.inflate(R.layout.custom_wear_yes_no_dialog, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWearYesNoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is ivClose, message, no_button, title, yes_button; a layout missing both buttons
    // is reported as missing no_button, the earlier of the two.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.message;
      LamboTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no_button;
      LamboButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes_button;
      LamboButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new CustomWearYesNoDialogBinding((ConstraintLayout) rootView, ivClose, message,
          noButton, title, yesButton);
    }
    // Turns the integer id into its full resource name, so the exception shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
