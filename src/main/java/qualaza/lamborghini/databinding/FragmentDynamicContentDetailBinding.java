/*
 * Holds typed references to twelve child views of the fragment_dynamic_content_detail layout and
 * to its ConstraintLayout root. inflate builds the tree without attaching it during inflation and
 * passes the root to bind. bind looks up each child in a fixed order and builds the instance only
 * when all twelve are found; otherwise it throws naming the first missing id. Fields never change
 * after construction, and the holder keeps no other state.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.VirtualManualInIDPWidget;

public final class FragmentDynamicContentDetailBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout only when building the result, so the root
   * type is checked after every child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnAccessory;

  /**
   * Found by R.id.car_emission_text; the field name is the camel-case form of that id.
   */
  @NonNull
  public final LamboTextView carEmissionText;

  @NonNull
  public final ConstraintLayout clAccessoryContainer;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LamboImageView ivBookmark;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final LinearLayout mainlayou;

  /**
   * Found by R.id.mainlayout_homepage, and the scroll view below by
   * R.id.scroll_view_activity_detail.
   */
  @NonNull
  public final LinearLayout mainlayoutHomepage;

  @NonNull
  public final ScrollView scrollViewActivityDetail;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  @NonNull
  public final VirtualManualInIDPWidget widgetVirtualManualInIDP;

  /**
   * Argument order must match the call at the end of bind; adding a view means changing the field,
   * this signature and that call together.
   */
  private FragmentDynamicContentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnAccessory, @NonNull LamboTextView carEmissionText,
      @NonNull ConstraintLayout clAccessoryContainer, @NonNull ConstraintLayout clToolbar,
      @NonNull FrameLayout container, @NonNull LamboImageView ivBookmark,
      @NonNull LamboImageView ivToolbarIcon, @NonNull LinearLayout mainlayou,
      @NonNull LinearLayout mainlayoutHomepage, @NonNull ScrollView scrollViewActivityDetail,
      @NonNull LamboTextView tvToolbarTitle,
      @NonNull VirtualManualInIDPWidget widgetVirtualManualInIDP) {
    this.rootView = rootView;
    this.btnAccessory = btnAccessory;
    this.carEmissionText = carEmissionText;
    this.clAccessoryContainer = clAccessoryContainer;
    this.clToolbar = clToolbar;
    this.container = container;
    this.ivBookmark = ivBookmark;
    this.ivToolbarIcon = ivToolbarIcon;
    this.mainlayou = mainlayou;
    this.mainlayoutHomepage = mainlayoutHomepage;
    this.scrollViewActivityDetail = scrollViewActivityDetail;
    this.tvToolbarTitle = tvToolbarTitle;
    this.widgetVirtualManualInIDP = widgetVirtualManualInIDP;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicContentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the new root; when attachToParent is
    // true it is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_dynamic_content_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicContentDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // The first null lookup ends the block; if ivBookmark is absent, five lookups succeed and the
    // message names R.id.ivBookmark.
    missingId: {
      id = R.id.btnAccessory;
      LamboButton btnAccessory = ViewBindings.findChildViewById(rootView, id);
      if (btnAccessory == null) {
        break missingId;
      }

      id = R.id.car_emission_text;
      LamboTextView carEmissionText = ViewBindings.findChildViewById(rootView, id);
      if (carEmissionText == null) {
        break missingId;
      }

      id = R.id.clAccessoryContainer;
      ConstraintLayout clAccessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAccessoryContainer == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      LamboImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.mainlayou;
      LinearLayout mainlayou = ViewBindings.findChildViewById(rootView, id);
      if (mainlayou == null) {
        break missingId;
      }

      id = R.id.mainlayout_homepage;
      LinearLayout mainlayoutHomepage = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutHomepage == null) {
        break missingId;
      }

      id = R.id.scroll_view_activity_detail;
      ScrollView scrollViewActivityDetail = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewActivityDetail == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.widgetVirtualManualInIDP;
      // The variable's type sets the expected class, so a view of a different class at this id
      // fails with ClassCastException rather than a missing-view error.
      VirtualManualInIDPWidget widgetVirtualManualInIDP = ViewBindings.findChildViewById(rootView, id);
      if (widgetVirtualManualInIDP == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is why every field can be
      // @NonNull.
      return new FragmentDynamicContentDetailBinding((ConstraintLayout) rootView, btnAccessory,
          carEmissionText, clAccessoryContainer, clToolbar, container, ivBookmark, ivToolbarIcon,
          mainlayou, mainlayoutHomepage, scrollViewActivityDetail, tvToolbarTitle,
          widgetVirtualManualInIDP);
    }
    // id still holds the value that failed, so this names the first missing view by its full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
