/*
 * Binds the five views of the localization-preference dialog layout to typed fields. Inflating
 * hands the parsed root to bind, which fetches btnYes, guideline16, imvIcNotification,
 * txtWantActivateLocation and txtWelcome in that order. bind throws at the first missing view, so
 * a returned binding always has all fields set.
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
 * A {@link ViewBinding} subclass for the layout {@code dialog_fragment_localization_preference}.
 */
public final class DialogFragmentLocalizationPreferenceBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot and filled by casting bind's argument, so the layout root must
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnYes;

  /**
   * Guideline is a ConstraintLayout helper, yet it is bound and checked like the visible views, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final ImageView imvIcNotification;

  @NonNull
  public final LamboTextView txtWantActivateLocation;

  @NonNull
  public final LamboTextView txtWelcome;

  private DialogFragmentLocalizationPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnYes, @NonNull Guideline guideline16,
      @NonNull ImageView imvIcNotification, @NonNull LamboTextView txtWantActivateLocation,
      @NonNull LamboTextView txtWelcome) {
    this.rootView = rootView;
    this.btnYes = btnYes;
    this.guideline16 = guideline16;
    this.imvIcNotification = imvIcNotification;
    this.txtWantActivateLocation = txtWantActivateLocation;
    this.txtWelcome = txtWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLocalizationPreferenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLocalizationPreferenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; attaching is done separately so the method
    // still returns the layout root.
    View root = inflater.inflate(R.layout.dialog_fragment_localization_preference, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLocalizationPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which id the error reports when several are missing:
      // only the first absent one in this sequence is named.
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

      id = R.id.txtWantActivateLocation;
      LamboTextView txtWantActivateLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtWantActivateLocation == null) {
        break missingId;
      }

      id = R.id.txtWelcome;
      LamboTextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcome == null) {
        break missingId;
      }

      return new DialogFragmentLocalizationPreferenceBinding((ConstraintLayout) rootView, btnYes,
          guideline16, imvIcNotification, txtWantActivateLocation, txtWelcome);
    }
    // Reached only through a break, with id naming the failed lookup. For example, a layout
    // lacking txtWelcome passes the first four checks and reports the resource name of
    // R.id.txtWelcome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
