/*
 * Binds a ConstraintLayout-rooted layout with a toolbar, title and label texts, a text input
 * layout, an edit text, a custom fillable view and a confirm button to typed final fields. inflate
 * builds the tree from the layout resource and hands it to bind, which resolves seven children by
 * id in order and only then calls the private constructor. A failed lookup stops construction with
 * an exception naming the first missing id.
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
import qualaza.lamborghini.widgets.CustomTextInputLayout;
import qualaza.lamborghini.widgets.FillableCustomView;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentVtsCarInfoBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnConfirmCarDetails;

  @NonNull
  public final CustomTextInputLayout customTextInputLayout2;

  /**
   * edtCarPlate and customTextInputLayout2 are looked up separately by their own ids, so both ids
   * must be present in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputEditText edtCarPlate;

  @NonNull
  public final FillableCustomView fcvChooseColor;

  @NonNull
  public final LamboTextView textView16;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtCarDetailsTitle;

  private FragmentVtsCarInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnConfirmCarDetails,
      @NonNull CustomTextInputLayout customTextInputLayout2,
      @NonNull TextInputEditText edtCarPlate, @NonNull FillableCustomView fcvChooseColor,
      @NonNull LamboTextView textView16, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtCarDetailsTitle) {
    this.rootView = rootView;
    this.btnConfirmCarDetails = btnConfirmCarDetails;
    this.customTextInputLayout2 = customTextInputLayout2;
    this.edtCarPlate = edtCarPlate;
    this.fcvChooseColor = fcvChooseColor;
    this.textView16 = textView16;
    this.toolbar = toolbar;
    this.txtCarDetailsTitle = txtCarDetailsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVtsCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVtsCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vts_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVtsCarInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnConfirmCarDetails;
      LamboButton btnConfirmCarDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCarDetails == null) {
        break missingId;
      }

      id = R.id.customTextInputLayout2;
      CustomTextInputLayout customTextInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (customTextInputLayout2 == null) {
        break missingId;
      }

      id = R.id.edtCarPlate;
      TextInputEditText edtCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (edtCarPlate == null) {
        break missingId;
      }

      id = R.id.fcvChooseColor;
      FillableCustomView fcvChooseColor = ViewBindings.findChildViewById(rootView, id);
      if (fcvChooseColor == null) {
        break missingId;
      }

      id = R.id.textView16;
      LamboTextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as ToolbarWithPageIndicator here, while the same id toolbar is bound to a different
      // toolbar class in other layouts; the generic lookup throws ClassCastException if this
      // layout's view with that id is of another class.
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtCarDetailsTitle;
      LamboTextView txtCarDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCarDetailsTitle == null) {
        break missingId;
      }

      return new FragmentVtsCarInfoBinding((ConstraintLayout) rootView, btnConfirmCarDetails,
          customTextInputLayout2, edtCarPlate, fcvChooseColor, textView16, toolbar,
          txtCarDetailsTitle);
    }
    // Reached only via break. Example: if fcvChooseColor is missing, the first three lookups pass,
    // textView16 and later ids are skipped, and the message names fcvChooseColor's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
