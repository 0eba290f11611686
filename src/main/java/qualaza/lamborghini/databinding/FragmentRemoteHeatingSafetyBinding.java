/*
 * Binds R.layout.fragment_remote_heating_safety. inflate creates the tree; bind then resolves six
 * child views by id and also exposes the root itself as remoteheating. If any id is absent, bind
 * throws NullPointerException carrying the resource name of the first missing one. Instances come
 * only from bind, with every field set.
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
import qualaza.lamborghini.widgets.CustomButtonWithSpinner;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentRemoteHeatingSafetyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView bodyDescription;

  @NonNull
  public final CustomButtonWithSpinner btnLoadNextView;

  @NonNull
  public final ImageView icon;

  /**
   * Refers to the same object as rootView, not a child, so getRoot and this field return one
   * instance.
   */
  @NonNull
  public final ConstraintLayout remoteheating;

  @NonNull
  public final LamboTextView safetyFirst;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView warning;

  private FragmentRemoteHeatingSafetyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView bodyDescription,
      @NonNull CustomButtonWithSpinner btnLoadNextView, @NonNull ImageView icon,
      @NonNull ConstraintLayout remoteheating, @NonNull LamboTextView safetyFirst,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView warning) {
    this.rootView = rootView;
    this.bodyDescription = bodyDescription;
    this.btnLoadNextView = btnLoadNextView;
    this.icon = icon;
    this.remoteheating = remoteheating;
    this.safetyFirst = safetyFirst;
    this.toolbar = toolbar;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteHeatingSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing resolves the root's layout params and the result is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteHeatingSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach stays false so bind receives the layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_remote_heating_safety, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteHeatingSafetyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bodyDescription;
      LamboTextView bodyDescription = ViewBindings.findChildViewById(rootView, id);
      if (bodyDescription == null) {
        break missingId;
      }

      id = R.id.btnLoadNextView;
      CustomButtonWithSpinner btnLoadNextView = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadNextView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is taken directly with no lookup, so id still holds R.id.icon here. This cast
      // runs before safetyFirst, toolbar and warning are checked, so a root that is not a
      // ConstraintLayout throws ClassCastException even if later views are missing.
      ConstraintLayout remoteheating = (ConstraintLayout) rootView;

      id = R.id.safetyFirst;
      LamboTextView safetyFirst = ViewBindings.findChildViewById(rootView, id);
      if (safetyFirst == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.warning;
      LamboTextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The earlier cast of the same root has already succeeded, so this one cannot fail.
      return new FragmentRemoteHeatingSafetyBinding((ConstraintLayout) rootView, bodyDescription,
          btnLoadNextView, icon, remoteheating, safetyFirst, toolbar, warning);
    }
    // Names the id left in id by the failed lookup, for example R.id.toolbar if the toolbar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
