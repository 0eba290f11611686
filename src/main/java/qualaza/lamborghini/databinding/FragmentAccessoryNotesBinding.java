/*
 * Holds typed references to the root and ten child views of the fragment_accessory_notes layout,
 * so callers use fields instead of repeated id lookups. Either inflate overload builds the layout
 * and passes its root to bind, or bind can be called on a root inflated elsewhere. bind looks up
 * each required child in a fixed order and throws a NullPointerException naming the first one it
 * cannot find, so every instance it returns has all fields non-null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentAccessoryNotesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView tvAccessoryNotesSubtitle;

  @NonNull
  public final LamboTextView tvAccessoryNotesTitle;

  @NonNull
  public final LamboTextView tvEditTextHint;

  @NonNull
  public final View vToolbarBottomDivider;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private FragmentAccessoryNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull ConstraintLayout clToolbar, @NonNull TextInputEditText etMessage,
      @NonNull LamboImageView ivToolbarIcon, @NonNull View separator,
      @NonNull LamboTextView tvAccessoryNotesSubtitle, @NonNull LamboTextView tvAccessoryNotesTitle,
      @NonNull LamboTextView tvEditTextHint, @NonNull View vToolbarBottomDivider) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.clToolbar = clToolbar;
    this.etMessage = etMessage;
    this.ivToolbarIcon = ivToolbarIcon;
    this.separator = separator;
    this.tvAccessoryNotesSubtitle = tvAccessoryNotesSubtitle;
    this.tvAccessoryNotesTitle = tvAccessoryNotesTitle;
    this.tvEditTextHint = tvEditTextHint;
    this.vToolbarBottomDivider = vToolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, any layout_ attributes on the root are not turned into layout params, and the
   * root is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentAccessoryNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessoryNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false makes
    // inflate return the inflated root instead of parent, and bind needs that root; attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.fragment_accessory_notes, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessoryNotesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; a missing
    // et_message, for example, leaves id equal to R.id.et_message.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      // The field is btnConfirm but the lookup uses R.id.btn_confirm, so btn_confirm is the name
      // an error message would show.
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.et_message;
      TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvAccessoryNotesSubtitle;
      LamboTextView tvAccessoryNotesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessoryNotesSubtitle == null) {
        break missingId;
      }

      id = R.id.tvAccessoryNotesTitle;
      LamboTextView tvAccessoryNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessoryNotesTitle == null) {
        break missingId;
      }

      id = R.id.tvEditTextHint;
      LamboTextView tvEditTextHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTextHint == null) {
        break missingId;
      }

      id = R.id.vToolbarBottomDivider;
      View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBottomDivider == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root itself must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new FragmentAccessoryNotesBinding((ConstraintLayout) rootView, bottomLayout,
          btnConfirm, clToolbar, etMessage, ivToolbarIcon, separator, tvAccessoryNotesSubtitle,
          tvAccessoryNotesTitle, tvEditTextHint, vToolbarBottomDivider);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
