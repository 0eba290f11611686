/*
 * Binds the fillable custom view layout, exposing its root and nine named children as final
 * fields. The inflate overloads inflate the layout and pass the root to bind. bind looks up eight
 * children by ID under that root in a fixed order. It takes fillableCustomViewLayout from the root
 * itself. Only when every lookup succeeds does it call the private constructor. If a lookup fails,
 * the first missing ID in that order is turned into a NullPointerException carrying its resource
 * name, and nothing is constructed.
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

import com.google.android.material.textfield.TextInputEditText;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.CustomTextInputLayout;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FillableCustomViewBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot. It holds the same object as fillableCustomViewLayout,
   * because bind passes the cast root for both arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View clickConsumer;

  @NonNull
  public final CustomTextInputLayout ctil;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextInputEditText edtContent;

  /**
   * This field is filled by casting the root rather than by an ID lookup, so it can never be the
   * cause of a missing-view error, and it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout fillableCustomViewLayout;

  @NonNull
  public final ImageView firstDrawable;

  @NonNull
  public final ImageView rightDrawable;

  @NonNull
  public final ImageView secondDrawable;

  @NonNull
  public final LamboTextView txtError;

  private FillableCustomViewBinding(@NonNull ConstraintLayout rootView, @NonNull View clickConsumer,
      @NonNull CustomTextInputLayout ctil, @NonNull View divider2,
      @NonNull TextInputEditText edtContent, @NonNull ConstraintLayout fillableCustomViewLayout,
      @NonNull ImageView firstDrawable, @NonNull ImageView rightDrawable,
      @NonNull ImageView secondDrawable, @NonNull LamboTextView txtError) {
    this.rootView = rootView;
    this.clickConsumer = clickConsumer;
    this.ctil = ctil;
    this.divider2 = divider2;
    this.edtContent = edtContent;
    this.fillableCustomViewLayout = fillableCustomViewLayout;
    this.firstDrawable = firstDrawable;
    this.rightDrawable = rightDrawable;
    this.secondDrawable = secondDrawable;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillableCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its XML layout_ attributes and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillableCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself instead of the parent, so bind
    // searches the right view. The parent still supplies LayoutParams. If attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fillable_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillableCustomViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its resource name.
    int id;
    // The order of the checks decides which ID is reported. For example, if clickConsumer and
    // txtError are both missing, only clickConsumer appears in the message.
    missingId: {
      id = R.id.clickConsumer;
      View clickConsumer = ViewBindings.findChildViewById(rootView, id);
      if (clickConsumer == null) {
        break missingId;
      }

      id = R.id.ctil;
      CustomTextInputLayout ctil = ViewBindings.findChildViewById(rootView, id);
      if (ctil == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.edtContent;
      TextInputEditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      // This cast runs only after the first four lookups succeed. A root that is not a
      // ConstraintLayout but also lacks one of those four children therefore ends in the
      // NullPointerException rather than a ClassCastException.
      ConstraintLayout fillableCustomViewLayout = (ConstraintLayout) rootView;

      id = R.id.firstDrawable;
      ImageView firstDrawable = ViewBindings.findChildViewById(rootView, id);
      if (firstDrawable == null) {
        break missingId;
      }

      id = R.id.rightDrawable;
      ImageView rightDrawable = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawable == null) {
        break missingId;
      }

      id = R.id.secondDrawable;
      ImageView secondDrawable = ViewBindings.findChildViewById(rootView, id);
      if (secondDrawable == null) {
        break missingId;
      }

      id = R.id.txtError;
      LamboTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      return new FillableCustomViewBinding((ConstraintLayout) rootView, clickConsumer, ctil,
          divider2, edtContent, fillableCustomViewLayout, firstDrawable, rightDrawable,
          secondDrawable, txtError);
    }
    // Reached only through a break, since the block otherwise returns. getResourceName yields the
    // package:type/entry form, so the message ends with id/ and the missing view's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
