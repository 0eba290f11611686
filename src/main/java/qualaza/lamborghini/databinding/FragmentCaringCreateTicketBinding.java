/*
 * Wraps the fragment_caring_create_ticket layout and exposes its form widgets, agreement row,
 * toolbar, scroll container, progress bar and confirm button as typed final fields. Both inflate
 * variants build the tree and forward the root to bind. bind looks up all nineteen required
 * children by id before any object is created, then passes them to the private constructor
 * together with the root. No state is held beyond these references, so each instance is tied to
 * the single tree it was bound from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.caring.create_ticket.widgets.CaringFillableWidget;
import qualaza.lamborghini.features.caring.widgets.AttachmentsWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * All fields are final and non-null, because an instance can only be created after every lookup in
 * bind has succeeded.
 */
public final class FragmentCaringCreateTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttachmentsWidget attachmentsWidget;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  /**
   * This is typed as a LamboImageView, not a CheckBox, so the binding itself holds no checked
   * state for it.
   */
  @NonNull
  public final LamboImageView checkboxAcceptAgreement;

  /**
   * Six fields share the CaringFillableWidget type, so the compiler cannot detect two of them
   * being swapped. Each must stay paired with its own id in bind and its own position in the
   * constructor.
   */
  @NonNull
  public final CaringFillableWidget chooseLamboFillableView;

  @NonNull
  public final CaringFillableWidget chooseTicketTypology;

  @NonNull
  public final CaringFillableWidget chooseYourMotivation;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final CaringFillableWidget contactFillableView;

  @NonNull
  public final CaringFillableWidget dealerFillableView;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final CaringFillableWidget descriptionTicket;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboTextView tvAgreement;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * The twenty parameters follow field order. Because several share a type, reordering arguments
   * here or at the call in bind still compiles but puts views in the wrong fields.
   */
  private FragmentCaringCreateTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachmentsWidget attachmentsWidget, @NonNull ConstraintLayout bottomLayout,
      @NonNull LamboMaterialButton btnConfirm, @NonNull LamboImageView checkboxAcceptAgreement,
      @NonNull CaringFillableWidget chooseLamboFillableView,
      @NonNull CaringFillableWidget chooseTicketTypology,
      @NonNull CaringFillableWidget chooseYourMotivation, @NonNull ConstraintLayout clToolbar,
      @NonNull CaringFillableWidget contactFillableView,
      @NonNull CaringFillableWidget dealerFillableView, @NonNull LamboTextView description,
      @NonNull CaringFillableWidget descriptionTicket, @NonNull LamboImageView ivToolbarIcon,
      @NonNull NestedScrollView nestedScrollViewMain, @NonNull ProgressBar progressBar,
      @NonNull View separator, @NonNull LamboTextView title, @NonNull LamboTextView tvAgreement,
      @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.attachmentsWidget = attachmentsWidget;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.checkboxAcceptAgreement = checkboxAcceptAgreement;
    this.chooseLamboFillableView = chooseLamboFillableView;
    this.chooseTicketTypology = chooseTicketTypology;
    this.chooseYourMotivation = chooseYourMotivation;
    this.clToolbar = clToolbar;
    this.contactFillableView = contactFillableView;
    this.dealerFillableView = dealerFillableView;
    this.description = description;
    this.descriptionTicket = descriptionTicket;
    this.ivToolbarIcon = ivToolbarIcon;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.progressBar = progressBar;
    this.separator = separator;
    this.title = title;
    this.tvAgreement = tvAgreement;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaringCreateTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters generated by
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaringCreateTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is requested, so the parent only shapes
    // the layout parameters and the addView call below does the attaching.
    View root = inflater.inflate(R.layout.fragment_caring_create_ticket, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null; otherwise this call throws a
      // NullPointerException and bind never runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaringCreateTicketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup runs in field order, and the first null leaves the block with id naming the
    // missing view. For example, if chooseTicketTypology is absent, id ends as
    // R.id.chooseTicketTypology, the six views already found are dropped, and the lookups after it
    // never run.
    missingId: {
      id = R.id.attachmentsWidget;
      // The generic return of findChildViewById is cast to this local's type, so a view with this
      // id but of another class throws ClassCastException rather than taking the break.
      AttachmentsWidget attachmentsWidget = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsWidget == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.checkboxAcceptAgreement;
      LamboImageView checkboxAcceptAgreement = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAcceptAgreement == null) {
        break missingId;
      }

      id = R.id.chooseLamboFillableView;
      CaringFillableWidget chooseLamboFillableView = ViewBindings.findChildViewById(rootView, id);
      if (chooseLamboFillableView == null) {
        break missingId;
      }

      id = R.id.chooseTicketTypology;
      CaringFillableWidget chooseTicketTypology = ViewBindings.findChildViewById(rootView, id);
      if (chooseTicketTypology == null) {
        break missingId;
      }

      id = R.id.chooseYourMotivation;
      CaringFillableWidget chooseYourMotivation = ViewBindings.findChildViewById(rootView, id);
      if (chooseYourMotivation == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.contactFillableView;
      CaringFillableWidget contactFillableView = ViewBindings.findChildViewById(rootView, id);
      if (contactFillableView == null) {
        break missingId;
      }

      id = R.id.dealerFillableView;
      CaringFillableWidget dealerFillableView = ViewBindings.findChildViewById(rootView, id);
      if (dealerFillableView == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionTicket;
      CaringFillableWidget descriptionTicket = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTicket == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewMain;
      NestedScrollView nestedScrollViewMain = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewMain == null) {
        break missingId;
      }

      // The ProgressBar is found through the id progress_bar, so a change to that id in the layout
      // must be matched here.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      LamboTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The ConstraintLayout cast is the last
      // check, and it throws ClassCastException if the layout's root has any other type.
      return new FragmentCaringCreateTicketBinding((ConstraintLayout) rootView, attachmentsWidget,
          bottomLayout, btnConfirm, checkboxAcceptAgreement, chooseLamboFillableView,
          chooseTicketTypology, chooseYourMotivation, clToolbar, contactFillableView,
          dealerFillableView, description, descriptionTicket, ivToolbarIcon, nestedScrollViewMain,
          progressBar, separator, title, tvAgreement, tvToolbarTitle);
    }
    // This runs only after a break, when id holds the first missing view; getResourceName turns it
    // into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so both inflate overloads propagate it without catching or
    // declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
