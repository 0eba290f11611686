/*
 * Binds the fragment_car_timeline_generic layout, whose root is a RelativeLayout, to seventeen
 * public fields: the root itself under a second name plus sixteen child views found by id. Both
 * inflate overloads pass the freshly inflated root to bind. bind casts the root first and then
 * runs the sixteen lookups in order. The first id not found is converted to its resource name and
 * thrown in a NullPointerException, so a binding is returned only when every view is present.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentCarTimelineGenericBinding implements ViewBinding {
  /**
   * Same object as carTimelineGenericLayout; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child view: bind fills it with the root it was given, so this field and getRoot
   * refer to one instance.
   */
  @NonNull
  public final RelativeLayout carTimelineGenericLayout;

  /**
   * A card view from the Material Components library, found by id like the other children.
   */
  @NonNull
  public final MaterialCardView cvManageAppointment;

  @NonNull
  public final ImageView imgCardButton;

  @NonNull
  public final LinearLayout llCalendar;

  @NonNull
  public final LinearLayout llKilometers;

  @NonNull
  public final LinearLayout llMainFragment;

  @NonNull
  public final LamboTextView tvCardButton;

  @NonNull
  public final LamboTextView tvFragmentAddToCalendar;

  @NonNull
  public final LamboTextView tvFragmentDate;

  @NonNull
  public final LamboTextView tvFragmentDetails;

  @NonNull
  public final LamboTextView tvFragmentDetailsNotes;

  @NonNull
  public final LamboTextView tvFragmentKm;

  @NonNull
  public final LamboTextView tvFragmentNextDate;

  @NonNull
  public final LamboTextView tvFragmentReminder;

  @NonNull
  public final LamboTextView tvFragmentSubtitle;

  @NonNull
  public final LamboTextView tvFragmentTitle;

  @NonNull
  public final LamboTextView tvGoToMyAppointments;

  /**
   * Private, so instances come only from bind, which supplies every argument once its lookups
   * succeed.
   */
  private FragmentCarTimelineGenericBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout carTimelineGenericLayout,
      @NonNull MaterialCardView cvManageAppointment, @NonNull ImageView imgCardButton,
      @NonNull LinearLayout llCalendar, @NonNull LinearLayout llKilometers,
      @NonNull LinearLayout llMainFragment, @NonNull LamboTextView tvCardButton,
      @NonNull LamboTextView tvFragmentAddToCalendar, @NonNull LamboTextView tvFragmentDate,
      @NonNull LamboTextView tvFragmentDetails, @NonNull LamboTextView tvFragmentDetailsNotes,
      @NonNull LamboTextView tvFragmentKm, @NonNull LamboTextView tvFragmentNextDate,
      @NonNull LamboTextView tvFragmentReminder, @NonNull LamboTextView tvFragmentSubtitle,
      @NonNull LamboTextView tvFragmentTitle, @NonNull LamboTextView tvGoToMyAppointments) {
    this.rootView = rootView;
    this.carTimelineGenericLayout = carTimelineGenericLayout;
    this.cvManageAppointment = cvManageAppointment;
    this.imgCardButton = imgCardButton;
    this.llCalendar = llCalendar;
    this.llKilometers = llKilometers;
    this.llMainFragment = llMainFragment;
    this.tvCardButton = tvCardButton;
    this.tvFragmentAddToCalendar = tvFragmentAddToCalendar;
    this.tvFragmentDate = tvFragmentDate;
    this.tvFragmentDetails = tvFragmentDetails;
    this.tvFragmentDetailsNotes = tvFragmentDetailsNotes;
    this.tvFragmentKm = tvFragmentKm;
    this.tvFragmentNextDate = tvFragmentNextDate;
    this.tvFragmentReminder = tvFragmentReminder;
    this.tvFragmentSubtitle = tvFragmentSubtitle;
    this.tvFragmentTitle = tvFragmentTitle;
    this.tvGoToMyAppointments = tvGoToMyAppointments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarTimelineGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarTimelineGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the RelativeLayout root itself, not the parent, and
    // bind then casts that root.
    View root = inflater.inflate(R.layout.fragment_car_timeline_generic, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, where a null parent causes a NullPointerException
      // before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarTimelineGenericBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any id is recorded, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view message, and no lookup happens at all.
      RelativeLayout carTimelineGenericLayout = (RelativeLayout) rootView;

      // From here each view is looked up in turn. The first null breaks out with id set to that
      // view, so if tvFragmentDate and tvFragmentKm are both missing, only tvFragmentDate is
      // named.
      id = R.id.cvManageAppointment;
      MaterialCardView cvManageAppointment = ViewBindings.findChildViewById(rootView, id);
      if (cvManageAppointment == null) {
        break missingId;
      }

      id = R.id.imgCardButton;
      ImageView imgCardButton = ViewBindings.findChildViewById(rootView, id);
      if (imgCardButton == null) {
        break missingId;
      }

      id = R.id.llCalendar;
      LinearLayout llCalendar = ViewBindings.findChildViewById(rootView, id);
      if (llCalendar == null) {
        break missingId;
      }

      id = R.id.llKilometers;
      LinearLayout llKilometers = ViewBindings.findChildViewById(rootView, id);
      if (llKilometers == null) {
        break missingId;
      }

      id = R.id.llMainFragment;
      LinearLayout llMainFragment = ViewBindings.findChildViewById(rootView, id);
      if (llMainFragment == null) {
        break missingId;
      }

      id = R.id.tvCardButton;
      LamboTextView tvCardButton = ViewBindings.findChildViewById(rootView, id);
      if (tvCardButton == null) {
        break missingId;
      }

      id = R.id.tvFragmentAddToCalendar;
      LamboTextView tvFragmentAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentAddToCalendar == null) {
        break missingId;
      }

      id = R.id.tvFragmentDate;
      LamboTextView tvFragmentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentDate == null) {
        break missingId;
      }

      id = R.id.tvFragmentDetails;
      LamboTextView tvFragmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentDetails == null) {
        break missingId;
      }

      id = R.id.tvFragmentDetailsNotes;
      LamboTextView tvFragmentDetailsNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentDetailsNotes == null) {
        break missingId;
      }

      id = R.id.tvFragmentKm;
      LamboTextView tvFragmentKm = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentKm == null) {
        break missingId;
      }

      id = R.id.tvFragmentNextDate;
      LamboTextView tvFragmentNextDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentNextDate == null) {
        break missingId;
      }

      id = R.id.tvFragmentReminder;
      LamboTextView tvFragmentReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentReminder == null) {
        break missingId;
      }

      id = R.id.tvFragmentSubtitle;
      LamboTextView tvFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.tvFragmentTitle;
      LamboTextView tvFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentTitle == null) {
        break missingId;
      }

      id = R.id.tvGoToMyAppointments;
      LamboTextView tvGoToMyAppointments = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToMyAppointments == null) {
        break missingId;
      }

      // The root is cast again here and passed twice, once for the private root field and once for
      // carTimelineGenericLayout, so both fields hold the same view.
      return new FragmentCarTimelineGenericBinding((RelativeLayout) rootView,
          carTimelineGenericLayout, cvManageAppointment, imgCardButton, llCalendar, llKilometers,
          llMainFragment, tvCardButton, tvFragmentAddToCalendar, tvFragmentDate, tvFragmentDetails,
          tvFragmentDetailsNotes, tvFragmentKm, tvFragmentNextDate, tvFragmentReminder,
          tvFragmentSubtitle, tvFragmentTitle, tvGoToMyAppointments);
    }
    // Only reached through a break, so id holds the lookup that returned null, and getResourceName
    // turns it into a name such as package:id/llCalendar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
