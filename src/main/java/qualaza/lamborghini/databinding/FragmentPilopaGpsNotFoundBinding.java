/*
 * Binds R.layout.fragment_pilopa_gps_not_found, turning its ConstraintLayout root and eight
 * descendants into final public fields that callers use without their own id lookups. The two
 * inflate overloads create the hierarchy and pass its root to bind, and bind can also be called on
 * a root inflated elsewhere. bind searches for the views one at a time and constructs the binding
 * only if every one is found. Otherwise it throws NullPointerException carrying the resource name
 * of the first absent id.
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
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentPilopaGpsNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBackArrow;

  @NonNull
  public final ImageView buttonForward;

  @NonNull
  public final LamboMaterialButton buttonOpenSettings;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final LamboTextView textGPSActivationDesc;

  @NonNull
  public final TextView textGPSActivationStatus;

  @NonNull
  public final LamboTextView textGPSActivationTitle;

  @NonNull
  public final LamboTextView textTitleToolbar;

  /**
   * The constructor is private, so an instance exists only after bind has found every view. Its
   * parameter order matches the lookup order there.
   */
  private FragmentPilopaGpsNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonBackArrow, @NonNull ImageView buttonForward,
      @NonNull LamboMaterialButton buttonOpenSettings, @NonNull ConstraintLayout layoutToolbar,
      @NonNull LamboTextView textGPSActivationDesc, @NonNull TextView textGPSActivationStatus,
      @NonNull LamboTextView textGPSActivationTitle, @NonNull LamboTextView textTitleToolbar) {
    this.rootView = rootView;
    this.buttonBackArrow = buttonBackArrow;
    this.buttonForward = buttonForward;
    this.buttonOpenSettings = buttonOpenSettings;
    this.layoutToolbar = layoutToolbar;
    this.textGPSActivationDesc = textGPSActivationDesc;
    this.textGPSActivationStatus = textGPSActivationStatus;
    this.textGPSActivationTitle = textGPSActivationTitle;
    this.textTitleToolbar = textTitleToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, so the binding and the inflated hierarchy share
    // one root.
    return rootView;
  }

  @NonNull
  public static FragmentPilopaGpsNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false). The result is attached to no container and
    // gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilopaGpsNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params suited to parent
    // while still returning the root itself to bind. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_pilopa_gps_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPilopaGpsNotFoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // For example, a layout without textGPSActivationStatus passes five lookups. The sixth stores
    // R.id.textGPSActivationStatus in id and breaks, so textGPSActivationTitle and
    // textTitleToolbar are never searched for.
    missingId: {
      id = R.id.buttonBackArrow;
      ImageView buttonBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackArrow == null) {
        break missingId;
      }

      id = R.id.buttonForward;
      ImageView buttonForward = ViewBindings.findChildViewById(rootView, id);
      if (buttonForward == null) {
        break missingId;
      }

      id = R.id.buttonOpenSettings;
      LamboMaterialButton buttonOpenSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenSettings == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.textGPSActivationDesc;
      LamboTextView textGPSActivationDesc = ViewBindings.findChildViewById(rootView, id);
      if (textGPSActivationDesc == null) {
        break missingId;
      }

      id = R.id.textGPSActivationStatus;
      TextView textGPSActivationStatus = ViewBindings.findChildViewById(rootView, id);
      if (textGPSActivationStatus == null) {
        break missingId;
      }

      id = R.id.textGPSActivationTitle;
      LamboTextView textGPSActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGPSActivationTitle == null) {
        break missingId;
      }

      id = R.id.textTitleToolbar;
      LamboTextView textTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textTitleToolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all eight children are confirmed. A root of any other
      // type throws ClassCastException.
      return new FragmentPilopaGpsNotFoundBinding((ConstraintLayout) rootView, buttonBackArrow,
          buttonForward, buttonOpenSettings, layoutToolbar, textGPSActivationDesc,
          textGPSActivationStatus, textGPSActivationTitle, textTitleToolbar);
    }
    // The resource name, in package:type/entry form, identifies the one missing view. The
    // NullPointerException it feeds signals a mismatch between layout and binding, not a null
    // argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
