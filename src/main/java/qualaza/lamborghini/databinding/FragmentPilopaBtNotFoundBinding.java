/*
 * Binds R.layout.fragment_pilopa_bt_not_found, exposing its ConstraintLayout root and eight
 * descendants as final public fields. The descendants are two ImageViews, a material button, a
 * nested ConstraintLayout, a plain TextView and three text views from the app's widgets package.
 * inflate builds the hierarchy and hands its root to bind. bind looks up each view by id in
 * declaration order and either returns a complete binding or throws NullPointerException naming
 * the first id it could not find. The view set and lookup order match
 * FragmentPilopaGpsNotFoundBinding except for the three activation text ids.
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

public final class FragmentPilopaBtNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBackArrow;

  @NonNull
  public final ImageView buttonForward;

  @NonNull
  public final LamboMaterialButton buttonOpenSettings;

  /**
   * This is a second ConstraintLayout found below the root, distinct from rootView though of the
   * same type. bind looks it up by id like any other child.
   */
  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final LamboTextView textBtActivationDesc;

  @NonNull
  public final TextView textBtActivationStatus;

  @NonNull
  public final LamboTextView textBtActivationTitle;

  @NonNull
  public final LamboTextView textTitleToolbar;

  private FragmentPilopaBtNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonBackArrow, @NonNull ImageView buttonForward,
      @NonNull LamboMaterialButton buttonOpenSettings, @NonNull ConstraintLayout layoutToolbar,
      @NonNull LamboTextView textBtActivationDesc, @NonNull TextView textBtActivationStatus,
      @NonNull LamboTextView textBtActivationTitle, @NonNull LamboTextView textTitleToolbar) {
    this.rootView = rootView;
    this.buttonBackArrow = buttonBackArrow;
    this.buttonForward = buttonForward;
    this.buttonOpenSettings = buttonOpenSettings;
    this.layoutToolbar = layoutToolbar;
    this.textBtActivationDesc = textBtActivationDesc;
    this.textBtActivationStatus = textBtActivationStatus;
    this.textBtActivationTitle = textBtActivationTitle;
    this.textTitleToolbar = textTitleToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the new root is detached and its XML layout_ attributes get no
   * container to produce layout params.
   */
  @NonNull
  public static FragmentPilopaBtNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPilopaBtNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs; with true
    // it would return parent. addView then attaches the root only when asked, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_pilopa_bt_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPilopaBtNotFoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in constructor-parameter order. For example, if buttonOpenSettings were missing,
    // the first two lookups succeed, id becomes R.id.buttonOpenSettings, and the break skips the
    // remaining five so that id alone is named.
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

      id = R.id.textBtActivationDesc;
      LamboTextView textBtActivationDesc = ViewBindings.findChildViewById(rootView, id);
      if (textBtActivationDesc == null) {
        break missingId;
      }

      id = R.id.textBtActivationStatus;
      TextView textBtActivationStatus = ViewBindings.findChildViewById(rootView, id);
      if (textBtActivationStatus == null) {
        break missingId;
      }

      id = R.id.textBtActivationTitle;
      LamboTextView textBtActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBtActivationTitle == null) {
        break missingId;
      }

      id = R.id.textTitleToolbar;
      LamboTextView textTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textTitleToolbar == null) {
        break missingId;
      }

      // The holder is built only after all eight views are found. The cast then fails with
      // ClassCastException unless the layout root is a ConstraintLayout.
      return new FragmentPilopaBtNotFoundBinding((ConstraintLayout) rootView, buttonBackArrow,
          buttonForward, buttonOpenSettings, layoutToolbar, textBtActivationDesc,
          textBtActivationStatus, textBtActivationTitle, textTitleToolbar);
    }
    // Turns the failing id into its resource name for the message. An id absent from the resources
    // would make this call throw Resources.NotFoundException rather than the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
