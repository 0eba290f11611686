/*
 * Binds the fragment_vts_modify_personal_data layout to seventeen typed child fields plus the
 * root. The children are city, street and postal code text fields with their input layouts, a
 * phone number field, four FillableCustomView fields, close and apply buttons, title texts and a
 * scroll view. inflate inflates the layout and calls bind, which looks up every child by id in a
 * fixed order and stops at the first absent one to throw with its resource name. Callers get
 * either a complete instance or an exception, never a partly filled one.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.CustomTextInputLayout;
import qualaza.lamborghini.widgets.FillableCustomView;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentVtsModifyPersonalDataBinding implements ViewBinding {
    /**
     * Returned by getRoot; the private constructor is called only from bind, so this is always the
     * view that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LamboButton btnApplyAllSections;

    @NonNull
    public final LamboButton btnApplyThisSection;

    @NonNull
    public final TextInputEditText edtCity;

    /**
     * Unlike the city, street and postal code inputs, this is declared as a plain EditText, and no
     * matching til field is bound for it.
     */
    @NonNull
    public final EditText edtPhoneNumber;

    @NonNull
    public final TextInputEditText edtPostalCode;

    @NonNull
    public final TextInputEditText edtStreet;

    @NonNull
    public final FillableCustomView fcvCountry;

    @NonNull
    public final FillableCustomView fcvLanguage;

    @NonNull
    public final FillableCustomView fcvPhonePrefix;

    @NonNull
    public final FillableCustomView fcvState;

    @NonNull
    public final ImageView imvClose;

    @NonNull
    public final ScrollView scrollView3;

    /**
     * The til fields are bound separately from the edt fields of the same suffix. Each is found by
     * searching the whole subtree from the root, so neither lookup depends on where the other sits
     * in the tree.
     */
    @NonNull
    public final CustomTextInputLayout tilCity;

    @NonNull
    public final CustomTextInputLayout tilPostalCode;

    @NonNull
    public final CustomTextInputLayout tilStreet;

    @NonNull
    public final LamboTextView txtPersonalDataSubtitle;

    @NonNull
    public final LamboTextView txtPersonalDataTitle;

    private FragmentVtsModifyPersonalDataBinding(@NonNull ConstraintLayout rootView,
        @NonNull LamboButton btnApplyAllSections, @NonNull LamboButton btnApplyThisSection,
        @NonNull TextInputEditText edtCity, @NonNull EditText edtPhoneNumber,
        @NonNull TextInputEditText edtPostalCode, @NonNull TextInputEditText edtStreet,
        @NonNull FillableCustomView fcvCountry, @NonNull FillableCustomView fcvLanguage,
        @NonNull FillableCustomView fcvPhonePrefix, @NonNull FillableCustomView fcvState,
        @NonNull ImageView imvClose, @NonNull ScrollView scrollView3,
        @NonNull CustomTextInputLayout tilCity, @NonNull CustomTextInputLayout tilPostalCode,
        @NonNull CustomTextInputLayout tilStreet, @NonNull LamboTextView txtPersonalDataSubtitle,
        @NonNull LamboTextView txtPersonalDataTitle) {
      this.rootView = rootView;
      this.btnApplyAllSections = btnApplyAllSections;
      this.btnApplyThisSection = btnApplyThisSection;
      this.edtCity = edtCity;
      this.edtPhoneNumber = edtPhoneNumber;
      this.edtPostalCode = edtPostalCode;
      this.edtStreet = edtStreet;
      this.fcvCountry = fcvCountry;
      this.fcvLanguage = fcvLanguage;
      this.fcvPhonePrefix = fcvPhonePrefix;
      this.fcvState = fcvState;
      this.imvClose = imvClose;
      this.scrollView3 = scrollView3;
      this.tilCity = tilCity;
      this.tilPostalCode = tilPostalCode;
      this.tilStreet = tilStreet;
      this.txtPersonalDataSubtitle = txtPersonalDataSubtitle;
      this.txtPersonalDataTitle = txtPersonalDataTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentVtsModifyPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
      // Passing a null parent means the inflated root gets no layout params from a container until
      // it is added to one.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVtsModifyPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed with attachToRoot false so it only shapes layout params. Attaching
      // happens in addView below, which requires a non-null parent whenever attachToParent is
      // true.
      View root = inflater.inflate(R.layout.fragment_vts_modify_personal_data, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentVtsModifyPersonalDataBinding bind(@NonNull View rootView) {
      // Each missing view breaks out with its id so the error can name it.
      int id;
      // Lookups follow the alphabetical order of the field names, so when several views are
      // missing the earliest in that order is reported; for example, btnApplyThisSection is named
      // before edtCity.
      missingId: {
        id = R.id.btnApplyAllSections;
        LamboButton btnApplyAllSections = ViewBindings.findChildViewById(rootView, id);
        if (btnApplyAllSections == null) {
          break missingId;
        }

        id = R.id.btnApplyThisSection;
        LamboButton btnApplyThisSection = ViewBindings.findChildViewById(rootView, id);
        if (btnApplyThisSection == null) {
          break missingId;
        }

        id = R.id.edtCity;
        TextInputEditText edtCity = ViewBindings.findChildViewById(rootView, id);
        if (edtCity == null) {
          break missingId;
        }

        id = R.id.edtPhoneNumber;
        // Declared as EditText, so a TextInputEditText placed under this id would also satisfy the
        // lookup, since it is an EditText subclass.
        EditText edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
        if (edtPhoneNumber == null) {
          break missingId;
        }

        id = R.id.edtPostalCode;
        TextInputEditText edtPostalCode = ViewBindings.findChildViewById(rootView, id);
        if (edtPostalCode == null) {
          break missingId;
        }

        id = R.id.edtStreet;
        TextInputEditText edtStreet = ViewBindings.findChildViewById(rootView, id);
        if (edtStreet == null) {
          break missingId;
        }

        id = R.id.fcvCountry;
        // The four FillableCustomView lookups are independent; a missing fcvLanguage is reported
        // even when fcvCountry was found, and lookups after it never run.
        FillableCustomView fcvCountry = ViewBindings.findChildViewById(rootView, id);
        if (fcvCountry == null) {
          break missingId;
        }

        id = R.id.fcvLanguage;
        FillableCustomView fcvLanguage = ViewBindings.findChildViewById(rootView, id);
        if (fcvLanguage == null) {
          break missingId;
        }

        id = R.id.fcvPhonePrefix;
        FillableCustomView fcvPhonePrefix = ViewBindings.findChildViewById(rootView, id);
        if (fcvPhonePrefix == null) {
          break missingId;
        }

        id = R.id.fcvState;
        FillableCustomView fcvState = ViewBindings.findChildViewById(rootView, id);
        if (fcvState == null) {
          break missingId;
        }

        id = R.id.imvClose;
        ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
        if (imvClose == null) {
          break missingId;
        }

        id = R.id.scrollView3;
        // The scroll view is looked up like any other child. Because the search covers the whole
        // subtree, views nested in it are reachable from the root in the same way.
        ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
        if (scrollView3 == null) {
          break missingId;
        }

        id = R.id.tilCity;
        CustomTextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
        if (tilCity == null) {
          break missingId;
        }

        id = R.id.tilPostalCode;
        CustomTextInputLayout tilPostalCode = ViewBindings.findChildViewById(rootView, id);
        if (tilPostalCode == null) {
          break missingId;
        }

        id = R.id.tilStreet;
        CustomTextInputLayout tilStreet = ViewBindings.findChildViewById(rootView, id);
        if (tilStreet == null) {
          break missingId;
        }

        id = R.id.txtPersonalDataSubtitle;
        LamboTextView txtPersonalDataSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (txtPersonalDataSubtitle == null) {
          break missingId;
        }

        id = R.id.txtPersonalDataTitle;
        LamboTextView txtPersonalDataTitle = ViewBindings.findChildViewById(rootView, id);
        if (txtPersonalDataTitle == null) {
          break missingId;
        }

        // The root is cast only here, after all seventeen lookups succeed, so a missing child is
        // reported ahead of a root that is not a ConstraintLayout.
        return new FragmentVtsModifyPersonalDataBinding((ConstraintLayout) rootView,
            btnApplyAllSections, btnApplyThisSection, edtCity, edtPhoneNumber, edtPostalCode,
            edtStreet, fcvCountry, fcvLanguage, fcvPhonePrefix, fcvState, imvClose, scrollView3,
            tilCity, tilPostalCode, tilStreet, txtPersonalDataSubtitle, txtPersonalDataTitle);
      }
      // Reached only through a break. If every view up to edtStreet is present but fcvCountry is
      // absent, the message ends in <package>:id/fcvCountry.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
