/*
 * Holds typed references to the three text views in the dialog_bottom layout, whose root must be a
 * LinearLayout. inflate inflates the layout and hands its root to bind. bind finds each ID in turn
 * and either builds the binding or throws naming the first missing one.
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

public final class DialogBottomBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type and bind's cast fails on any other root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LamboTextView btnCancelDialog;

  @NonNull
  public final LamboTextView btnDelete;

  @NonNull
  public final LamboTextView btnSave;

  private DialogBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LamboTextView btnCancelDialog, @NonNull LamboTextView btnDelete,
      @NonNull LamboTextView btnSave) {
    this.rootView = rootView;
    this.btnCancelDialog = btnCancelDialog;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; it is attached just below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.btnCancelDialog;
      LamboTextView btnCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDialog == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LamboTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      LamboTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Example: if all three IDs exist but the root is a ConstraintLayout, this cast throws
      // ClassCastException, not the missing-view exception.
      return new DialogBottomBinding((LinearLayout) rootView, btnCancelDialog, btnDelete, btnSave);
    }
    // Only a failed lookup reaches this point. The resource name replaces the raw integer in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
