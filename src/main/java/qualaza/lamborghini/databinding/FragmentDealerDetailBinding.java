/*
 * Binds the fragment_dealer_detail layout, exposing ten child views as typed fields, among them a
 * button, an image, three contact widgets sharing one class, a RecyclerView and a
 * NestedScrollView. The two inflate overloads create the layout and hand its root to bind. bind
 * finds the children one after another and stops at the first absent id with an exception naming
 * it. Otherwise it builds the binding through the private constructor, which only stores the
 * views.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboDealerContactInfoWidget;
import qualaza.lamborghini.widgets.LamboDealerMainInfoWidget;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentDealerDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnBook;

  @NonNull
  public final ImageView imgBack;

  /**
   * lamboAddress, lamboMail and lamboPhone share one widget class and differ only by the id each
   * is found under.
   */
  @NonNull
  public final LamboDealerContactInfoWidget lamboAddress;

  @NonNull
  public final LamboDealerContactInfoWidget lamboMail;

  @NonNull
  public final LamboDealerMainInfoWidget lamboMainInfo;

  @NonNull
  public final LamboDealerContactInfoWidget lamboPhone;

  /**
   * Nothing in this class sets an adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView rvAppointments;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as a plain ConstraintLayout rather than a toolbar widget, so only layout-level calls are
   * available through it.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView tvYourAppointment;

  private FragmentDealerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnBook, @NonNull ImageView imgBack,
      @NonNull LamboDealerContactInfoWidget lamboAddress,
      @NonNull LamboDealerContactInfoWidget lamboMail,
      @NonNull LamboDealerMainInfoWidget lamboMainInfo,
      @NonNull LamboDealerContactInfoWidget lamboPhone, @NonNull RecyclerView rvAppointments,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout toolbar,
      @NonNull LamboTextView tvYourAppointment) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.imgBack = imgBack;
    this.lamboAddress = lamboAddress;
    this.lamboMail = lamboMail;
    this.lamboMainInfo = lamboMainInfo;
    this.lamboPhone = lamboPhone;
    this.rvAppointments = rvAppointments;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvYourAppointment = tvYourAppointment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the layout root; with true it would
    // return parent, which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.fragment_dealer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealerDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBook;
      LamboMaterialButton btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lamboAddress;
      LamboDealerContactInfoWidget lamboAddress = ViewBindings.findChildViewById(rootView, id);
      if (lamboAddress == null) {
        break missingId;
      }

      id = R.id.lamboMail;
      LamboDealerContactInfoWidget lamboMail = ViewBindings.findChildViewById(rootView, id);
      if (lamboMail == null) {
        break missingId;
      }

      id = R.id.lamboMainInfo;
      LamboDealerMainInfoWidget lamboMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (lamboMainInfo == null) {
        break missingId;
      }

      id = R.id.lamboPhone;
      LamboDealerContactInfoWidget lamboPhone = ViewBindings.findChildViewById(rootView, id);
      if (lamboPhone == null) {
        break missingId;
      }

      id = R.id.rvAppointments;
      RecyclerView rvAppointments = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointments == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The resource id is tv_your_appointment while the field is tvYourAppointment; renaming
      // either side needs the other to follow.
      id = R.id.tv_your_appointment;
      LamboTextView tvYourAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvYourAppointment == null) {
        break missingId;
      }

      // The ten found views and the cast root go into the constructor in parameter order; adding a
      // view to the layout needs a lookup above plus a matching parameter and field.
      return new FragmentDealerDetailBinding((ConstraintLayout) rootView, btnBook, imgBack,
          lamboAddress, lamboMail, lamboMainInfo, lamboPhone, rvAppointments, scrollView, toolbar,
          tvYourAppointment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and the resource name, for example ending in
    // id/lamboPhone when that widget is the first missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
