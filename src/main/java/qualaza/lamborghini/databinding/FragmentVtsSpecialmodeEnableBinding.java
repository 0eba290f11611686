/*
 * Holds typed references to the views of the fragment_vts_specialmode_enable layout, whose root is
 * a ConstraintLayout. Callers obtain an instance from one of the inflate methods or by calling
 * bind on an inflated root. bind checks five child ids in a fixed order and stops at the first
 * absent one. When all are present, it passes them with the cast root to the private constructor.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentVtsSpecialmodeEnableBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Button btnVtsSpecialModeActivate;

  @NonNull public final ImageView imvBack;

  @NonNull public final SixButton sbtVtsSpecialMode;

  @NonNull public final LamboTextView txtVtsSpecialModeSubtitle;

  @NonNull public final LamboTextView txtVtsSpecialModeTitle;

  /**
   * Private; reached only from bind once every view has been found.
   */
  private FragmentVtsSpecialmodeEnableBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnVtsSpecialModeActivate, @NonNull ImageView imvBack,
      @NonNull SixButton sbtVtsSpecialMode, @NonNull LamboTextView txtVtsSpecialModeSubtitle,
      @NonNull LamboTextView txtVtsSpecialModeTitle) {
    this.rootView = rootView;
    this.btnVtsSpecialModeActivate = btnVtsSpecialModeActivate;
    this.imvBack = imvBack;
    this.sbtVtsSpecialMode = sbtVtsSpecialMode;
    this.txtVtsSpecialModeSubtitle = txtVtsSpecialModeSubtitle;
    this.txtVtsSpecialModeTitle = txtVtsSpecialModeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVtsSpecialmodeEnableBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVtsSpecialmodeEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself is returned for binding.
    View root = inflater.inflate(R.layout.fragment_vts_specialmode_enable, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVtsSpecialmodeEnableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so the first failure decides the message. For example,
    // with imvBack and sbtVtsSpecialMode both absent, imvBack is reported.
    missingId: {
      id = R.id.btnVtsSpecialModeActivate;
      // findChildViewById gives null when no view below rootView carries the id. A view of a
      // different class throws ClassCastException on the cast.
      Button btnVtsSpecialModeActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnVtsSpecialModeActivate == null) {
        break missingId;
      }

      id = R.id.imvBack;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.sbtVtsSpecialMode;
      SixButton sbtVtsSpecialMode = ViewBindings.findChildViewById(rootView, id);
      if (sbtVtsSpecialMode == null) {
        break missingId;
      }

      id = R.id.txtVtsSpecialModeSubtitle;
      LamboTextView txtVtsSpecialModeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtVtsSpecialModeSubtitle == null) {
        break missingId;
      }

      id = R.id.txtVtsSpecialModeTitle;
      LamboTextView txtVtsSpecialModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtVtsSpecialModeTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five views were found.
      return new FragmentVtsSpecialmodeEnableBinding((ConstraintLayout) rootView,
          btnVtsSpecialModeActivate, imvBack, sbtVtsSpecialMode, txtVtsSpecialModeSubtitle,
          txtVtsSpecialModeTitle);
    }
    // Converts the failing id into its full resource name, such as one ending in id/imvBack.
    // getResourceName throws if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends bind with this exception; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
