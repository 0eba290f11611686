/*
 * Turns the fragment_appointment_detail layout into an object holding its root ConstraintLayout
 * and 21 named child views as final fields. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each child by ID in a fixed order and builds the binding only after
 * every lookup succeeds. A missing view ends binding with a NullPointerException that names the
 * ID, so no binding is ever returned with a null field. The fields are all final view references,
 * and nothing changes after construction.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Holds the views of the fragment_appointment_detail layout, as DetailAppointmentFragment reads them.
 */
public final class FragmentAppointmentDetailBinding implements ViewBinding {
  /**
   * The inflated or bound root. It is returned by getRoot, and its children are the views held
   * below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton buttonDeleteAppointment;

  @NonNull
  public final LamboButton buttonEditAppointment;

  @NonNull
  public final ConstraintLayout clDealerEmail;

  @NonNull
  public final ConstraintLayout clDealerPhone;

  @NonNull
  public final ConstraintLayout clMap;

  @NonNull
  public final ConstraintLayout clServicesDetails;

  @NonNull
  public final LamboImageView ivCarImage;

  @NonNull
  public final LamboImageView ivMap;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvAddToCalendar;

  @NonNull
  public final LamboTextView tvCarName;

  @NonNull
  public final LamboTextView tvCarServices;

  @NonNull
  public final LamboTextView tvDate;

  @NonNull
  public final LamboTextView tvDealerEmailAddress;

  @NonNull
  public final LamboTextView tvDealerEmailLabel;

  @NonNull
  public final LamboTextView tvDealerPhoneLabel;

  @NonNull
  public final LamboTextView tvDealerPhoneNumber;

  @NonNull
  public final LamboTextView tvMessage;

  @NonNull
  public final LamboTextView tvPlace;

  @NonNull
  public final LamboTextView tvPlaceAddress;

  @NonNull
  public final LamboTextView tvServicesDetails;

  private FragmentAppointmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton buttonDeleteAppointment,
      @NonNull LamboButton buttonEditAppointment,
      @NonNull ConstraintLayout clDealerEmail,
      @NonNull ConstraintLayout clDealerPhone,
      @NonNull ConstraintLayout clMap,
      @NonNull ConstraintLayout clServicesDetails,
      @NonNull LamboImageView ivCarImage,
      @NonNull LamboImageView ivMap,
      @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView tvAddToCalendar,
      @NonNull LamboTextView tvCarName,
      @NonNull LamboTextView tvCarServices,
      @NonNull LamboTextView tvDate,
      @NonNull LamboTextView tvDealerEmailAddress,
      @NonNull LamboTextView tvDealerEmailLabel,
      @NonNull LamboTextView tvDealerPhoneLabel,
      @NonNull LamboTextView tvDealerPhoneNumber,
      @NonNull LamboTextView tvMessage,
      @NonNull LamboTextView tvPlace,
      @NonNull LamboTextView tvPlaceAddress,
      @NonNull LamboTextView tvServicesDetails) {
    // The constructor is private, so bind is the only way in, and it passes only views it has
    // already found.
    this.rootView = rootView;
    this.buttonDeleteAppointment = buttonDeleteAppointment;
    this.buttonEditAppointment = buttonEditAppointment;
    this.clDealerEmail = clDealerEmail;
    this.clDealerPhone = clDealerPhone;
    this.clMap = clMap;
    this.clServicesDetails = clServicesDetails;
    this.ivCarImage = ivCarImage;
    this.ivMap = ivMap;
    this.toolbar = toolbar;
    this.tvAddToCalendar = tvAddToCalendar;
    this.tvCarName = tvCarName;
    this.tvCarServices = tvCarServices;
    this.tvDate = tvDate;
    this.tvDealerEmailAddress = tvDealerEmailAddress;
    this.tvDealerEmailLabel = tvDealerEmailLabel;
    this.tvDealerPhoneLabel = tvDealerPhoneLabel;
    this.tvDealerPhoneNumber = tvDealerPhoneNumber;
    this.tvMessage = tvMessage;
    this.tvPlace = tvPlace;
    this.tvPlaceAddress = tvPlaceAddress;
    this.tvServicesDetails = tvServicesDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root is inflated without layout params from any parent and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params.
    // Attaching is done by hand on the next line, and only when asked. With attachToParent true
    // and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_appointment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views are looked up again from the inflated root, so a layout missing a view fails here as
    // it would in a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break from the labelled block skips the return and falls through to the error code below.
    // At that point id still holds the ID whose lookup just failed. Because lookups run in this
    // order, when several views are missing only the first in this order is reported.
    missingId: {
      // id is reassigned before every lookup, which is what lets the error path name the failing
      // view without tracking it separately.
      id = R.id.buttonDeleteAppointment;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
      LamboButton buttonDeleteAppointment = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAppointment == null) {
        break missingId;
      }

      id = R.id.buttonEditAppointment;
      LamboButton buttonEditAppointment = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditAppointment == null) {
        break missingId;
      }

      id = R.id.clDealerEmail;
      ConstraintLayout clDealerEmail = ViewBindings.findChildViewById(rootView, id);
      if (clDealerEmail == null) {
        break missingId;
      }

      id = R.id.clDealerPhone;
      ConstraintLayout clDealerPhone = ViewBindings.findChildViewById(rootView, id);
      if (clDealerPhone == null) {
        break missingId;
      }

      id = R.id.clMap;
      ConstraintLayout clMap = ViewBindings.findChildViewById(rootView, id);
      if (clMap == null) {
        break missingId;
      }

      id = R.id.clServicesDetails;
      ConstraintLayout clServicesDetails = ViewBindings.findChildViewById(rootView, id);
      if (clServicesDetails == null) {
        break missingId;
      }

      id = R.id.ivCarImage;
      LamboImageView ivCarImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCarImage == null) {
        break missingId;
      }

      id = R.id.ivMap;
      LamboImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddToCalendar;
      LamboTextView tvAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCalendar == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      LamboTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvCarServices;
      LamboTextView tvCarServices = ViewBindings.findChildViewById(rootView, id);
      if (tvCarServices == null) {
        break missingId;
      }

      id = R.id.tvDate;
      LamboTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDealerEmailAddress;
      LamboTextView tvDealerEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerEmailAddress == null) {
        break missingId;
      }

      id = R.id.tvDealerEmailLabel;
      LamboTextView tvDealerEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerEmailLabel == null) {
        break missingId;
      }

      id = R.id.tvDealerPhoneLabel;
      LamboTextView tvDealerPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerPhoneLabel == null) {
        break missingId;
      }

      id = R.id.tvDealerPhoneNumber;
      LamboTextView tvDealerPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      LamboTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvPlace;
      LamboTextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tvPlaceAddress;
      LamboTextView tvPlaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceAddress == null) {
        break missingId;
      }

      id = R.id.tvServicesDetails;
      LamboTextView tvServicesDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvServicesDetails == null) {
        break missingId;
      }

      // Reached only when all 21 lookups found a view. The cast needs the layout's root to be a
      // ConstraintLayout, or it throws a ClassCastException.
      return new FragmentAppointmentDetailBinding((ConstraintLayout) rootView, buttonDeleteAppointment, buttonEditAppointment, clDealerEmail, clDealerPhone, clMap, clServicesDetails, ivCarImage, ivMap, toolbar, tvAddToCalendar, tvCarName, tvCarServices, tvDate, tvDealerEmailAddress, tvDealerEmailLabel, tvDealerPhoneLabel, tvDealerPhoneNumber, tvMessage, tvPlace, tvPlaceAddress, tvServicesDetails);
    }
    // Turns the numeric ID into its resource name. For example, if every view up to tvCarServices
    // is found but tvDate is not, id is R.id.tvDate and the name ends in id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are signalled by this exception rather than a null return, so callers of bind
    // and inflate get either a complete binding or a throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
