/*
 * Gives typed access to the views of the changelog tutorial layout, so callers do not repeat ID
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind can also be
 * called on a view tree that is already inflated. It resolves each required child by ID and
 * returns an instance only when all of them are found. The root view doubles as layMain; a missing
 * child ends binding with a NullPointerException naming its ID.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class FragmentTutorialChangelogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView image;

  @NonNull
  public final LamboImageView imageCover;

  /**
   * This is the same object as the root view; bind takes it from the root itself rather than
   * looking it up by ID.
   */
  @NonNull
  public final ConstraintLayout layMain;

  @NonNull
  public final RecyclerView listBullets;

  @NonNull
  public final LamboImageView logo;

  @NonNull
  public final LamboImageView playVideo;

  @NonNull
  public final ShimmerFrameLayout shimmerLay;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private FragmentTutorialChangelogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView image, @NonNull LamboImageView imageCover,
      @NonNull ConstraintLayout layMain, @NonNull RecyclerView listBullets,
      @NonNull LamboImageView logo, @NonNull LamboImageView playVideo,
      @NonNull ShimmerFrameLayout shimmerLay, @NonNull TextView txtDescription,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.image = image;
    this.imageCover = imageCover;
    this.layMain = layMain;
    this.listBullets = listBullets;
    this.logo = logo;
    this.playVideo = playVideo;
    this.shimmerLay = shimmerLay;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialChangelogsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root have no container to be resolved
    // against, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialChangelogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand afterwards, so a given parent still
    // supplies layout params. When attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_tutorial_changelogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialChangelogsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the ID that failed. The
    // checks run in a fixed order; with both imageCover and logo absent, the message names
    // imageCover.
    int id;
    missingId: {
      id = R.id.image;
      LamboImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCover;
      LamboImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      // This is an unchecked cast: a root that is not a ConstraintLayout throws ClassCastException
      // here, before the later lookups run.
      ConstraintLayout layMain = (ConstraintLayout) rootView;

      id = R.id.list_bullets;
      RecyclerView listBullets = ViewBindings.findChildViewById(rootView, id);
      if (listBullets == null) {
        break missingId;
      }

      id = R.id.logo;
      LamboImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.play_video;
      LamboImageView playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.shimmerLay;
      ShimmerFrameLayout shimmerLay = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLay == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentTutorialChangelogsBinding((ConstraintLayout) rootView, image, imageCover,
          layMain, listBullets, logo, playVideo, shimmerLay, txtDescription, txtTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message shows a readable name
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
