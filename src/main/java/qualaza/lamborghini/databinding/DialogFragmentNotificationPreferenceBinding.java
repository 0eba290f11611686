/*
 * Binds the seven views of the notification-preference dialog layout to typed fields. An inflate
 * overload parses the layout and passes the root to bind, which checks btnCustomize through
 * txtWelcome in a fixed order. The first missing id ends the search with a NullPointerException
 * naming that id. Otherwise the private constructor stores all seven views together with the root.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * A {@link ViewBinding} subclass for the layout {@code dialog_fragment_notification_preference}.
 */
public final class DialogFragmentNotificationPreferenceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and set by casting bind's argument, so bind requires a
   * ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the private constructor, which bind calls only
   * after each lookup has returned a view.
   */
  @NonNull
  public final LamboButton btnCustomize;

  @NonNull
  public final LamboButton btnYes;

  /**
   * The Guideline is looked up and required like the visible views, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final ImageView imvIcNotification;

  @NonNull
  public final LamboTextView txtMaybeLater;

  @NonNull
  public final LamboTextView txtWantActivateNotification;

  @NonNull
  public final LamboTextView txtWelcome;

  private DialogFragmentNotificationPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnCustomize, @NonNull LamboButton btnYes,
      @NonNull Guideline guideline16, @NonNull ImageView imvIcNotification,
      @NonNull LamboTextView txtMaybeLater,
      @NonNull LamboTextView txtWantActivateNotification, @NonNull LamboTextView txtWelcome) {
    this.rootView = rootView;
    this.btnCustomize = btnCustomize;
    this.btnYes = btnYes;
    this.guideline16 = guideline16;
    this.imvIcNotification = imvIcNotification;
    this.txtMaybeLater = txtMaybeLater;
    this.txtWantActivateNotification = txtWantActivateNotification;
    this.txtWelcome = txtWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentNotificationPreferenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the root is parsed with no parent layout params and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentNotificationPreferenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView below instead of through the inflater keeps the return value the
    // layout root; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_notification_preference, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentNotificationPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first null, so when several views are missing only the earliest one in
      // this order is reported.
      id = R.id.btnCustomize;
      LamboButton btnCustomize = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomize == null) {
        break missingId;
      }

      id = R.id.btnYes;
      LamboButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.imvIcNotification;
      ImageView imvIcNotification = ViewBindings.findChildViewById(rootView, id);
      if (imvIcNotification == null) {
        break missingId;
      }

      id = R.id.txtMaybeLater;
      LamboTextView txtMaybeLater = ViewBindings.findChildViewById(rootView, id);
      if (txtMaybeLater == null) {
        break missingId;
      }

      id = R.id.txtWantActivateNotification;
      LamboTextView txtWantActivateNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtWantActivateNotification == null) {
        break missingId;
      }

      id = R.id.txtWelcome;
      LamboTextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcome == null) {
        break missingId;
      }

      // Every argument is non-null here because each of the seven checks above passed.
      return new DialogFragmentNotificationPreferenceBinding((ConstraintLayout) rootView,
          btnCustomize, btnYes, guideline16, imvIcNotification, txtMaybeLater,
          txtWantActivateNotification, txtWelcome);
    }
    // id holds the failed lookup. With btnCustomize, btnYes and guideline16 present but
    // imvIcNotification absent, the message carries the resource name of R.id.imvIcNotification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
