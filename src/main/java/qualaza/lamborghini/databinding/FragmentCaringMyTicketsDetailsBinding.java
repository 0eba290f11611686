/*
 * Wraps the ticket-details layout in one object that holds a typed, non-null reference to each of
 * its 35 child views plus the root. Callers either inflate the layout resource through one of the
 * two inflate overloads or pass an already inflated view to bind. Both paths end in bind, which
 * looks up every required ID under the root and passes the results, in a fixed order, to the
 * private constructor. If any ID is absent, no object is built and bind throws with that ID's
 * resource name. The root itself is checked only by the cast to ConstraintLayout in bind's final
 * step.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.caring.widgets.AttachmentsWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Every public field is final and set once in the constructor, so after bind returns it can be
 * read without null checks. Adding a view to the layout means adding a field, a constructor
 * parameter, a lookup in bind and an argument in bind's constructor call, all kept in matching
 * order.
 */
public final class FragmentCaringMyTicketsDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, the method ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttachmentsWidget attachmentsWidget;

  @NonNull
  public final LamboMaterialButton btnConfirmTicket;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final ConstraintLayout clShowTimelineContainer;

  @NonNull
  public final ConstraintLayout clSolutionContainer;

  @NonNull
  public final ConstraintLayout clTicketProcessContainer;

  @NonNull
  public final ConstraintLayout clTicketStatusContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivShowTimelineArrow;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  /**
   * Filled from R.id.lay_details; the resource ID and the field name differ, so a search for this
   * field's name in the layout will not find it.
   */
  @NonNull
  public final NestedScrollView layDetails;

  /**
   * Filled from R.id.progress_bar, not from an ID spelled like the field.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Nothing in this class sets an adapter or layout manager, so the caller must supply them; a
   * RecyclerView without a layout manager draws no rows.
   */
  @NonNull
  public final RecyclerView rvTicketProcess;

  @NonNull
  public final LamboTextView tvShowTimelineText;

  @NonNull
  public final LamboTextView tvSolutionComment;

  @NonNull
  public final LamboTextView tvSolutionCommentTitle;

  @NonNull
  public final LamboTextView tvSolutionResult;

  @NonNull
  public final LamboTextView tvSolutionTitle;

  @NonNull
  public final LamboTextView tvTicketContactMethod;

  @NonNull
  public final LamboTextView tvTicketContactMethodDescr;

  @NonNull
  public final LamboTextView tvTicketDescription;

  @NonNull
  public final LamboTextView tvTicketDescriptionDescr;

  @NonNull
  public final LamboTextView tvTicketDescriptionTitle;

  @NonNull
  public final LamboTextView tvTicketNumber;

  @NonNull
  public final LamboTextView tvTicketRelatedVin;

  @NonNull
  public final LamboTextView tvTicketStatus;

  @NonNull
  public final LamboTextView tvTicketStatusTitle;

  @NonNull
  public final LamboTextView tvTicketTitle;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * The divider fields are typed as plain View, so only View methods such as setVisibility are
   * available on them without a cast.
   */
  @NonNull
  public final View vAttachmentsWidgetDivider;

  @NonNull
  public final View vContactMethodDivider;

  @NonNull
  public final View vDescriptionDivider;

  @NonNull
  public final View vShowTimelineDivider;

  @NonNull
  public final View vTopSolutionDivider;

  @NonNull
  public final View vTopStatusDivider;

  /**
   * Private, so bind is the only way to create an instance, and every argument has passed bind's
   * null check first. Many parameters share a type, so if two were swapped here or in bind's call,
   * the code would still compile and the fields would silently point at the wrong views.
   */
  private FragmentCaringMyTicketsDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachmentsWidget attachmentsWidget, @NonNull LamboMaterialButton btnConfirmTicket,
      @NonNull ConstraintLayout clButtonContainer,
      @NonNull ConstraintLayout clShowTimelineContainer,
      @NonNull ConstraintLayout clSolutionContainer,
      @NonNull ConstraintLayout clTicketProcessContainer,
      @NonNull ConstraintLayout clTicketStatusContainer, @NonNull ConstraintLayout clToolbar,
      @NonNull LamboImageView ivShowTimelineArrow, @NonNull LamboImageView ivToolbarIcon,
      @NonNull NestedScrollView layDetails, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvTicketProcess, @NonNull LamboTextView tvShowTimelineText,
      @NonNull LamboTextView tvSolutionComment, @NonNull LamboTextView tvSolutionCommentTitle,
      @NonNull LamboTextView tvSolutionResult, @NonNull LamboTextView tvSolutionTitle,
      @NonNull LamboTextView tvTicketContactMethod,
      @NonNull LamboTextView tvTicketContactMethodDescr,
      @NonNull LamboTextView tvTicketDescription,
      @NonNull LamboTextView tvTicketDescriptionDescr,
      @NonNull LamboTextView tvTicketDescriptionTitle, @NonNull LamboTextView tvTicketNumber,
      @NonNull LamboTextView tvTicketRelatedVin, @NonNull LamboTextView tvTicketStatus,
      @NonNull LamboTextView tvTicketStatusTitle, @NonNull LamboTextView tvTicketTitle,
      @NonNull LamboTextView tvToolbarTitle, @NonNull View vAttachmentsWidgetDivider,
      @NonNull View vContactMethodDivider, @NonNull View vDescriptionDivider,
      @NonNull View vShowTimelineDivider, @NonNull View vTopSolutionDivider,
      @NonNull View vTopStatusDivider) {
    this.rootView = rootView;
    this.attachmentsWidget = attachmentsWidget;
    this.btnConfirmTicket = btnConfirmTicket;
    this.clButtonContainer = clButtonContainer;
    this.clShowTimelineContainer = clShowTimelineContainer;
    this.clSolutionContainer = clSolutionContainer;
    this.clTicketProcessContainer = clTicketProcessContainer;
    this.clTicketStatusContainer = clTicketStatusContainer;
    this.clToolbar = clToolbar;
    this.ivShowTimelineArrow = ivShowTimelineArrow;
    this.ivToolbarIcon = ivToolbarIcon;
    this.layDetails = layDetails;
    this.progressBar = progressBar;
    this.rvTicketProcess = rvTicketProcess;
    this.tvShowTimelineText = tvShowTimelineText;
    this.tvSolutionComment = tvSolutionComment;
    this.tvSolutionCommentTitle = tvSolutionCommentTitle;
    this.tvSolutionResult = tvSolutionResult;
    this.tvSolutionTitle = tvSolutionTitle;
    this.tvTicketContactMethod = tvTicketContactMethod;
    this.tvTicketContactMethodDescr = tvTicketContactMethodDescr;
    this.tvTicketDescription = tvTicketDescription;
    this.tvTicketDescriptionDescr = tvTicketDescriptionDescr;
    this.tvTicketDescriptionTitle = tvTicketDescriptionTitle;
    this.tvTicketNumber = tvTicketNumber;
    this.tvTicketRelatedVin = tvTicketRelatedVin;
    this.tvTicketStatus = tvTicketStatus;
    this.tvTicketStatusTitle = tvTicketStatusTitle;
    this.tvTicketTitle = tvTicketTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vAttachmentsWidgetDivider = vAttachmentsWidgetDivider;
    this.vContactMethodDivider = vContactMethodDivider;
    this.vDescriptionDivider = vDescriptionDivider;
    this.vShowTimelineDivider = vShowTimelineDivider;
    this.vTopSolutionDivider = vTopSolutionDivider;
    this.vTopStatusDivider = vTopStatusDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentCaringMyTicketsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container from which to build layout parameters, so
    // the layout_ attributes on the root are dropped; a container that later adds the root gives
    // it default parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaringMyTicketsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become real layout parameters.
    // Passing true instead would make LayoutInflater return the parent, and bind would then cast
    // and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_caring_my_tickets_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a freshly inflated layout goes through the same
    // missing-view check as a view passed to bind by hand.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry these IDs. rootView must itself be a
   * ConstraintLayout, or the cast in the final return throws ClassCastException even after every
   * lookup has succeeded.
   */
  @NonNull
  public static FragmentCaringMyTicketsDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this fixed order, so when several views are missing, only the first in
      // this sequence is reported. For example, with both tvTicketNumber and tvToolbarTitle
      // absent, the exception names tvTicketNumber.
      id = R.id.attachmentsWidget;
      // findChildViewById returns a generic type, so the cast happens at this assignment. A view
      // that has the right ID but a different class fails here with ClassCastException, not with
      // the missing-view message.
      AttachmentsWidget attachmentsWidget = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsWidget == null) {
        break missingId;
      }

      id = R.id.btnConfirmTicket;
      LamboMaterialButton btnConfirmTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmTicket == null) {
        break missingId;
      }

      id = R.id.clButtonContainer;
      ConstraintLayout clButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clButtonContainer == null) {
        break missingId;
      }

      id = R.id.clShowTimelineContainer;
      ConstraintLayout clShowTimelineContainer = ViewBindings.findChildViewById(rootView, id);
      if (clShowTimelineContainer == null) {
        break missingId;
      }

      id = R.id.clSolutionContainer;
      ConstraintLayout clSolutionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSolutionContainer == null) {
        break missingId;
      }

      id = R.id.clTicketProcessContainer;
      ConstraintLayout clTicketProcessContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTicketProcessContainer == null) {
        break missingId;
      }

      id = R.id.clTicketStatusContainer;
      ConstraintLayout clTicketStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTicketStatusContainer == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivShowTimelineArrow;
      LamboImageView ivShowTimelineArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivShowTimelineArrow == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      // The lookup uses the underscore resource name lay_details, not the field name.
      id = R.id.lay_details;
      NestedScrollView layDetails = ViewBindings.findChildViewById(rootView, id);
      if (layDetails == null) {
        break missingId;
      }

      // Uses the underscore resource name progress_bar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvTicketProcess;
      RecyclerView rvTicketProcess = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketProcess == null) {
        break missingId;
      }

      id = R.id.tvShowTimelineText;
      LamboTextView tvShowTimelineText = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTimelineText == null) {
        break missingId;
      }

      id = R.id.tvSolutionComment;
      LamboTextView tvSolutionComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSolutionComment == null) {
        break missingId;
      }

      id = R.id.tvSolutionCommentTitle;
      LamboTextView tvSolutionCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSolutionCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvSolutionResult;
      LamboTextView tvSolutionResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSolutionResult == null) {
        break missingId;
      }

      id = R.id.tvSolutionTitle;
      LamboTextView tvSolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSolutionTitle == null) {
        break missingId;
      }

      id = R.id.tvTicketContactMethod;
      LamboTextView tvTicketContactMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketContactMethod == null) {
        break missingId;
      }

      id = R.id.tvTicketContactMethodDescr;
      LamboTextView tvTicketContactMethodDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketContactMethodDescr == null) {
        break missingId;
      }

      id = R.id.tvTicketDescription;
      LamboTextView tvTicketDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDescription == null) {
        break missingId;
      }

      id = R.id.tvTicketDescriptionDescr;
      LamboTextView tvTicketDescriptionDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDescriptionDescr == null) {
        break missingId;
      }

      id = R.id.tvTicketDescriptionTitle;
      LamboTextView tvTicketDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvTicketNumber;
      LamboTextView tvTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNumber == null) {
        break missingId;
      }

      id = R.id.tvTicketRelatedVin;
      LamboTextView tvTicketRelatedVin = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketRelatedVin == null) {
        break missingId;
      }

      id = R.id.tvTicketStatus;
      LamboTextView tvTicketStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStatus == null) {
        break missingId;
      }

      id = R.id.tvTicketStatusTitle;
      LamboTextView tvTicketStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvTicketTitle;
      LamboTextView tvTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vAttachmentsWidgetDivider;
      View vAttachmentsWidgetDivider = ViewBindings.findChildViewById(rootView, id);
      if (vAttachmentsWidgetDivider == null) {
        break missingId;
      }

      id = R.id.vContactMethodDivider;
      View vContactMethodDivider = ViewBindings.findChildViewById(rootView, id);
      if (vContactMethodDivider == null) {
        break missingId;
      }

      id = R.id.vDescriptionDivider;
      View vDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.vShowTimelineDivider;
      View vShowTimelineDivider = ViewBindings.findChildViewById(rootView, id);
      if (vShowTimelineDivider == null) {
        break missingId;
      }

      id = R.id.vTopSolutionDivider;
      View vTopSolutionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopSolutionDivider == null) {
        break missingId;
      }

      id = R.id.vTopStatusDivider;
      View vTopStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopStatusDivider == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The arguments follow the
      // constructor's parameter order exactly, and the root is cast here without a prior type
      // check.
      return new FragmentCaringMyTicketsDetailsBinding((ConstraintLayout) rootView, attachmentsWidget,
          btnConfirmTicket, clButtonContainer, clShowTimelineContainer, clSolutionContainer,
          clTicketProcessContainer, clTicketStatusContainer, clToolbar, ivShowTimelineArrow,
          ivToolbarIcon, layDetails, progressBar, rvTicketProcess, tvShowTimelineText,
          tvSolutionComment, tvSolutionCommentTitle, tvSolutionResult, tvSolutionTitle,
          tvTicketContactMethod, tvTicketContactMethodDescr, tvTicketDescription,
          tvTicketDescriptionDescr, tvTicketDescriptionTitle, tvTicketNumber, tvTicketRelatedVin,
          tvTicketStatus, tvTicketStatusTitle, tvTicketTitle, tvToolbarTitle,
          vAttachmentsWidgetDivider, vContactMethodDivider, vDescriptionDivider,
          vShowTimelineDivider, vTopSolutionDivider, vTopStatusDivider);
    }
    // Reached only through a break. id still holds the value assigned just before the failed
    // lookup, and getResourceName turns it into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // If clToolbar were missing, the message would read "Missing required view with ID:
    // <package>:id/clToolbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
