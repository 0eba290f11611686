/*
 * Holds typed references to the six child views of the dialog_biometric_auth layout and to its
 * ConstraintLayout root. Callers obtain it through inflate, which inflates the layout and passes
 * the root to bind, or by calling bind on a view they already have. bind checks each required ID
 * in order and throws naming the first one with no view. It requires closeButton, which
 * DialogBiometricAuthLandscapeBinding does not, so this binding cannot be built from a layout that
 * lacks that button.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;

public final class DialogBiometricAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView biometricAuthImage;

  @NonNull
  public final LamboButton btnAccept;

  @NonNull
  public final LamboButton btnDecline;

  /**
   * The one field this class has that DialogBiometricAuthLandscapeBinding lacks; bind fails
   * without a view carrying this ID.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private DialogBiometricAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView biometricAuthImage, @NonNull LamboButton btnAccept,
      @NonNull LamboButton btnDecline, @NonNull ImageView closeButton,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.biometricAuthImage = biometricAuthImage;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.closeButton = closeButton;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBiometricAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout_ attributes take effect only once the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBiometricAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_biometric_auth, parent, false);
    // The inflater never attaches the view itself, so root stays the inflated view that bind
    // searches. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBiometricAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its ID in id, so a break leaves id naming the missing view.
    missingId: {
      id = R.id.biometricAuthImage;
      ImageView biometricAuthImage = ViewBindings.findChildViewById(rootView, id);
      if (biometricAuthImage == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      LamboButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      LamboButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      // Example: given the landscape layout, which has no closeButton, the three lookups above
      // succeed. id is then R.id.closeButton when the break happens, so the exception names
      // closeButton.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogBiometricAuthBinding((ConstraintLayout) rootView, biometricAuthImage,
          btnAccept, btnDecline, closeButton, description, title);
    }
    // getResourceName gives the readable package:type/entry name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
