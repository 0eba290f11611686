/*
 * Binds the fragment_new_opportunity layout: a ConstraintLayout root and sixteen children, mostly
 * FillableTextView fields plus a message input, a send button, a progress bar, a switch widget, a
 * toolbar and several text views. inflate creates the tree and passes it to bind, which looks up
 * each child by id in a fixed order and constructs the binding only if every lookup returns a
 * view. The first id that is not found stops the lookups and becomes the message of the thrown
 * NullPointerException.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.FillableTextView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboProfileSwitchWidget;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Implements ViewBinding, so code written against that interface gets the root through getRoot
 * without knowing this concrete class.
 */
public final class FragmentNewOpportunityBinding implements ViewBinding {
  /**
   * Only the outermost view of the layout; llBtnContainer is a second, nested ConstraintLayout,
   * and getRoot never returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final, set once in the constructor, and non-null because bind checked
   * each lookup before constructing.
   */
  @NonNull
  public final LamboMaterialButton btnSendOpportunity;

  @NonNull
  public final FillableTextView chooseLamboFillableView;

  @NonNull
  public final FillableTextView contactMethodFillableView;

  @NonNull
  public final FillableTextView dealerFillableView;

  @NonNull
  public final LamboTextView edtvHint;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final ConstraintLayout llBtnContainer;

  @NonNull
  public final LamboTextView opportunitySubtitle;

  @NonNull
  public final LamboTextView opportunityTitle;

  @NonNull
  public final FillableTextView preferredDateFillableView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FillableTextView salesPersonFillableView;

  @NonNull
  public final FillableTextView servicesFillableView;

  @NonNull
  public final LamboProfileSwitchWidget switchLiveStreaming;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvDateNote;

  /**
   * Private, so instances come only from bind; the argument order must match the order bind passes
   * them in, since several parameters share a type and a swap would still compile.
   */
  private FragmentNewOpportunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnSendOpportunity,
      @NonNull FillableTextView chooseLamboFillableView,
      @NonNull FillableTextView contactMethodFillableView,
      @NonNull FillableTextView dealerFillableView, @NonNull LamboTextView edtvHint,
      @NonNull TextInputEditText etMessage, @NonNull ConstraintLayout llBtnContainer,
      @NonNull LamboTextView opportunitySubtitle, @NonNull LamboTextView opportunityTitle,
      @NonNull FillableTextView preferredDateFillableView, @NonNull ProgressBar progress,
      @NonNull FillableTextView salesPersonFillableView,
      @NonNull FillableTextView servicesFillableView,
      @NonNull LamboProfileSwitchWidget switchLiveStreaming, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView tvDateNote) {
    this.rootView = rootView;
    this.btnSendOpportunity = btnSendOpportunity;
    this.chooseLamboFillableView = chooseLamboFillableView;
    this.contactMethodFillableView = contactMethodFillableView;
    this.dealerFillableView = dealerFillableView;
    this.edtvHint = edtvHint;
    this.etMessage = etMessage;
    this.llBtnContainer = llBtnContainer;
    this.opportunitySubtitle = opportunitySubtitle;
    this.opportunityTitle = opportunityTitle;
    this.preferredDateFillableView = preferredDateFillableView;
    this.progress = progress;
    this.salesPersonFillableView = salesPersonFillableView;
    this.servicesFillableView = servicesFillableView;
    this.switchLiveStreaming = switchLiveStreaming;
    this.toolbar = toolbar;
    this.tvDateNote = tvDateNote;
  }

  /**
   * Returns the same view that bind received, so repeated calls do no new inflation or lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate without a parent and without attaching; the caller is responsible for
   * adding the returned root to a container.
   */
  @NonNull
  public static FragmentNewOpportunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewOpportunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller asks to attach: the parent only
    // supplies layout params, and inflate then returns the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_new_opportunity, parent, false);
    // Attaching is done here by hand; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works for a root inflated elsewhere, provided it is a ConstraintLayout containing all
   * sixteen ids.
   */
  @NonNull
  public static FragmentNewOpportunityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in field order, and each id is stored before its lookup so a failed check
      // leaves that id in place for the error message.
      id = R.id.btn_send_opportunity;
      // The generic result is cast to the declared type, so a view with this id but a different
      // class throws ClassCastException at this assignment.
      LamboMaterialButton btnSendOpportunity = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOpportunity == null) {
        break missingId;
      }

      id = R.id.chooseLamboFillableView;
      FillableTextView chooseLamboFillableView = ViewBindings.findChildViewById(rootView, id);
      if (chooseLamboFillableView == null) {
        break missingId;
      }

      id = R.id.contactMethodFillableView;
      FillableTextView contactMethodFillableView = ViewBindings.findChildViewById(rootView, id);
      if (contactMethodFillableView == null) {
        break missingId;
      }

      id = R.id.dealerFillableView;
      FillableTextView dealerFillableView = ViewBindings.findChildViewById(rootView, id);
      if (dealerFillableView == null) {
        break missingId;
      }

      id = R.id.edtvHint;
      LamboTextView edtvHint = ViewBindings.findChildViewById(rootView, id);
      if (edtvHint == null) {
        break missingId;
      }

      id = R.id.et_message;
      TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      ConstraintLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.opportunity_subtitle;
      LamboTextView opportunitySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (opportunitySubtitle == null) {
        break missingId;
      }

      id = R.id.opportunity_title;
      LamboTextView opportunityTitle = ViewBindings.findChildViewById(rootView, id);
      if (opportunityTitle == null) {
        break missingId;
      }

      id = R.id.preferredDateFillableView;
      FillableTextView preferredDateFillableView = ViewBindings.findChildViewById(rootView, id);
      if (preferredDateFillableView == null) {
        break missingId;
      }

      // If every view from btn_send_opportunity through preferredDateFillableView is found but
      // progress is not, the break leaves id equal to R.id.progress and the remaining five lookups
      // are skipped.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.salesPersonFillableView;
      FillableTextView salesPersonFillableView = ViewBindings.findChildViewById(rootView, id);
      if (salesPersonFillableView == null) {
        break missingId;
      }

      id = R.id.servicesFillableView;
      FillableTextView servicesFillableView = ViewBindings.findChildViewById(rootView, id);
      if (servicesFillableView == null) {
        break missingId;
      }

      id = R.id.switchLiveStreaming;
      LamboProfileSwitchWidget switchLiveStreaming = ViewBindings.findChildViewById(rootView, id);
      if (switchLiveStreaming == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDateNote;
      LamboTextView tvDateNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDateNote == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned views; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentNewOpportunityBinding((ConstraintLayout) rootView, btnSendOpportunity,
          chooseLamboFillableView, contactMethodFillableView, dealerFillableView, edtvHint,
          etMessage, llBtnContainer, opportunitySubtitle, opportunityTitle,
          preferredDateFillableView, progress, salesPersonFillableView, servicesFillableView,
          switchLiveStreaming, toolbar, tvDateNote);
    }
    // Runs only after a break, because the block otherwise ends in a return; getResourceName
    // expands the int id into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
