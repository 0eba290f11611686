/*
 * Gives a fragment typed, non-null handles to the views of the fragment_force_enrollment_request
 * layout so it never has to look them up itself. Control enters through either inflate overload,
 * which builds the view tree and passes its root to bind, or through bind directly when a tree
 * already exists. bind resolves every required child by id in a fixed order. It either builds an
 * instance holding them all or throws naming the first absent id, so an instance never carries a
 * missing view. The object keeps no state beyond these final references, and getRoot hands back
 * the top ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.car_services.widgets.ForceEnrollmentImageContentWidget;
import qualaza.lamborghini.features.car_services.widgets.ForceEnrollmentTextContentWidget;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * The constructor is private, so instances come only from bind. Once built, every field is set and
 * is never reassigned.
 */
public final class FragmentForceEnrollmentRequestBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. bind casts it to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnBottomNext;

  @NonNull
  public final LamboButton btnCancelRequest;

  @NonNull
  public final ConstraintLayout clBottomButtonContainer;

  @NonNull
  public final ConstraintLayout clBottomCancelButtonContainer;

  @NonNull
  public final ConstraintLayout clImageContainer;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ForceEnrollmentImageContentWidget contentFirstImageWidget;

  @NonNull
  public final ForceEnrollmentTextContentWidget contentFirstTextWidget;

  @NonNull
  public final ForceEnrollmentImageContentWidget contentSecondImageWidget;

  @NonNull
  public final LamboImageView ivMainImageBg;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final ShimmerFrameLayout shMainImageBg;

  @NonNull
  public final LamboTextView tvForceEnrollmentInfo;

  @NonNull
  public final LamboTextView tvMainTitle;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * Typed as plain View, so whatever class the layout uses for this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View vTopButtonDivider;

  /**
   * Receives the root plus every child that bind has already checked for null. It only stores them
   * and does no lookup or validation of its own.
   */
  private FragmentForceEnrollmentRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnBottomNext, @NonNull LamboButton btnCancelRequest,
      @NonNull ConstraintLayout clBottomButtonContainer,
      @NonNull ConstraintLayout clBottomCancelButtonContainer,
      @NonNull ConstraintLayout clImageContainer, @NonNull ConstraintLayout clMainContainer,
      @NonNull ConstraintLayout clToolbar,
      @NonNull ForceEnrollmentImageContentWidget contentFirstImageWidget,
      @NonNull ForceEnrollmentTextContentWidget contentFirstTextWidget,
      @NonNull ForceEnrollmentImageContentWidget contentSecondImageWidget,
      @NonNull LamboImageView ivMainImageBg, @NonNull LamboImageView ivToolbarIcon,
      @NonNull NestedScrollView nestedScrollViewMain, @NonNull ShimmerFrameLayout shMainImageBg,
      @NonNull LamboTextView tvForceEnrollmentInfo, @NonNull LamboTextView tvMainTitle,
      @NonNull LamboTextView tvToolbarTitle, @NonNull View vTopButtonDivider) {
    this.rootView = rootView;
    this.btnBottomNext = btnBottomNext;
    this.btnCancelRequest = btnCancelRequest;
    this.clBottomButtonContainer = clBottomButtonContainer;
    this.clBottomCancelButtonContainer = clBottomCancelButtonContainer;
    this.clImageContainer = clImageContainer;
    this.clMainContainer = clMainContainer;
    this.clToolbar = clToolbar;
    this.contentFirstImageWidget = contentFirstImageWidget;
    this.contentFirstTextWidget = contentFirstTextWidget;
    this.contentSecondImageWidget = contentSecondImageWidget;
    this.ivMainImageBg = ivMainImageBg;
    this.ivToolbarIcon = ivToolbarIcon;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.shMainImageBg = shMainImageBg;
    this.tvForceEnrollmentInfo = tvForceEnrollmentInfo;
    this.tvMainTitle = tvMainTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vTopButtonDivider = vTopButtonDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params reach the root and nothing is attached;
   * the caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static FragmentForceEnrollmentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. The true branch calls parent.addView,
   * and with a null parent that throws NullPointerException.
   */
  @NonNull
  public static FragmentForceEnrollmentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent, while the parent still supplies layout params. Attachment, when requested,
    // happens just below.
    View root = inflater.inflate(R.layout.fragment_force_enrollment_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached. A layout missing a required id therefore
    // throws here after the root may already have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentForceEnrollmentRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block replaces a nested if chain. A break leaves with id still holding the
    // lookup that failed, and reaching the return skips the error code after the block.
    missingId: {
      // Lookups run in field order. If clToolbar and tvMainTitle are both absent, only clToolbar
      // is reported, because its break comes first.
      id = R.id.btnBottomNext;
      // The declared type acts as the cast for the found view. A view of another class under this
      // id makes this assignment throw ClassCastException instead of reaching the null check.
      LamboMaterialButton btnBottomNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomNext == null) {
        break missingId;
      }

      id = R.id.btnCancelRequest;
      LamboButton btnCancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRequest == null) {
        break missingId;
      }

      id = R.id.clBottomButtonContainer;
      ConstraintLayout clBottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.clBottomCancelButtonContainer;
      ConstraintLayout clBottomCancelButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomCancelButtonContainer == null) {
        break missingId;
      }

      id = R.id.clImageContainer;
      ConstraintLayout clImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (clImageContainer == null) {
        break missingId;
      }

      id = R.id.clMainContainer;
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.contentFirstImageWidget;
      ForceEnrollmentImageContentWidget contentFirstImageWidget = ViewBindings.findChildViewById(rootView, id);
      if (contentFirstImageWidget == null) {
        break missingId;
      }

      id = R.id.contentFirstTextWidget;
      ForceEnrollmentTextContentWidget contentFirstTextWidget = ViewBindings.findChildViewById(rootView, id);
      if (contentFirstTextWidget == null) {
        break missingId;
      }

      id = R.id.contentSecondImageWidget;
      ForceEnrollmentImageContentWidget contentSecondImageWidget = ViewBindings.findChildViewById(rootView, id);
      if (contentSecondImageWidget == null) {
        break missingId;
      }

      id = R.id.ivMainImageBg;
      LamboImageView ivMainImageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainImageBg == null) {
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

      id = R.id.shMainImageBg;
      ShimmerFrameLayout shMainImageBg = ViewBindings.findChildViewById(rootView, id);
      if (shMainImageBg == null) {
        break missingId;
      }

      id = R.id.tvForceEnrollmentInfo;
      LamboTextView tvForceEnrollmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvForceEnrollmentInfo == null) {
        break missingId;
      }

      id = R.id.tvMainTitle;
      LamboTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vTopButtonDivider;
      View vTopButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopButtonDivider == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentForceEnrollmentRequestBinding((ConstraintLayout) rootView, btnBottomNext,
          btnCancelRequest, clBottomButtonContainer, clBottomCancelButtonContainer, clImageContainer,
          clMainContainer, clToolbar, contentFirstImageWidget, contentFirstTextWidget,
          contentSecondImageWidget, ivMainImageBg, ivToolbarIcon, nestedScrollViewMain,
          shMainImageBg, tvForceEnrollmentInfo, tvMainTitle, tvToolbarTitle, vTopButtonDivider);
    }
    // Reached only through a break, so id is the resource that was not found. getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract. For example, a tree
    // lacking btnCancelRequest leaves id at R.id.btnCancelRequest, and the message ends with that
    // resource's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
