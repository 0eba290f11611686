/*
 * Binds the item_language layout, which has a ConstraintLayout root holding an ImageView and a
 * LamboTextView. inflate produces the views and bind collects both children by id, so a binding
 * exists only when both are present. Otherwise bind throws, naming the absent id.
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

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgChecked;

  @NonNull
  public final LamboTextView txtLanguage;

  /**
   * Called only from bind once both lookups have returned non-null views.
   */
  private ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgChecked,
      @NonNull LamboTextView txtLanguage) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.txtLanguage = txtLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent throws at addView below.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, keeping its id for the error message.
    int id;
    // imgChecked is looked up before txtLanguage. If both are absent, only imgChecked is named in
    // the error.
    missingId: {
      id = R.id.imgChecked;
      ImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      id = R.id.txtLanguage;
      LamboTextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the root is not a ConstraintLayout, even
      // if both children exist.
      return new ItemLanguageBinding((ConstraintLayout) rootView, imgChecked, txtLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
