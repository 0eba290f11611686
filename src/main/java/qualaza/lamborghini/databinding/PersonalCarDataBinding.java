/*
 * Holds the thirteen child views of the personal_car_data layout, one ImageView and twelve
 * LamboTextView fields, under a ConstraintLayout root. Callers get an instance from inflate, which
 * inflates and delegates, or from bind on an existing view. bind resolves every id in turn and
 * builds the binding only when all thirteen are present; otherwise it throws with the resource
 * name of the first missing one. Every field is final and set once, and nothing here fills in
 * text, so callers set it on the fields themselves.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class PersonalCarDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain ImageView, unlike every text field here, which is a LamboTextView.
   */
  @NonNull
  public final ImageView imvEditUserData;

  @NonNull
  public final LamboTextView textView11;

  @NonNull
  public final LamboTextView textView21;

  @NonNull
  public final LamboTextView txtAddress;

  @NonNull
  public final LamboTextView txtCapCity;

  @NonNull
  public final LamboTextView txtCarName;

  @NonNull
  public final LamboTextView txtCarRegisteredLocation;

  @NonNull
  public final LamboTextView txtCarType;

  @NonNull
  public final LamboTextView txtCellphone;

  @NonNull
  public final LamboTextView txtLanguage;

  @NonNull
  public final LamboTextView txtMissingInfo;

  @NonNull
  public final LamboTextView txtNameSurname;

  @NonNull
  public final LamboTextView txtState;

  /**
   * The argument order must match the call in bind exactly; the thirteen children share only two
   * types, so swapping two text views would still compile.
   */
  private PersonalCarDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvEditUserData, @NonNull LamboTextView textView11,
      @NonNull LamboTextView textView21, @NonNull LamboTextView txtAddress,
      @NonNull LamboTextView txtCapCity, @NonNull LamboTextView txtCarName,
      @NonNull LamboTextView txtCarRegisteredLocation, @NonNull LamboTextView txtCarType,
      @NonNull LamboTextView txtCellphone, @NonNull LamboTextView txtLanguage,
      @NonNull LamboTextView txtMissingInfo, @NonNull LamboTextView txtNameSurname,
      @NonNull LamboTextView txtState) {
    this.rootView = rootView;
    this.imvEditUserData = imvEditUserData;
    this.textView11 = textView11;
    this.textView21 = textView21;
    this.txtAddress = txtAddress;
    this.txtCapCity = txtCapCity;
    this.txtCarName = txtCarName;
    this.txtCarRegisteredLocation = txtCarRegisteredLocation;
    this.txtCarType = txtCarType;
    this.txtCellphone = txtCellphone;
    this.txtLanguage = txtLanguage;
    this.txtMissingInfo = txtMissingInfo;
    this.txtNameSurname = txtNameSurname;
    this.txtState = txtState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCarDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalCarDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching; a given parent only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.personal_car_data, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalCarDataBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    // The thirteen checks run in a fixed order, so if both txtCarType and txtState are missing,
    // only txtCarType, the earlier of the two, is reported.
    missingId: {
      id = R.id.imvEditUserData;
      ImageView imvEditUserData = ViewBindings.findChildViewById(rootView, id);
      if (imvEditUserData == null) {
        break missingId;
      }

      id = R.id.textView11;
      LamboTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView21;
      LamboTextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      LamboTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtCapCity;
      LamboTextView txtCapCity = ViewBindings.findChildViewById(rootView, id);
      if (txtCapCity == null) {
        break missingId;
      }

      id = R.id.txtCarName;
      LamboTextView txtCarName = ViewBindings.findChildViewById(rootView, id);
      if (txtCarName == null) {
        break missingId;
      }

      id = R.id.txtCarRegisteredLocation;
      LamboTextView txtCarRegisteredLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtCarRegisteredLocation == null) {
        break missingId;
      }

      id = R.id.txtCarType;
      LamboTextView txtCarType = ViewBindings.findChildViewById(rootView, id);
      if (txtCarType == null) {
        break missingId;
      }

      id = R.id.txtCellphone;
      LamboTextView txtCellphone = ViewBindings.findChildViewById(rootView, id);
      if (txtCellphone == null) {
        break missingId;
      }

      id = R.id.txtLanguage;
      LamboTextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      id = R.id.txtMissingInfo;
      LamboTextView txtMissingInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtMissingInfo == null) {
        break missingId;
      }

      id = R.id.txtNameSurname;
      LamboTextView txtNameSurname = ViewBindings.findChildViewById(rootView, id);
      if (txtNameSurname == null) {
        break missingId;
      }

      id = R.id.txtState;
      LamboTextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; if the root is not a ConstraintLayout,
      // this throws ClassCastException instead.
      return new PersonalCarDataBinding((ConstraintLayout) rootView, imvEditUserData, textView11,
          textView21, txtAddress, txtCapCity, txtCarName, txtCarRegisteredLocation, txtCarType,
          txtCellphone, txtLanguage, txtMissingInfo, txtNameSurname, txtState);
    }
    // Converts the failed id, still held in id, into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
