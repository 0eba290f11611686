/*
 * Binds the location_permission_dialog layout, whose six children are all required: two buttons,
 * an image, a toolbar and two text views. The inflate overloads create the view tree and pass its
 * root to bind. bind looks up the six ids in order and builds the binding with a ConstraintLayout
 * root only if every one resolves to a view of the declared type; otherwise it throws, naming the
 * first id that is missing.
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
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Instances come only from bind, so each public field is non-null and points into the same view
 * tree that getRoot returns.
 */
public final class LocationPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnFirst;

  @NonNull
  public final LamboMaterialButton btnSecond;

  @NonNull
  public final ImageView icmap;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTitle;

  private LocationPermissionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnFirst, @NonNull LamboMaterialButton btnSecond,
      @NonNull ImageView icmap, @NonNull LamboToolbar toolbar, @NonNull LamboTextView tvSubtitle,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.icmap = icmap;
    this.toolbar = toolbar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not the parent, reaches bind; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.location_permission_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPermissionDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnFirst;
      // The generic lookup result is cast to LamboMaterialButton at this assignment, so a view
      // with this id but of another type fails with ClassCastException instead of the missing-view
      // error.
      LamboMaterialButton btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btnSecond;
      LamboMaterialButton btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.icmap;
      ImageView icmap = ViewBindings.findChildViewById(rootView, id);
      if (icmap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar id is typed as LamboToolbar here, while FragmentYourExperienceTermsBinding
      // types its toolbar as ConstraintLayout, so the same id name can stand for different view
      // types in different layouts.
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all six lookups have passed; the cast assumes the root view is a
      // ConstraintLayout.
      return new LocationPermissionDialogBinding((ConstraintLayout) rootView, btnFirst, btnSecond,
          icmap, toolbar, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with btnFirst and icmap both absent, the first check breaks out while id equals
    // R.id.btnFirst, so only btnFirst is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
