/*
 * Binds the accessory contact screen layout. It exposes its root and eleven children, such as the
 * confirm button, the toolbar, the contact-method list and the contact text, as final fields. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each child by ID
 * under the root in a fixed order. It builds the instance through the private constructor only
 * when none is missing. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentAccessoryContactBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the given view, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout clContactDescriptionContainer;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  /**
   * bind only locates this list; it sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rvContactMethods;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView tvAccessoryContactTitle;

  @NonNull
  public final LamboTextView tvContact;

  @NonNull
  public final View vToolbarBottomDivider;

  private FragmentAccessoryContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull ConstraintLayout clContactDescriptionContainer, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull RecyclerView rvContactMethods, @NonNull View separator,
      @NonNull LamboTextView tvAccessoryContactTitle, @NonNull LamboTextView tvContact,
      @NonNull View vToolbarBottomDivider) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.clContactDescriptionContainer = clContactDescriptionContainer;
    this.clMain = clMain;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.rvContactMethods = rvContactMethods;
    this.separator = separator;
    this.tvAccessoryContactTitle = tvAccessoryContactTitle;
    this.tvContact = tvContact;
    this.vToolbarBottomDivider = vToolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccessoryContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes produce no LayoutParams and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessoryContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than the parent,
    // which bind needs to search. The parent, if given, still supplies LayoutParams.
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_accessory_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessoryContactBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups go in field order and search the root's descendants, not the root itself. For
    // example, if both bottomLayout and tvContact are missing, only bottomLayout is named.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The button field is looked up by R.id.btn_confirm, so a missing button is reported under
      // that resource name, not as btnConfirm.
      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clContactDescriptionContainer;
      ConstraintLayout clContactDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContactDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.rvContactMethods;
      RecyclerView rvContactMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvContactMethods == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvAccessoryContactTitle;
      LamboTextView tvAccessoryContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessoryContactTitle == null) {
        break missingId;
      }

      id = R.id.tvContact;
      LamboTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.vToolbarBottomDivider;
      View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBottomDivider == null) {
        break missingId;
      }

      // The cast of the root happens only after all eleven lookups pass. A root of the wrong type
      // that also lacks a child fails with the NullPointerException first.
      return new FragmentAccessoryContactBinding((ConstraintLayout) rootView, bottomLayout,
          btnConfirm, clContactDescriptionContainer, clMain, clToolbar, ivToolbarIcon,
          rvContactMethods, separator, tvAccessoryContactTitle, tvContact, vToolbarBottomDivider);
    }
    // Reached only through a break. getResourceName turns the failing ID into package:type/entry
    // form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
