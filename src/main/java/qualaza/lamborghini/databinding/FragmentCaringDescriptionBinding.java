/*
 * Wraps the fragment_caring_description layout, whose one editable field is a TextInputEditText,
 * and exposes it with the labels, toolbar and confirm button as typed final fields. Both inflate
 * variants build the tree and pass its root to bind. bind resolves the ten required children by id
 * before the private constructor is called. The instance keeps only these final references, so it
 * belongs to the one tree it was bound from.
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

/**
 * An instance exists only after every lookup in bind has succeeded, so none of its fields is ever
 * null.
 */
public final class FragmentCaringDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboTextView edtvHint;

  /**
   * The only editable input in this binding; it is looked up through the id et_message.
   */
  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final View vToolbarBottomDivider;

  /**
   * Private, so bind is the only path to an instance, and all arguments are guaranteed to be
   * descendants of rootView.
   */
  private FragmentCaringDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboTextView edtvHint,
      @NonNull TextInputEditText etMessage, @NonNull LamboImageView ivToolbarIcon,
      @NonNull View separator, @NonNull LamboTextView subtitle, @NonNull LamboTextView title,
      @NonNull View vToolbarBottomDivider) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.clToolbar = clToolbar;
    this.edtvHint = edtvHint;
    this.etMessage = etMessage;
    this.ivToolbarIcon = ivToolbarIcon;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
    this.vToolbarBottomDivider = vToolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaringDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaringDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.fragment_caring_description, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before any
      // view lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaringDescriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow field order, and the first null exits with id set to that view. For example,
    // if et_message is missing, id holds R.id.et_message, and subtitle, title and the rest are
    // never searched.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.edtvHint;
      LamboTextView edtvHint = ViewBindings.findChildViewById(rootView, id);
      if (edtvHint == null) {
        break missingId;
      }

      id = R.id.et_message;
      // The assignment fixes the cast inside findChildViewById, so a plain view with this id
      // throws ClassCastException instead of taking the break.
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

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vToolbarBottomDivider;
      View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBottomDivider == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast then requires the layout's top
      // element to be a ConstraintLayout.
      return new FragmentCaringDescriptionBinding((ConstraintLayout) rootView, bottomLayout,
          btnConfirm, clToolbar, edtvHint, etMessage, ivToolbarIcon, separator, subtitle, title,
          vToolbarBottomDivider);
    }
    // getResourceName expands the failing id into its package:type/entry name, and the unchecked
    // exception below carries that name to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
