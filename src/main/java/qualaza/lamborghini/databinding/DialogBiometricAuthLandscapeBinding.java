/*
 * Holds typed references to the five child views of the dialog_biometric_auth_landscape layout and
 * to its ConstraintLayout root. inflate inflates that layout and passes the root to bind. bind
 * resolves each required ID in order and throws naming the first that is missing. Unlike
 * DialogBiometricAuthBinding, it does not look up closeButton, so bind succeeds on any
 * ConstraintLayout-rooted view containing these five IDs, extra views included.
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

public final class DialogBiometricAuthLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView biometricAuthImage;

  @NonNull
  public final LamboButton btnAccept;

  @NonNull
  public final LamboButton btnDecline;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Called only by bind, once every reference has been found. It stores the references without
   * further checks.
   */
  private DialogBiometricAuthLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView biometricAuthImage, @NonNull LamboButton btnAccept,
      @NonNull LamboButton btnDecline, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.biometricAuthImage = biometricAuthImage;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBiometricAuthLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not applied until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBiometricAuthLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_biometric_auth_landscape, parent, false);
    // The view is attached here, not by the inflater, so that root is the inflated view and not
    // the parent. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBiometricAuthLandscapeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id first, so after a break id holds the failed ID.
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

      // Example: if description is absent, the three lookups above pass and the exception names
      // description. title is never checked in that call.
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

      // Reached only when all five lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new DialogBiometricAuthLandscapeBinding((ConstraintLayout) rootView, biometricAuthImage,
          btnAccept, btnDecline, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
