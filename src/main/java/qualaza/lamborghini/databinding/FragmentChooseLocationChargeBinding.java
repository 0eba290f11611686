/*
 * Binds the fragment_choose_location_charge layout to typed fields. inflate builds the view tree
 * from the layout resource and passes its root to bind, which looks up twelve required children in
 * alphabetical order of their ids and gives them to the private constructor. Callers then use the
 * public final fields and getRoot. A binding exists only when every child was found and the root
 * is a ConstraintLayout; otherwise bind throws and nothing is returned.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * Each instance is tied to one inflated tree, and its fields are never reassigned after
 * construction.
 */
public final class FragmentChooseLocationChargeBinding implements ViewBinding {
  /**
   * Top of the bound tree, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final LamboImageView carPosition;

  @NonNull
  public final LamboTextView description;

  /**
   * Declared as plain EditText, so any EditText subclass in the layout matches; a view of another
   * type under this id fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final AppCompatImageView mapPlaceHolder;

  @NonNull
  public final LamboImageView modifyTitle;

  @NonNull
  public final AppCompatImageView search;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtSearch;

  @NonNull
  public final LamboImageView userPosition;

  /**
   * Takes the views in the same order bind checks them and performs no checks of its own.
   */
  private FragmentChooseLocationChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull LamboImageView carPosition, @NonNull LamboTextView description,
      @NonNull EditText edtTitle, @NonNull FragmentContainerView mapContainer,
      @NonNull AppCompatImageView mapPlaceHolder, @NonNull LamboImageView modifyTitle,
      @NonNull AppCompatImageView search, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtSearch, @NonNull LamboImageView userPosition) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.carPosition = carPosition;
    this.description = description;
    this.edtTitle = edtTitle;
    this.mapContainer = mapContainer;
    this.mapPlaceHolder = mapPlaceHolder;
    this.modifyTitle = modifyTitle;
    this.search = search;
    this.toolbar = toolbar;
    this.txtSearch = txtSearch;
    this.userPosition = userPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseLocationChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is created without parent LayoutParams
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseLocationChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root itself, which bind
    // needs; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_choose_location_charge, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseLocationChargeBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // findChildViewById looks among rootView's descendants, not at rootView itself, and returns
    // null when nothing matches; each null breaks out of this block with id still set to the id
    // that was just tried.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The resource id is btn_confirm while the field is btnConfirm, so searching the layout for
      // the field name will not find it; renaming the id in the layout means changing this line
      // too.
      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.carPosition;
      LamboImageView carPosition = ViewBindings.findChildViewById(rootView, id);
      if (carPosition == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapPlaceHolder;
      AppCompatImageView mapPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceHolder == null) {
        break missingId;
      }

      id = R.id.modifyTitle;
      LamboImageView modifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (modifyTitle == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      LamboTextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.userPosition;
      LamboImageView userPosition = ViewBindings.findChildViewById(rootView, id);
      if (userPosition == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast fails with ClassCastException if
      // the root is some other view type.
      return new FragmentChooseLocationChargeBinding((ConstraintLayout) rootView, bottomLayout,
          btnConfirm, carPosition, description, edtTitle, mapContainer, mapPlaceHolder, modifyTitle,
          search, toolbar, txtSearch, userPosition);
    }
    // Example: with mapPlaceHolder missing, the six lookups before it succeed, the break leaves id
    // = R.id.mapPlaceHolder, and the message ends with that resource's "package:id/mapPlaceHolder"
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
