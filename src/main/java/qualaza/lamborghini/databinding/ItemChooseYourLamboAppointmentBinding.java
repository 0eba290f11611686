/*
 * Binds the item_choose_your_lambo_appointment layout, holding its ConstraintLayout root plus an
 * arrow image and two LamboTextView fields. inflate creates the root and hands it to bind, which
 * looks up the three children in order and throws a NullPointerException naming the first one it
 * cannot find.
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

public final class ItemChooseYourLamboAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView imgArrow;

  @NonNull
  public final LamboTextView tvAction;

  @NonNull
  public final LamboTextView tvQuestion;

  private ItemChooseYourLamboAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView imgArrow, @NonNull LamboTextView tvAction,
      @NonNull LamboTextView tvQuestion) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.tvAction = tvAction;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseYourLamboAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseYourLamboAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and attaching is done by hand just after. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_choose_your_lambo_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseYourLamboAppointmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the error reports imgArrow
      // before tvAction or tvQuestion.
      id = R.id.imgArrow;
      LamboImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.tvAction;
      LamboTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      LamboTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below it;
      // a root of another type throws ClassCastException here.
      return new ItemChooseYourLamboAppointmentBinding((ConstraintLayout) rootView, imgArrow,
          tvAction, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
