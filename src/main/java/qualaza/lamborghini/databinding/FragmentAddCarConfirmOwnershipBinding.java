/*
 * Holds typed references to every required view of one layout, filled in a single pass so later
 * code touches no lookups. The inflate overloads create the view tree and hand its root to bind,
 * and bind may also be called directly on a root that was inflated elsewhere. bind checks eighteen
 * ids in turn and gives up with a named NullPointerException at the first one it cannot find. The
 * root must be a ConstraintLayout and is returned both by getRoot and as mainLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * No field can be reassigned after construction, and construction happens only inside bind, so
 * each reference stays valid for the binding's lifetime.
 */
public final class FragmentAddCarConfirmOwnershipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnProceed;

  /**
   * Declared and looked up as LamboTextView, so the view under this id must be that type or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LamboTextView etInsertStartOwnership;

  @NonNull
  public final View frameDiv;

  @NonNull
  public final LamboImageView imgCalendar;

  @NonNull
  public final AppCompatImageView imgDocPreview;

  @NonNull
  public final AppCompatImageView imgPencil;

  @NonNull
  public final LamboImageView imgPlusBlack;

  @NonNull
  public final ConstraintLayout layBtnProceed;

  @NonNull
  public final ConstraintLayout layoutDocUploaded;

  @NonNull
  public final ConstraintLayout layoutUpload;

  /**
   * Filled from the root itself rather than from an id lookup, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtDocTitle;

  @NonNull
  public final LamboTextView txtNeedHelp;

  @NonNull
  public final LamboTextView txtOwnershipDesc;

  @NonNull
  public final LamboTextView txtOwnershipTitle;

  @NonNull
  public final LamboTextView txtStartOwnership;

  @NonNull
  public final LamboTextView txtUploadImage;

  @NonNull
  public final View vDiv;

  /**
   * Only bind calls this, after confirming every argument is non-null; the parameter order must
   * match the argument list at the end of bind exactly, because several adjacent parameters share
   * a type and a swap would still compile.
   */
  private FragmentAddCarConfirmOwnershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnProceed, @NonNull LamboTextView etInsertStartOwnership,
      @NonNull View frameDiv, @NonNull LamboImageView imgCalendar,
      @NonNull AppCompatImageView imgDocPreview, @NonNull AppCompatImageView imgPencil,
      @NonNull LamboImageView imgPlusBlack, @NonNull ConstraintLayout layBtnProceed,
      @NonNull ConstraintLayout layoutDocUploaded, @NonNull ConstraintLayout layoutUpload,
      @NonNull ConstraintLayout mainLayout, @NonNull ToolbarWithPageIndicator toolbar,
      @NonNull LamboTextView txtDocTitle, @NonNull LamboTextView txtNeedHelp,
      @NonNull LamboTextView txtOwnershipDesc, @NonNull LamboTextView txtOwnershipTitle,
      @NonNull LamboTextView txtStartOwnership, @NonNull LamboTextView txtUploadImage,
      @NonNull View vDiv) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.etInsertStartOwnership = etInsertStartOwnership;
    this.frameDiv = frameDiv;
    this.imgCalendar = imgCalendar;
    this.imgDocPreview = imgDocPreview;
    this.imgPencil = imgPencil;
    this.imgPlusBlack = imgPlusBlack;
    this.layBtnProceed = layBtnProceed;
    this.layoutDocUploaded = layoutDocUploaded;
    this.layoutUpload = layoutUpload;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.txtDocTitle = txtDocTitle;
    this.txtNeedHelp = txtNeedHelp;
    this.txtOwnershipDesc = txtOwnershipDesc;
    this.txtOwnershipTitle = txtOwnershipTitle;
    this.txtStartOwnership = txtStartOwnership;
    this.txtUploadImage = txtUploadImage;
    this.vDiv = vDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCarConfirmOwnershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the caller receives a detached root and is
    // responsible for placing it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCarConfirmOwnershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that this method can bind the root itself;
    // with true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_add_car_confirm_ownership, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException,
      // before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCarConfirmOwnershipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is updated before each lookup and left unchanged when a lookup fails, so after the break
    // it identifies the first absent view. If imgPencil were the only absent view, the loop of
    // checks would stop there and report that name, never reaching the later ids.
    missingId: {
      id = R.id.btnProceed;
      // Returns null both when no descendant has this id and when rootView is not a ViewGroup, and
      // both cases go to the same error path.
      LamboButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.etInsertStartOwnership;
      LamboTextView etInsertStartOwnership = ViewBindings.findChildViewById(rootView, id);
      if (etInsertStartOwnership == null) {
        break missingId;
      }

      id = R.id.frameDiv;
      View frameDiv = ViewBindings.findChildViewById(rootView, id);
      if (frameDiv == null) {
        break missingId;
      }

      id = R.id.imgCalendar;
      LamboImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.imgDocPreview;
      AppCompatImageView imgDocPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgDocPreview == null) {
        break missingId;
      }

      id = R.id.imgPencil;
      AppCompatImageView imgPencil = ViewBindings.findChildViewById(rootView, id);
      if (imgPencil == null) {
        break missingId;
      }

      id = R.id.imgPlusBlack;
      LamboImageView imgPlusBlack = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusBlack == null) {
        break missingId;
      }

      id = R.id.layBtnProceed;
      ConstraintLayout layBtnProceed = ViewBindings.findChildViewById(rootView, id);
      if (layBtnProceed == null) {
        break missingId;
      }

      id = R.id.layoutDocUploaded;
      ConstraintLayout layoutDocUploaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocUploaded == null) {
        break missingId;
      }

      id = R.id.layoutUpload;
      ConstraintLayout layoutUpload = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpload == null) {
        break missingId;
      }

      // No lookup is needed, because the root is this layout; the cast fails with
      // ClassCastException if the layout's top element is a different type.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDocTitle;
      LamboTextView txtDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDocTitle == null) {
        break missingId;
      }

      id = R.id.txtNeedHelp;
      LamboTextView txtNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtNeedHelp == null) {
        break missingId;
      }

      id = R.id.txtOwnershipDesc;
      LamboTextView txtOwnershipDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtOwnershipDesc == null) {
        break missingId;
      }

      id = R.id.txtOwnershipTitle;
      LamboTextView txtOwnershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtOwnershipTitle == null) {
        break missingId;
      }

      id = R.id.txtStartOwnership;
      LamboTextView txtStartOwnership = ViewBindings.findChildViewById(rootView, id);
      if (txtStartOwnership == null) {
        break missingId;
      }

      id = R.id.txtUploadImage;
      LamboTextView txtUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadImage == null) {
        break missingId;
      }

      id = R.id.vDiv;
      View vDiv = ViewBindings.findChildViewById(rootView, id);
      if (vDiv == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the rootView argument and mainLayout are
      // the same object.
      return new FragmentAddCarConfirmOwnershipBinding((ConstraintLayout) rootView, btnProceed,
          etInsertStartOwnership, frameDiv, imgCalendar, imgDocPreview, imgPencil, imgPlusBlack,
          layBtnProceed, layoutDocUploaded, layoutUpload, mainLayout, toolbar, txtDocTitle,
          txtNeedHelp, txtOwnershipDesc, txtOwnershipTitle, txtStartOwnership, txtUploadImage, vDiv);
    }
    // The id left over from the block is turned into its full resource name, so the error states
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
