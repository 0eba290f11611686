/*
 * Binds the fragment_tech_detail layout: a back icon, a RecyclerView, a ScrollView, a body
 * TextView and a ConstraintLayout toolbar with its title. The inflate methods create the tree and
 * delegate to bind. bind resolves six children by ID in a fixed order and builds the binding only
 * when all are present; otherwise it throws and names the missing ID. Two resource IDs use
 * underscores while their fields use camel case.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentTechDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivGoBack;

  /**
   * Field name is the camel-case form of the resource ID recycler_tech_view; renaming the ID in
   * the layout means changing it in bind too.
   */
  @NonNull
  public final RecyclerView recyclerTechView;

  @NonNull
  public final ScrollView scollItem;

  @NonNull
  public final TextView techBody;

  /**
   * In this layout the toolbar ID belongs to a plain ConstraintLayout, whereas other bindings bind
   * toolbar as a LamboToolbar, so the type depends on each layout.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * Private; only bind constructs instances, after confirming every view is non-null.
   */
  private FragmentTechDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivGoBack, @NonNull RecyclerView recyclerTechView,
      @NonNull ScrollView scollItem, @NonNull TextView techBody,
      @NonNull ConstraintLayout toolbar, @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivGoBack = ivGoBack;
    this.recyclerTechView = recyclerTechView;
    this.scollItem = scollItem;
    this.techBody = techBody;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTechDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTechDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand below only when attachToParent is true, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_tech_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTechDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Assigning id before every lookup lets the failure path name exactly the view that was not
      // found.
      id = R.id.ivGoBack;
      LamboImageView ivGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGoBack == null) {
        break missingId;
      }

      id = R.id.recycler_tech_view;
      RecyclerView recyclerTechView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTechView == null) {
        break missingId;
      }

      id = R.id.scollItem;
      ScrollView scollItem = ViewBindings.findChildViewById(rootView, id);
      if (scollItem == null) {
        break missingId;
      }

      id = R.id.tech_body;
      TextView techBody = ViewBindings.findChildViewById(rootView, id);
      if (techBody == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // If the view with this ID is not a ConstraintLayout, the assignment throws
      // ClassCastException instead of reaching the null check.
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the tree's top view to be a ConstraintLayout.
      return new FragmentTechDetailBinding((ConstraintLayout) rootView, ivGoBack, recyclerTechView,
          scollItem, techBody, toolbar, tvToolbarTitle);
    }
    // Only a break reaches here; getResourceName turns the numeric ID into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
