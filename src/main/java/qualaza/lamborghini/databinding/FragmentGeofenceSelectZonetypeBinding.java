/*
 * Binds the fragment_geofence_select_zonetype layout, holding its ConstraintLayout root and nine
 * children: a Guideline, image views, a map container frame, text views and a toolbar. Either
 * inflate overload builds the hierarchy and passes the root to bind, which fetches the nine
 * children by id in the order they are declared. If a child is missing, binding ends with a
 * NullPointerException naming that id, and no holder is created. A complete set goes to the
 * private constructor, which only stores the references.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentGeofenceSelectZonetypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is a required child like the others, so a layout without it cannot be bound at
   * all.
   */
  @NonNull
  public final Guideline guideline28;

  @NonNull
  public final ImageView imvNext;

  @NonNull
  public final AppCompatImageView ivForbidden;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final AppCompatImageView mapPlaceHolder;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtForbidden;

  @NonNull
  public final LamboTextView txtGeofenceExplain;

  private FragmentGeofenceSelectZonetypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline28, @NonNull ImageView imvNext,
      @NonNull AppCompatImageView ivForbidden, @NonNull FrameLayout mapContainer,
      @NonNull AppCompatImageView mapPlaceHolder, @NonNull LamboTextView title,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtForbidden,
      @NonNull LamboTextView txtGeofenceExplain) {
    this.rootView = rootView;
    this.guideline28 = guideline28;
    this.imvNext = imvNext;
    this.ivForbidden = ivForbidden;
    this.mapContainer = mapContainer;
    this.mapPlaceHolder = mapPlaceHolder;
    this.title = title;
    this.toolbar = toolbar;
    this.txtForbidden = txtForbidden;
    this.txtGeofenceExplain = txtGeofenceExplain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeofenceSelectZonetypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's XML layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeofenceSelectZonetypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the returned view is the inflated root; the parent only
    // supplies the kind of layout params to generate.
    View root = inflater.inflate(R.layout.fragment_geofence_select_zonetype, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeofenceSelectZonetypeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to a single error path that reports the missing view id.
    int id;
    missingId: {
      id = R.id.guideline28;
      Guideline guideline28 = ViewBindings.findChildViewById(rootView, id);
      if (guideline28 == null) {
        break missingId;
      }

      id = R.id.imvNext;
      ImageView imvNext = ViewBindings.findChildViewById(rootView, id);
      if (imvNext == null) {
        break missingId;
      }

      id = R.id.ivForbidden;
      // ivForbidden and mapPlaceHolder are both typed AppCompatImageView, while imvNext needs only
      // an ImageView, so each lookup accepts any subclass of its own declared type.
      AppCompatImageView ivForbidden = ViewBindings.findChildViewById(rootView, id);
      if (ivForbidden == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapPlaceHolder;
      AppCompatImageView mapPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceHolder == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A view with this id whose class is not LamboToolbar causes a ClassCastException at this
      // assignment, not the missing-view message.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtForbidden;
      LamboTextView txtForbidden = ViewBindings.findChildViewById(rootView, id);
      if (txtForbidden == null) {
        break missingId;
      }

      id = R.id.txtGeofenceExplain;
      LamboTextView txtGeofenceExplain = ViewBindings.findChildViewById(rootView, id);
      if (txtGeofenceExplain == null) {
        break missingId;
      }

      // All nine references are non-null at this point; the cast requires the layout's root
      // element to be a ConstraintLayout.
      return new FragmentGeofenceSelectZonetypeBinding((ConstraintLayout) rootView, guideline28,
          imvNext, ivForbidden, mapContainer, mapPlaceHolder, title, toolbar, txtForbidden,
          txtGeofenceExplain);
    }
    // id holds the first failed lookup in the order above. For example, a missing guideline
    // reports "qualaza.lamborghini:id/guideline28".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
