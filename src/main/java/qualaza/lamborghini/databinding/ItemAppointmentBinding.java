/*
 * Binds one appointment card from the item_appointment layout, whose top view is a
 * MaterialCardView. That card is both the root and cardViewAppointment, taken by a cast rather
 * than a search, while nine further views, two ConstraintLayouts, three LamboImageViews and four
 * LamboTextViews, are looked up beneath it. Either inflate overload leads to bind, and bind
 * returns only when every lookup has succeeded.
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

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemAppointmentBinding implements ViewBinding {
  /**
   * Same object as cardViewAppointment; kept private and returned by getRoot as a
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Public alias of the root card, set from the same cast in bind.
   */
  @NonNull
  public final MaterialCardView cardViewAppointment;

  @NonNull
  public final ConstraintLayout clAppointment;

  @NonNull
  public final LamboImageView imgCar;

  @NonNull
  public final LamboImageView ivCalendar;

  @NonNull
  public final LamboImageView ivLocation;

  @NonNull
  public final ConstraintLayout rlAppointmentInfo;

  @NonNull
  public final LamboTextView textCarName;

  @NonNull
  public final LamboTextView textDate;

  @NonNull
  public final LamboTextView textPlace;

  @NonNull
  public final LamboTextView textServices;

  private ItemAppointmentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardViewAppointment, @NonNull ConstraintLayout clAppointment,
      @NonNull LamboImageView imgCar, @NonNull LamboImageView ivCalendar,
      @NonNull LamboImageView ivLocation, @NonNull ConstraintLayout rlAppointmentInfo,
      @NonNull LamboTextView textCarName, @NonNull LamboTextView textDate,
      @NonNull LamboTextView textPlace, @NonNull LamboTextView textServices) {
    this.rootView = rootView;
    this.cardViewAppointment = cardViewAppointment;
    this.clAppointment = clAppointment;
    this.imgCar = imgCar;
    this.ivCalendar = ivCalendar;
    this.ivLocation = ivLocation;
    this.rlAppointmentInfo = rlAppointmentInfo;
    this.textCarName = textCarName;
    this.textDate = textDate;
    this.textPlace = textPlace;
    this.textServices = textServices;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the optional addView below is the only place the item joins parent,
    // and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppointmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the top view and findChildViewById only searches beneath the root, so it is
      // taken by cast; a root of another class throws ClassCastException before any lookup. id is
      // still unset here, which compiles because no break comes before its first assignment.
      MaterialCardView cardViewAppointment = (MaterialCardView) rootView;

      // Each lookup stores its ID first, so a break leaves id pointing at the view that was
      // missing.
      id = R.id.clAppointment;
      ConstraintLayout clAppointment = ViewBindings.findChildViewById(rootView, id);
      if (clAppointment == null) {
        break missingId;
      }

      id = R.id.imgCar;
      LamboImageView imgCar = ViewBindings.findChildViewById(rootView, id);
      if (imgCar == null) {
        break missingId;
      }

      id = R.id.ivCalendar;
      LamboImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      LamboImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.rlAppointmentInfo;
      ConstraintLayout rlAppointmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAppointmentInfo == null) {
        break missingId;
      }

      id = R.id.textCarName;
      LamboTextView textCarName = ViewBindings.findChildViewById(rootView, id);
      if (textCarName == null) {
        break missingId;
      }

      id = R.id.textDate;
      LamboTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textPlace;
      LamboTextView textPlace = ViewBindings.findChildViewById(rootView, id);
      if (textPlace == null) {
        break missingId;
      }

      id = R.id.textServices;
      LamboTextView textServices = ViewBindings.findChildViewById(rootView, id);
      if (textServices == null) {
        break missingId;
      }

      // rootView and cardViewAppointment are passed as the same instance, filling both fields.
      return new ItemAppointmentBinding((MaterialCardView) rootView, cardViewAppointment,
          clAppointment, imgCar, ivCalendar, ivLocation, rlAppointmentInfo, textCarName, textDate,
          textPlace, textServices);
    }
    // Example: a layout lacking textPlace passes the seven lookups before it, leaves id at
    // R.id.textPlace, and throws with that resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
