/*
 * Binds widget_edit_profile_personal_info, exposing the ConstraintLayout root and its child views
 * as public final fields, where main is the root itself. Both inflate methods end in bind, which
 * searches for each child in field order and assigns main by casting the root between the second
 * and third lookups. It returns a binding only when all lookups succeed; otherwise it throws a
 * NullPointerException naming the first id it could not find.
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

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetEditProfilePersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivGoldExagonBirthDate;

  @NonNull
  public final LamboImageView ivPencil;

  /**
   * Same object as rootView; bind sets it by casting the root rather than by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LamboTextView tvPersonalInfoBirthDate;

  @NonNull
  public final LamboTextView tvPersonalInfoEmail;

  @NonNull
  public final LamboTextView tvPersonalInfoMobilePhone;

  @NonNull
  public final LamboTextView tvPersonalInfoMobilePhonePrefix;

  @NonNull
  public final LamboTextView tvPersonalInfoNameSurname;

  @NonNull
  public final LamboTextView tvPersonalInfoTitle;

  @NonNull
  public final View vBottomDivider;

  /**
   * Private, reached only from bind after each lookup has produced a non-null view.
   */
  private WidgetEditProfilePersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivGoldExagonBirthDate, @NonNull LamboImageView ivPencil,
      @NonNull ConstraintLayout main, @NonNull LamboTextView tvPersonalInfoBirthDate,
      @NonNull LamboTextView tvPersonalInfoEmail, @NonNull LamboTextView tvPersonalInfoMobilePhone,
      @NonNull LamboTextView tvPersonalInfoMobilePhonePrefix,
      @NonNull LamboTextView tvPersonalInfoNameSurname, @NonNull LamboTextView tvPersonalInfoTitle,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.ivGoldExagonBirthDate = ivGoldExagonBirthDate;
    this.ivPencil = ivPencil;
    this.main = main;
    this.tvPersonalInfoBirthDate = tvPersonalInfoBirthDate;
    this.tvPersonalInfoEmail = tvPersonalInfoEmail;
    this.tvPersonalInfoMobilePhone = tvPersonalInfoMobilePhone;
    this.tvPersonalInfoMobilePhonePrefix = tvPersonalInfoMobilePhonePrefix;
    this.tvPersonalInfoNameSurname = tvPersonalInfoNameSurname;
    this.tvPersonalInfoTitle = tvPersonalInfoTitle;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditProfilePersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditProfilePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so only layout params come from the parent; addView then attaches on
    // request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.widget_edit_profile_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditProfilePersonalInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivGoldExagonBirthDate;
      // findChildViewById returns null when no descendant of rootView carries this id.
      LamboImageView ivGoldExagonBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldExagonBirthDate == null) {
        break missingId;
      }

      id = R.id.ivPencil;
      LamboImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
      if (ivPencil == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, but only after
      // ivGoldExagonBirthDate and ivPencil were found; if either was missing, the
      // NullPointerException below is thrown instead.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvPersonalInfoBirthDate;
      LamboTextView tvPersonalInfoBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoBirthDate == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoEmail;
      LamboTextView tvPersonalInfoEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoEmail == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoMobilePhone;
      LamboTextView tvPersonalInfoMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoMobilePhone == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoMobilePhonePrefix;
      LamboTextView tvPersonalInfoMobilePhonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoMobilePhonePrefix == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoNameSurname;
      LamboTextView tvPersonalInfoNameSurname = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoNameSurname == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfoTitle;
      LamboTextView tvPersonalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // rootView is passed both as the root and as main, so the two fields hold one view.
      return new WidgetEditProfilePersonalInfoBinding((ConstraintLayout) rootView,
          ivGoldExagonBirthDate, ivPencil, main, tvPersonalInfoBirthDate, tvPersonalInfoEmail,
          tvPersonalInfoMobilePhone, tvPersonalInfoMobilePhonePrefix, tvPersonalInfoNameSurname,
          tvPersonalInfoTitle, vBottomDivider);
    }
    // Example: if the first four children are found and tvPersonalInfoMobilePhone is not, id
    // equals R.id.tvPersonalInfoMobilePhone here, so that name is appended after "Missing required
    // view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
