/*
 * Looks up the child views of the widget_favourite_dealer layout once and keeps them as typed
 * final fields, so callers reach each view without repeated findViewById calls. A caller either
 * passes an already inflated view to bind or calls one of the inflate methods, which inflate the
 * layout and hand its root to bind. bind searches the views in a fixed order and builds the
 * binding only when every one is present, so every instance holds all of them. The root view is
 * kept privately and exposed through getRoot.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetFavouriteDealerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final LamboImageView bookAppointmentBg;

  @Nullable
  public final LamboImageView bookAppointmentBgWithoutDealer;

  @NonNull
  public final ConstraintLayout btnAppointments;

  @NonNull
  public final ConstraintLayout btnAppointmentsWithoutDealer;

  @Nullable
  public final Guideline guidelineDivider;

  @Nullable
  public final LamboImageView ivAppointmentsArrow;

  @Nullable
  public final LamboImageView ivAppointmentsArrowFullWithoutDealer;

  /**
   * Not looked up by ID: bind casts the root view itself, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final RecyclerView rvFavourites;

  @Nullable
  public final LamboTextView tvSeeOrBook;

  @Nullable
  public final LamboTextView tvSeeOrBookFullWithoutDealer;

  /**
   * Only stores its arguments; all checking of which views exist happens in bind before this is
   * called.
   */
  private WidgetFavouriteDealerBinding(@NonNull ConstraintLayout rootView,
      @Nullable LamboImageView bookAppointmentBg,
      @Nullable LamboImageView bookAppointmentBgWithoutDealer,
      @NonNull ConstraintLayout btnAppointments,
      @NonNull ConstraintLayout btnAppointmentsWithoutDealer,
      @Nullable Guideline guidelineDivider, @Nullable LamboImageView ivAppointmentsArrow,
      @Nullable LamboImageView ivAppointmentsArrowFullWithoutDealer,
      @NonNull ConstraintLayout layoutMain, @NonNull RecyclerView rvFavourites,
      @Nullable LamboTextView tvSeeOrBook, @Nullable LamboTextView tvSeeOrBookFullWithoutDealer) {
    this.rootView = rootView;
    this.bookAppointmentBg = bookAppointmentBg;
    this.bookAppointmentBgWithoutDealer = bookAppointmentBgWithoutDealer;
    this.btnAppointments = btnAppointments;
    this.btnAppointmentsWithoutDealer = btnAppointmentsWithoutDealer;
    this.guidelineDivider = guidelineDivider;
    this.ivAppointmentsArrow = ivAppointmentsArrow;
    this.ivAppointmentsArrowFullWithoutDealer = ivAppointmentsArrowFullWithoutDealer;
    this.layoutMain = layoutMain;
    this.rvFavourites = rvFavourites;
    this.tvSeeOrBook = tvSeeOrBook;
    this.tvSeeOrBookFullWithoutDealer = tvSeeOrBookFullWithoutDealer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFavouriteDealerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from any
    // container and is left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFavouriteDealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while returning the layout's own root, which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.widget_favourite_dealer, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFavouriteDealerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves this block with id naming exactly
    // the view that was absent; the first missing view in this order is the one reported.
    missingId: {
      id = R.id.book_appointment_bg;
      LamboImageView bookAppointmentBg = ViewBindings.findChildViewById(rootView, id);
      if (bookAppointmentBg == null) {
        break missingId;
      }

      id = R.id.book_appointment_bg_without_dealer;
      LamboImageView bookAppointmentBgWithoutDealer = ViewBindings.findChildViewById(rootView, id);
      if (bookAppointmentBgWithoutDealer == null) {
        break missingId;
      }

      id = R.id.btnAppointments;
      ConstraintLayout btnAppointments = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointments == null) {
        break missingId;
      }

      id = R.id.btnAppointmentsWithoutDealer;
      ConstraintLayout btnAppointmentsWithoutDealer = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentsWithoutDealer == null) {
        break missingId;
      }

      id = R.id.guidelineDivider;
      Guideline guidelineDivider = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDivider == null) {
        break missingId;
      }

      id = R.id.ivAppointmentsArrow;
      LamboImageView ivAppointmentsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAppointmentsArrow == null) {
        break missingId;
      }

      id = R.id.ivAppointmentsArrowFull_without_dealer;
      LamboImageView ivAppointmentsArrowFullWithoutDealer = ViewBindings.findChildViewById(rootView, id);
      if (ivAppointmentsArrowFullWithoutDealer == null) {
        break missingId;
      }

      // The root is cast directly, so a layout whose root is not a ConstraintLayout fails here
      // with a ClassCastException after the seven earlier lookups succeeded, not with the
      // missing-view exception below.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.rvFavourites;
      RecyclerView rvFavourites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavourites == null) {
        break missingId;
      }

      id = R.id.tvSeeOrBook;
      LamboTextView tvSeeOrBook = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeOrBook == null) {
        break missingId;
      }

      id = R.id.tvSeeOrBookFull_without_dealer;
      LamboTextView tvSeeOrBookFullWithoutDealer = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeOrBookFullWithoutDealer == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as layoutMain, so both fields refer to one object.
      return new WidgetFavouriteDealerBinding((ConstraintLayout) rootView, bookAppointmentBg,
          bookAppointmentBgWithoutDealer, btnAppointments, btnAppointmentsWithoutDealer,
          guidelineDivider, ivAppointmentsArrow, ivAppointmentsArrowFullWithoutDealer, layoutMain,
          rvFavourites, tvSeeOrBook, tvSeeOrBookFullWithoutDealer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its package:id/name
    // form, so a missing rvFavourites gives a message ending in id/rvFavourites.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
