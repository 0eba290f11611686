/*
 * Holds typed references to the root ConstraintLayout of the fragment_memory_social_share layout
 * and to its thirteen child views, so callers reach each view through a final field instead of
 * repeated id lookups. Both inflate methods build the view tree and then hand it to bind, and bind
 * can also be called alone on a tree inflated elsewhere. bind resolves every child by id before it
 * calls the private constructor, so an instance exists only when all thirteen views were found;
 * otherwise it throws, naming the first missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentMemorySocialShareBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed as ConstraintLayout because bind casts the
   * root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor after bind has null-checked it, so
   * readers need no null checks of their own.
   */
  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivFilter1;

  @NonNull
  public final ImageView ivFilter2;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivWhatsapp;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ProgressBar progressBarShare;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvFilterDisclaimer;

  /**
   * Private, so bind is the only caller; it stores the references as given and does no lookup or
   * validation itself.
   */
  private FragmentMemorySocialShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull View coverView, @NonNull ImageView ivFacebook, @NonNull ImageView ivFilter1,
      @NonNull ImageView ivFilter2, @NonNull ImageView ivInstagram, @NonNull ImageView ivShare,
      @NonNull ImageView ivWhatsapp, @NonNull FrameLayout mapContainer,
      @NonNull ProgressBar progressBarShare, @NonNull RecyclerView rvPhotos,
      @NonNull View separator, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView tvFilterDisclaimer) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.ivFacebook = ivFacebook;
    this.ivFilter1 = ivFilter1;
    this.ivFilter2 = ivFilter2;
    this.ivInstagram = ivInstagram;
    this.ivShare = ivShare;
    this.ivWhatsapp = ivWhatsapp;
    this.mapContainer = mapContainer;
    this.progressBarShare = progressBarShare;
    this.rvPhotos = rvPhotos;
    this.separator = separator;
    this.toolbar = toolbar;
    this.tvFilterDisclaimer = tvFilterDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build layout params from, so the root's own
   * layout attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static FragmentMemorySocialShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemorySocialShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies layout params, and inflate then
    // returns the layout's root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_memory_social_share, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout; the root must be a ConstraintLayout or the cast in
   * the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentMemorySocialShareBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the failing id; if coverView,
      // ivFacebook and ivFilter1 are found but ivFilter2 is not, id ends as R.id.ivFilter2 and the
      // later ids are never searched.
      id = R.id.coverView;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      // The found view is cast to the local's declared type, so a view with this id but another
      // class fails with ClassCastException here rather than yielding null.
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivFilter1;
      ImageView ivFilter1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter1 == null) {
        break missingId;
      }

      id = R.id.ivFilter2;
      ImageView ivFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter2 == null) {
        break missingId;
      }

      id = R.id.ivInstagram;
      ImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      ImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.progressBar_share;
      ProgressBar progressBarShare = ViewBindings.findChildViewById(rootView, id);
      if (progressBarShare == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFilterDisclaimer;
      LamboTextView tvFilterDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterDisclaimer == null) {
        break missingId;
      }

      return new FragmentMemorySocialShareBinding((ConstraintLayout) rootView, coverView, ivFacebook,
          ivFilter1, ivFilter2, ivInstagram, ivShare, ivWhatsapp, mapContainer, progressBarShare,
          rvPhotos, separator, toolbar, tvFilterDisclaimer);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name, so the message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
