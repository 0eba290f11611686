/*
 * Binds the fragment_notification_green_services layout: a ConstraintLayout root with two buttons,
 * a description, an icon and a title. inflate builds the tree and hands it to bind, which finds
 * the five children by id and constructs the binding only when all are present. A missing child
 * throws a NullPointerException naming the first id not found.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentNotificationGreenServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two buttons are declared as different classes, so each lookup casts to its own type and a
   * layout swapping them would fail with ClassCastException.
   */
  @NonNull
  public final LamboButton btnMaybeLater;

  @NonNull
  public final LamboMaterialButton btnYes;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final LamboImageView icon;

  @NonNull
  public final LamboTextView title;

  private FragmentNotificationGreenServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnMaybeLater, @NonNull LamboMaterialButton btnYes,
      @NonNull LamboTextView description, @NonNull LamboImageView icon,
      @NonNull LamboTextView title) {
    // The constructor is private and called only from bind, so every field it sets is already
    // non-null.
    this.rootView = rootView;
    this.btnMaybeLater = btnMaybeLater;
    this.btnYes = btnYes;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationGreenServicesBinding inflate(
          @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationGreenServicesBinding inflate(
          @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not the parent; attaching is
    // done by addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification_green_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout whose root is a ConstraintLayout; otherwise the
   * constructor-call cast throws ClassCastException.
   */
  @NonNull
  public static FragmentNotificationGreenServicesBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves the missing view's id; if btnMaybeLater
      // and btnYes are found but description is not, id is R.id.description.
      id = R.id.btnMaybeLater;
      LamboButton btnMaybeLater = ViewBindings.findChildViewById(rootView, id);
      if (btnMaybeLater == null) {
        break missingId;
      }

      id = R.id.btnYes;
      LamboMaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      LamboImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentNotificationGreenServicesBinding((ConstraintLayout) rootView,
          btnMaybeLater, btnYes, description, icon, title);
    }
    // Reached only after a break; the id is turned into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
