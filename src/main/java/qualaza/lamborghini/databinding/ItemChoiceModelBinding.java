/*
 * Wraps one inflated item_choice_model view tree and exposes its nine named child views as final
 * fields, so callers read them without repeated lookups. Both inflate overloads funnel into bind,
 * which resolves each child by ID under the root and builds the object only when all are present.
 * A single absent view makes bind throw instead of returning a partial binding. The root must be a
 * ConstraintLayout, since bind casts it, and the fields do not change after construction.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemChoiceModelBinding implements ViewBinding {
  /**
   * rootView stays private; callers reach it through getRoot, which narrows the interface's View
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final LamboImageView imgArrow;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LamboImageView ivIcon;

  @NonNull
  public final ConstraintLayout layGarage;

  @NonNull
  public final ConstraintLayout mainLay;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LamboTextView txtGarage;

  private ItemChoiceModelBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull LamboImageView imgArrow, @NonNull ImageView ivCheck, @NonNull LamboImageView ivIcon,
      @NonNull ConstraintLayout layGarage, @NonNull ConstraintLayout mainLay,
      @NonNull View separator, @NonNull TextView textView, @NonNull LamboTextView txtGarage) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.imgArrow = imgArrow;
    this.ivCheck = ivCheck;
    this.ivIcon = ivIcon;
    this.layGarage = layGarage;
    this.mainLay = mainLay;
    this.separator = separator;
    this.textView = textView;
    this.txtGarage = txtGarage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoiceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets the inflater build layout params from
    // parent without adding the view. The add happens below only on request, so bind receives the
    // item root either way. With attachToParent true, parent must be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.item_choice_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceModelBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is assigned before each lookup so that after a break it still holds the ID that failed.
    // For example, if ivCheck is absent, the three earlier lookups pass, id equals R.id.ivCheck,
    // and the message ends in that ID's name in package:id/ivCheck form.
    missingId: {
      id = R.id.barrier1;
      // findChildViewById searches the views below the root, not the root itself, and returns null
      // when nothing matches.
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      LamboImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      LamboImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lay_garage;
      ConstraintLayout layGarage = ViewBindings.findChildViewById(rootView, id);
      if (layGarage == null) {
        break missingId;
      }

      id = R.id.main_lay;
      ConstraintLayout mainLay = ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txtGarage;
      LamboTextView txtGarage = ViewBindings.findChildViewById(rootView, id);
      if (txtGarage == null) {
        break missingId;
      }

      // Construction happens only after all nine lookups succeed; the cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemChoiceModelBinding((ConstraintLayout) rootView, barrier1, imgArrow, ivCheck,
          ivIcon, layGarage, mainLay, separator, textView, txtGarage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
