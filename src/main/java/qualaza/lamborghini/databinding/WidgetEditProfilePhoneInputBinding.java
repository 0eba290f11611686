/*
 * Binds widget_edit_profile_phone_input, giving its ConstraintLayout root and ten children as
 * typed public final fields, including an EditText, a Guideline and plain View dividers. Callers
 * inflate through the two inflate methods, which end in bind, or call bind on a view they already
 * have. bind resolves the ten ids in field order and constructs the binding only after the last
 * one is found; the first missing id stops it with a NullPointerException that names it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetEditProfilePhoneInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPrefixContainer;

  @NonNull
  public final View divPhone;

  @NonNull
  public final View divPrefix;

  @NonNull
  public final EditText etPhone;

  /**
   * A Guideline is still a View with an id, so bind finds it the same way as the other children.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Plain ImageView, unlike the LamboImageView below; each lookup result is cast to whichever type
   * its field declares.
   */
  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final LamboImageView ivGoldExagon;

  @NonNull
  public final LamboTextView txtError;

  @NonNull
  public final LamboTextView txtPrefix;

  @NonNull
  public final LamboTextView txtTitle;

  private WidgetEditProfilePhoneInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrefixContainer, @NonNull View divPhone, @NonNull View divPrefix,
      @NonNull EditText etPhone, @NonNull Guideline guideline, @NonNull ImageView imgFlag,
      @NonNull LamboImageView ivGoldExagon, @NonNull LamboTextView txtError,
      @NonNull LamboTextView txtPrefix, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.clPrefixContainer = clPrefixContainer;
    this.divPhone = divPhone;
    this.divPrefix = divPrefix;
    this.etPhone = etPhone;
    this.guideline = guideline;
    this.imgFlag = imgFlag;
    this.ivGoldExagon = ivGoldExagon;
    this.txtError = txtError;
    this.txtPrefix = txtPrefix;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditProfilePhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditProfilePhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation; addView attaches when requested and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_edit_profile_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditProfilePhoneInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clPrefixContainer;
      ConstraintLayout clPrefixContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPrefixContainer == null) {
        break missingId;
      }

      id = R.id.divPhone;
      View divPhone = ViewBindings.findChildViewById(rootView, id);
      if (divPhone == null) {
        break missingId;
      }

      id = R.id.divPrefix;
      View divPrefix = ViewBindings.findChildViewById(rootView, id);
      if (divPrefix == null) {
        break missingId;
      }

      id = R.id.etPhone;
      // findChildViewById is generic, so the result is cast to EditText on assignment; a view with
      // this id of another type throws ClassCastException instead of reaching the null check.
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgFlag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.ivGoldExagon;
      LamboImageView ivGoldExagon = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldExagon == null) {
        break missingId;
      }

      id = R.id.txtError;
      LamboTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtPrefix;
      LamboTextView txtPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtPrefix == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Unlike the bindings with a main field, the root is cast only here, after all ten lookups,
      // so a missing child is reported before a root of the wrong type.
      return new WidgetEditProfilePhoneInputBinding((ConstraintLayout) rootView, clPrefixContainer,
          divPhone, divPrefix, etPhone, guideline, imgFlag, ivGoldExagon, txtError, txtPrefix,
          txtTitle);
    }
    // Example: if clPrefixContainer, divPhone and divPrefix are found but etPhone is not, id holds
    // R.id.etPhone, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
