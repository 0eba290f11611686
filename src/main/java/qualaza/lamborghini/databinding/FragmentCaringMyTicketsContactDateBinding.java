/*
 * Binds the fragment_caring_my_tickets_contact_date layout to fifteen typed fields, covering a
 * toolbar, a date row, a RecyclerView of hours, a progress bar and a confirm button area. inflate
 * creates the view tree and passes its root to bind; bind can also be called on a tree inflated
 * elsewhere. bind looks up each view in a fixed order, and the private constructor runs only when
 * all lookups return a view. The object holds nothing beyond these view references, so it is only
 * as current as the tree it was bound to.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentCaringMyTicketsContactDateBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same view handed to bind, after a cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirmContactDate;

  @NonNull
  public final ConstraintLayout clButtonContainer;

  @NonNull
  public final ConstraintLayout clContactDateContainer;

  @NonNull
  public final ConstraintLayout clHoursContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivContactDate;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvHours;

  @NonNull
  public final LamboTextView tvContactDate;

  @NonNull
  public final LamboTextView tvContactDateLabel;

  @NonNull
  public final LamboTextView tvContactDateTitle;

  @NonNull
  public final LamboTextView tvContactHoursLabel;

  /**
   * Typed as plain View, so bind accepts any view class under this id; the same holds for
   * vTopButtonShadow.
   */
  @NonNull
  public final View vDateBottomDivider;

  @NonNull
  public final View vTopButtonShadow;

  private FragmentCaringMyTicketsContactDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirmContactDate,
      @NonNull ConstraintLayout clButtonContainer,
      @NonNull ConstraintLayout clContactDateContainer, @NonNull ConstraintLayout clHoursContainer,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivContactDate,
      @NonNull LamboImageView ivToolbarIcon, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvHours, @NonNull LamboTextView tvContactDate,
      @NonNull LamboTextView tvContactDateLabel, @NonNull LamboTextView tvContactDateTitle,
      @NonNull LamboTextView tvContactHoursLabel, @NonNull View vDateBottomDivider,
      @NonNull View vTopButtonShadow) {
    this.rootView = rootView;
    this.btnConfirmContactDate = btnConfirmContactDate;
    this.clButtonContainer = clButtonContainer;
    this.clContactDateContainer = clContactDateContainer;
    this.clHoursContainer = clHoursContainer;
    this.clToolbar = clToolbar;
    this.ivContactDate = ivContactDate;
    this.ivToolbarIcon = ivToolbarIcon;
    this.progressBar = progressBar;
    this.rvHours = rvHours;
    this.tvContactDate = tvContactDate;
    this.tvContactDateLabel = tvContactDateLabel;
    this.tvContactDateTitle = tvContactDateTitle;
    this.tvContactHoursLabel = tvContactHoursLabel;
    this.vDateBottomDivider = vDateBottomDivider;
    this.vTopButtonShadow = vTopButtonShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaringMyTicketsContactDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not added to
    // any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaringMyTicketsContactDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; when attachToParent is true the root is added by
    // hand, so a null parent in that case throws on addView.
    View root = inflater.inflate(R.layout.fragment_caring_my_tickets_contact_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaringMyTicketsContactDateBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its target in id, so when one returns null the break exits with id
    // still naming that view; later lookups are skipped, and only the first missing view is
    // reported.
    missingId: {
      id = R.id.btnConfirmContactDate;
      LamboMaterialButton btnConfirmContactDate = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmContactDate == null) {
        break missingId;
      }

      id = R.id.clButtonContainer;
      ConstraintLayout clButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clButtonContainer == null) {
        break missingId;
      }

      id = R.id.clContactDateContainer;
      ConstraintLayout clContactDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContactDateContainer == null) {
        break missingId;
      }

      id = R.id.clHoursContainer;
      ConstraintLayout clHoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHoursContainer == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivContactDate;
      LamboImageView ivContactDate = ViewBindings.findChildViewById(rootView, id);
      if (ivContactDate == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      // The resource id is spelled progress_bar while the field is progressBar, so a search for
      // one spelling does not find the other.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvHours;
      RecyclerView rvHours = ViewBindings.findChildViewById(rootView, id);
      if (rvHours == null) {
        break missingId;
      }

      id = R.id.tvContactDate;
      LamboTextView tvContactDate = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDate == null) {
        break missingId;
      }

      id = R.id.tvContactDateLabel;
      LamboTextView tvContactDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDateLabel == null) {
        break missingId;
      }

      id = R.id.tvContactDateTitle;
      LamboTextView tvContactDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDateTitle == null) {
        break missingId;
      }

      id = R.id.tvContactHoursLabel;
      LamboTextView tvContactHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContactHoursLabel == null) {
        break missingId;
      }

      id = R.id.vDateBottomDivider;
      // findChildViewById returns whatever view sits under this id, and the plain View type means
      // no cast can fail at this step.
      View vDateBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDateBottomDivider == null) {
        break missingId;
      }

      id = R.id.vTopButtonShadow;
      View vTopButtonShadow = ViewBindings.findChildViewById(rootView, id);
      if (vTopButtonShadow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other root class throws
      // ClassCastException instead of the missing-view error below.
      return new FragmentCaringMyTicketsContactDateBinding((ConstraintLayout) rootView,
          btnConfirmContactDate, clButtonContainer, clContactDateContainer, clHoursContainer,
          clToolbar, ivContactDate, ivToolbarIcon, progressBar, rvHours, tvContactDate,
          tvContactDateLabel, tvContactDateTitle, tvContactHoursLabel, vDateBottomDivider,
          vTopButtonShadow);
    }
    // Reached only by a break. For example, if every view through rvHours is found but
    // tvContactDate is not, id equals R.id.tvContactDate, getResourceName turns it into its
    // package:type/entry name, and that name is appended to the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
