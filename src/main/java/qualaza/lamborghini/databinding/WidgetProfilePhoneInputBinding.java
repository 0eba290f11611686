/*
 * Wraps the inflated phone-input layout so its children are reached through final fields instead
 * of repeated lookups. The layout is a ConstraintLayout holding an EditText, a flag image, three
 * LamboTextView labels, two divider views and a guideline. Both inflate overloads end in bind,
 * which finds every child once. A binding exists only when all eight children are found; otherwise
 * bind throws and no instance is made.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetProfilePhoneInputBinding implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot; bind casts the passed view to ConstraintLayout, so
   * a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divPhone;

  @NonNull
  public final View divPrefix;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final LamboTextView txtError;

  @NonNull
  public final LamboTextView txtPrefix;

  @NonNull
  public final LamboTextView txtTitle;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null; it only stores what it is given.
   */
  private WidgetProfilePhoneInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divPhone, @NonNull View divPrefix, @NonNull EditText etPhone,
      @NonNull Guideline guideline, @NonNull ImageView imgFlag, @NonNull LamboTextView txtError,
      @NonNull LamboTextView txtPrefix, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.divPhone = divPhone;
    this.divPrefix = divPrefix;
    this.etPhone = etPhone;
    this.guideline = guideline;
    this.imgFlag = imgFlag;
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
  public static WidgetProfilePhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its layout_ attributes have no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfilePhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs, while a
    // non-null parent still lets the inflater build matching layout params. If attachToParent is
    // true and parent is null, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_profile_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfilePhoneInputBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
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

      // This cast runs only after all eight lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view exception below.
      return new WidgetProfilePhoneInputBinding((ConstraintLayout) rootView, divPhone, divPrefix,
          etPhone, guideline, imgFlag, txtError, txtPrefix, txtTitle);
    }
    // Example: if divPhone and divPrefix are found but etPhone is not, id still holds
    // R.id.etPhone, and getResourceName turns it into a package:id/etPhone style name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
