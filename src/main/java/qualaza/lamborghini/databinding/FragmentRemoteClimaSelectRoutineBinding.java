/*
 * Holds typed references to the child views of the fragment_remote_clima_select_routine layout, so
 * callers can reach them without repeated ID lookups. An instance comes either from inflate, which
 * builds the view tree from the layout resource and hands its root to bind, or from bind called
 * directly on a tree that already exists. bind looks up each required child by resource ID in a
 * fixed order and calls the private constructor only when every lookup succeeds. If any child is
 * absent it throws a NullPointerException naming that ID, so no partly filled object is ever
 * returned.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Every public field is final and is set once in the constructor, so a binding stays tied to the
 * single view tree it was built from; a caller that re-inflates the layout needs a new binding.
 */
public final class FragmentRemoteClimaSelectRoutineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it with the view it was given, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final LamboImageView checkBackLeft;

  @NonNull
  public final LamboImageView checkBackRight;

  @NonNull
  public final LamboImageView checkFrontLeft;

  @NonNull
  public final LamboImageView checkFrontRight;

  @NonNull
  public final LamboTextView chooseDay;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout containerDefrost;

  @NonNull
  public final ConstraintLayout containerDepartureTime;

  @NonNull
  public final ConstraintLayout containerSeats;

  @NonNull
  public final LamboTextView defrostTitle;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final LamboTextView hour;

  @NonNull
  public final LamboImageView iconBackLeft;

  @NonNull
  public final LamboImageView iconBackRight;

  @NonNull
  public final LamboImageView iconDefrost;

  @NonNull
  public final LamboImageView iconDepartureTime;

  @NonNull
  public final LamboImageView iconFrontLeft;

  @NonNull
  public final LamboImageView iconFrontRight;

  @NonNull
  public final LamboImageView iconHeats;

  @NonNull
  public final LamboImageView ivAccordionArrow;

  /**
   * The divider fields use the plain View type, so any view class with this ID in the layout is
   * accepted; the typed fields instead require a view of exactly their declared class or a
   * subclass.
   */
  @NonNull
  public final View ivDivBackLeft;

  @NonNull
  public final View ivDivBackRight;

  @NonNull
  public final View ivDivConnectorDefrost;

  @NonNull
  public final View ivDivConnectorDepartureTime;

  @NonNull
  public final View ivDivFrontLeft;

  @NonNull
  public final View ivDivFrontRight;

  @NonNull
  public final View ivDivGeneral;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final ConstraintLayout listHeats;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout seatBackLeft;

  @NonNull
  public final ConstraintLayout seatBackRight;

  @NonNull
  public final ConstraintLayout seatFrontLeft;

  @NonNull
  public final ConstraintLayout seatFrontRight;

  @NonNull
  public final LamboSwitch switchDefrost;

  @NonNull
  public final LamboTextView titleDepartureTime;

  @NonNull
  public final LamboTextView titleHeatedSeats;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  private FragmentRemoteClimaSelectRoutineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull LamboImageView checkBackLeft, @NonNull LamboImageView checkBackRight,
      @NonNull LamboImageView checkFrontLeft, @NonNull LamboImageView checkFrontRight,
      @NonNull LamboTextView chooseDay, @NonNull ConstraintLayout clToolbar,
      @NonNull ConstraintLayout containerDefrost, @NonNull ConstraintLayout containerDepartureTime,
      @NonNull ConstraintLayout containerSeats, @NonNull LamboTextView defrostTitle,
      @NonNull LamboTextView description, @NonNull LamboTextView hour,
      @NonNull LamboImageView iconBackLeft, @NonNull LamboImageView iconBackRight,
      @NonNull LamboImageView iconDefrost, @NonNull LamboImageView iconDepartureTime,
      @NonNull LamboImageView iconFrontLeft, @NonNull LamboImageView iconFrontRight,
      @NonNull LamboImageView iconHeats, @NonNull LamboImageView ivAccordionArrow,
      @NonNull View ivDivBackLeft, @NonNull View ivDivBackRight,
      @NonNull View ivDivConnectorDefrost, @NonNull View ivDivConnectorDepartureTime,
      @NonNull View ivDivFrontLeft, @NonNull View ivDivFrontRight, @NonNull View ivDivGeneral,
      @NonNull LamboImageView ivToolbarIcon, @NonNull ConstraintLayout listHeats,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout seatBackLeft,
      @NonNull ConstraintLayout seatBackRight, @NonNull ConstraintLayout seatFrontLeft,
      @NonNull ConstraintLayout seatFrontRight, @NonNull LamboSwitch switchDefrost,
      @NonNull LamboTextView titleDepartureTime, @NonNull LamboTextView titleHeatedSeats,
      @NonNull LamboTextView tvToolbarTitle) {
    // The references are stored as given, so changes made through a field act directly on the
    // views inside the tree returned by getRoot.
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.checkBackLeft = checkBackLeft;
    this.checkBackRight = checkBackRight;
    this.checkFrontLeft = checkFrontLeft;
    this.checkFrontRight = checkFrontRight;
    this.chooseDay = chooseDay;
    this.clToolbar = clToolbar;
    this.containerDefrost = containerDefrost;
    this.containerDepartureTime = containerDepartureTime;
    this.containerSeats = containerSeats;
    this.defrostTitle = defrostTitle;
    this.description = description;
    this.hour = hour;
    this.iconBackLeft = iconBackLeft;
    this.iconBackRight = iconBackRight;
    this.iconDefrost = iconDefrost;
    this.iconDepartureTime = iconDepartureTime;
    this.iconFrontLeft = iconFrontLeft;
    this.iconFrontRight = iconFrontRight;
    this.iconHeats = iconHeats;
    this.ivAccordionArrow = ivAccordionArrow;
    this.ivDivBackLeft = ivDivBackLeft;
    this.ivDivBackRight = ivDivBackRight;
    this.ivDivConnectorDefrost = ivDivConnectorDefrost;
    this.ivDivConnectorDepartureTime = ivDivConnectorDepartureTime;
    this.ivDivFrontLeft = ivDivFrontLeft;
    this.ivDivFrontRight = ivDivFrontRight;
    this.ivDivGeneral = ivDivGeneral;
    this.ivToolbarIcon = ivToolbarIcon;
    this.listHeats = listHeats;
    this.scrollView = scrollView;
    this.seatBackLeft = seatBackLeft;
    this.seatBackRight = seatBackRight;
    this.seatFrontLeft = seatFrontLeft;
    this.seatFrontRight = seatFrontRight;
    this.switchDefrost = switchDefrost;
    this.titleDepartureTime = titleDepartureTime;
    this.titleHeatedSeats = titleHeatedSeats;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, which is the top of the inflated tree; this is
    // the view a caller attaches to a parent or returns as its content.
    return rootView;
  }

  @NonNull
  public static FragmentRemoteClimaSelectRoutineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the inflated root is left detached, and the inflater
    // has no parent to build layout parameters for it; the caller must attach the root somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteClimaSelectRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller wants attachment, so the inflater
    // returns the new root rather than the parent. A non-null parent still lets the inflater build
    // matching layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_remote_clima_select_routine, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root, never from parent, so getRoot returns the
    // layout's own top view even after it is added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteClimaSelectRoutineBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the code below the block knows
    // which view was missing.
    int id;
    // A labelled block: every failed lookup breaks out of it, skips the return at its end and
    // falls through to the exception code below.
    missingId: {
      // The lookups run in field order, and the first null stops the scan. For example, if both
      // chooseDay and hour were absent, only chooseDay's ID would appear in the exception message.
      id = R.id.bottomLayout;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, and returns null when no descendant has the ID. The assignment to a typed local
      // throws ClassCastException if the found view has another class.
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The resource ID is btn_confirm while the field is btnConfirm; renaming the ID in the
      // layout means changing this lookup, not the field.
      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.checkBackLeft;
      LamboImageView checkBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (checkBackLeft == null) {
        break missingId;
      }

      id = R.id.checkBackRight;
      LamboImageView checkBackRight = ViewBindings.findChildViewById(rootView, id);
      if (checkBackRight == null) {
        break missingId;
      }

      id = R.id.checkFrontLeft;
      LamboImageView checkFrontLeft = ViewBindings.findChildViewById(rootView, id);
      if (checkFrontLeft == null) {
        break missingId;
      }

      id = R.id.checkFrontRight;
      LamboImageView checkFrontRight = ViewBindings.findChildViewById(rootView, id);
      if (checkFrontRight == null) {
        break missingId;
      }

      id = R.id.chooseDay;
      LamboTextView chooseDay = ViewBindings.findChildViewById(rootView, id);
      if (chooseDay == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.containerDefrost;
      ConstraintLayout containerDefrost = ViewBindings.findChildViewById(rootView, id);
      if (containerDefrost == null) {
        break missingId;
      }

      id = R.id.containerDepartureTime;
      ConstraintLayout containerDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (containerDepartureTime == null) {
        break missingId;
      }

      id = R.id.containerSeats;
      ConstraintLayout containerSeats = ViewBindings.findChildViewById(rootView, id);
      if (containerSeats == null) {
        break missingId;
      }

      id = R.id.defrostTitle;
      LamboTextView defrostTitle = ViewBindings.findChildViewById(rootView, id);
      if (defrostTitle == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.hour;
      LamboTextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.iconBackLeft;
      LamboImageView iconBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconBackLeft == null) {
        break missingId;
      }

      id = R.id.iconBackRight;
      LamboImageView iconBackRight = ViewBindings.findChildViewById(rootView, id);
      if (iconBackRight == null) {
        break missingId;
      }

      id = R.id.iconDefrost;
      LamboImageView iconDefrost = ViewBindings.findChildViewById(rootView, id);
      if (iconDefrost == null) {
        break missingId;
      }

      id = R.id.iconDepartureTime;
      LamboImageView iconDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (iconDepartureTime == null) {
        break missingId;
      }

      id = R.id.iconFrontLeft;
      LamboImageView iconFrontLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconFrontLeft == null) {
        break missingId;
      }

      id = R.id.iconFrontRight;
      LamboImageView iconFrontRight = ViewBindings.findChildViewById(rootView, id);
      if (iconFrontRight == null) {
        break missingId;
      }

      id = R.id.iconHeats;
      LamboImageView iconHeats = ViewBindings.findChildViewById(rootView, id);
      if (iconHeats == null) {
        break missingId;
      }

      id = R.id.ivAccordionArrow;
      LamboImageView ivAccordionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAccordionArrow == null) {
        break missingId;
      }

      id = R.id.ivDivBackLeft;
      View ivDivBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDivBackLeft == null) {
        break missingId;
      }

      id = R.id.ivDivBackRight;
      View ivDivBackRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDivBackRight == null) {
        break missingId;
      }

      id = R.id.ivDivConnectorDefrost;
      View ivDivConnectorDefrost = ViewBindings.findChildViewById(rootView, id);
      if (ivDivConnectorDefrost == null) {
        break missingId;
      }

      id = R.id.ivDivConnectorDepartureTime;
      View ivDivConnectorDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (ivDivConnectorDepartureTime == null) {
        break missingId;
      }

      id = R.id.ivDivFrontLeft;
      View ivDivFrontLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDivFrontLeft == null) {
        break missingId;
      }

      id = R.id.ivDivFrontRight;
      View ivDivFrontRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDivFrontRight == null) {
        break missingId;
      }

      id = R.id.ivDivGeneral;
      View ivDivGeneral = ViewBindings.findChildViewById(rootView, id);
      if (ivDivGeneral == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.listHeats;
      ConstraintLayout listHeats = ViewBindings.findChildViewById(rootView, id);
      if (listHeats == null) {
        break missingId;
      }

      // As with btn_confirm, the resource ID scroll_view differs in spelling from the field
      // scrollView.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seatBackLeft;
      ConstraintLayout seatBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (seatBackLeft == null) {
        break missingId;
      }

      id = R.id.seatBackRight;
      ConstraintLayout seatBackRight = ViewBindings.findChildViewById(rootView, id);
      if (seatBackRight == null) {
        break missingId;
      }

      id = R.id.seatFrontLeft;
      ConstraintLayout seatFrontLeft = ViewBindings.findChildViewById(rootView, id);
      if (seatFrontLeft == null) {
        break missingId;
      }

      id = R.id.seatFrontRight;
      ConstraintLayout seatFrontRight = ViewBindings.findChildViewById(rootView, id);
      if (seatFrontRight == null) {
        break missingId;
      }

      // The switch used for defrost must be a LamboSwitch or a subclass in the layout, or this
      // assignment fails with a ClassCastException rather than the missing-ID exception.
      id = R.id.switchDefrost;
      LamboSwitch switchDefrost = ViewBindings.findChildViewById(rootView, id);
      if (switchDefrost == null) {
        break missingId;
      }

      id = R.id.titleDepartureTime;
      LamboTextView titleDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (titleDepartureTime == null) {
        break missingId;
      }

      id = R.id.titleHeatedSeats;
      LamboTextView titleHeatedSeats = ViewBindings.findChildViewById(rootView, id);
      if (titleHeatedSeats == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all required lookups returned non-null. The cast requires the layout's
      // top view to be a ConstraintLayout; any other root class throws ClassCastException here,
      // after every child has already been found.
      return new FragmentRemoteClimaSelectRoutineBinding((ConstraintLayout) rootView, bottomLayout,
          btnConfirm, checkBackLeft, checkBackRight, checkFrontLeft, checkFrontRight, chooseDay,
          clToolbar, containerDefrost, containerDepartureTime, containerSeats, defrostTitle,
          description, hour, iconBackLeft, iconBackRight, iconDefrost, iconDepartureTime,
          iconFrontLeft, iconFrontRight, iconHeats, ivAccordionArrow, ivDivBackLeft, ivDivBackRight,
          ivDivConnectorDefrost, ivDivConnectorDepartureTime, ivDivFrontLeft, ivDivFrontRight,
          ivDivGeneral, ivToolbarIcon, listHeats, scrollView, seatBackLeft, seatBackRight,
          seatFrontLeft, seatFrontRight, switchDefrost, titleDepartureTime, titleHeatedSeats,
          tvToolbarTitle);
    }
    // Turns the numeric ID left in id by the failed lookup into its full resource name, so the
    // message names the view that is missing instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose, so a layout that lacks any required view fails
    // at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
