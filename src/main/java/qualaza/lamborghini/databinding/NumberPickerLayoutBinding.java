/*
 * Binds number_picker_layout, a RelativeLayout root holding a done button and three NumberPicker
 * views named left, center and right. inflate delegates to bind, which looks up the four views in
 * the order btnDone, nPickerCenter, nPickerLeft, nPickerRight. If any is absent, bind throws an
 * exception naming the first one missing.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;

public final class NumberPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LamboButton btnDone;

  @NonNull
  public final NumberPicker nPickerCenter;

  @NonNull
  public final NumberPicker nPickerLeft;

  @NonNull
  public final NumberPicker nPickerRight;

  /**
   * Parameters come in the same order bind looks the views up, with center before left and right.
   */
  private NumberPickerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LamboButton btnDone,
      @NonNull NumberPicker nPickerCenter, @NonNull NumberPicker nPickerLeft,
      @NonNull NumberPicker nPickerRight) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.nPickerCenter = nPickerCenter;
    this.nPickerLeft = nPickerLeft;
    this.nPickerRight = nPickerRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; adding the root to it happens in the next step, and
    // only when asked.
    View root = inflater.inflate(R.layout.number_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    // If nPickerLeft is missing, btnDone and nPickerCenter are found, id is left as
    // R.id.nPickerLeft, and the block is exited before nPickerRight is searched.
    missingId: {
      id = R.id.btnDone;
      LamboButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.nPickerCenter;
      NumberPicker nPickerCenter = ViewBindings.findChildViewById(rootView, id);
      if (nPickerCenter == null) {
        break missingId;
      }

      id = R.id.nPickerLeft;
      NumberPicker nPickerLeft = ViewBindings.findChildViewById(rootView, id);
      if (nPickerLeft == null) {
        break missingId;
      }

      id = R.id.nPickerRight;
      NumberPicker nPickerRight = ViewBindings.findChildViewById(rootView, id);
      if (nPickerRight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new NumberPickerLayoutBinding((RelativeLayout) rootView, btnDone, nPickerCenter,
          nPickerLeft, nPickerRight);
    }
    // The message carries the resource name of the failed id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
