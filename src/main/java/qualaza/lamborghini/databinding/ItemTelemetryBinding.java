/*
 * Binds the views of one item_telemetry layout, whose root is a ConstraintLayout, to thirty final
 * fields so callers can fill them without repeated id lookups. Control runs from either inflate
 * overload into bind. bind resolves every child by id, in the same order as the fields, and passes
 * them positionally to the private constructor. The resulting object holds only final view
 * references and no other state. If any child id is absent from the tree, bind stops at the first
 * one and throws, naming it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Silences every compiler and lint warning for the whole class, including any that a later edit
 * might introduce.
 */
@SuppressWarnings("ALL")
public final class ItemTelemetryBinding implements ViewBinding {
  /**
   * The layout's top-level ConstraintLayout; it is private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Average speed, best lap, max speed and total laps each get a Container and an Icon
   * ConstraintLayout, an icon image view, and a label and a value text view further down. All of
   * these are resolved separately in bind.
   */
  @NonNull
  public final ConstraintLayout clAverageSpeedContainer;

  @NonNull
  public final ConstraintLayout clAverageSpeedIcon;

  @NonNull
  public final ConstraintLayout clBestLapContainer;

  @NonNull
  public final ConstraintLayout clBestLapIcon;

  @NonNull
  public final ConstraintLayout clChildContainerData;

  @NonNull
  public final ConstraintLayout clContainerStats;

  @NonNull
  public final ConstraintLayout clMaxSpeedContainer;

  @NonNull
  public final ConstraintLayout clMaxSpeedIcon;

  @NonNull
  public final ConstraintLayout clTotalLapsContainer;

  @NonNull
  public final ConstraintLayout clTotalLapsIcon;

  @NonNull
  public final LamboImageView ivAverageSpeedIcon;

  @NonNull
  public final LamboImageView ivBestLapIcon;

  @NonNull
  public final LamboImageView ivMaxSpeedIcon;

  @NonNull
  public final LamboImageView ivTotalLapsIcon;

  /**
   * The only LinearLayout among these fields.
   */
  @NonNull
  public final LinearLayout layParent;

  /**
   * A card nested inside the root, not the root itself, unlike ItemTagBinding where the card is
   * the root.
   */
  @NonNull
  public final MaterialCardView sessionCard;

  /**
   * Typed ShimmerFrameLayout from the Facebook shimmer library, so the view under this id must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLay;

  @NonNull
  public final ShapeableImageView sivSession;

  @NonNull
  public final LamboTextView tvAverageSpeedLabel;

  @NonNull
  public final LamboTextView tvAverageSpeedValue;

  @NonNull
  public final LamboTextView tvBestLapLabel;

  @NonNull
  public final LamboTextView tvBestLapValue;

  @NonNull
  public final LamboTextView tvMaxSpeedLabel;

  @NonNull
  public final LamboTextView tvMaxSpeedValue;

  @NonNull
  public final LamboTextView tvSessionDriver;

  @NonNull
  public final LamboTextView tvSessionLap;

  @NonNull
  public final LamboTextView tvSessionTitle;

  @NonNull
  public final LamboTextView tvTotalLapsLabel;

  @NonNull
  public final LamboTextView tvTotalLapsValue;

  /**
   * Declared as plain View, so bind accepts any view type under this id, whereas the other fields
   * narrow the type and fail on a mismatch.
   */
  @NonNull
  public final View vBlackOpacity;

  /**
   * Parameters come in the same order as the fields and as bind's lookups. Since many share the
   * type ConstraintLayout or LamboTextView, swapping two of them in a call still compiles and
   * silently binds the wrong views.
   */
  private ItemTelemetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAverageSpeedContainer,
      @NonNull ConstraintLayout clAverageSpeedIcon,
      @NonNull ConstraintLayout clBestLapContainer, @NonNull ConstraintLayout clBestLapIcon,
      @NonNull ConstraintLayout clChildContainerData,
      @NonNull ConstraintLayout clContainerStats,
      @NonNull ConstraintLayout clMaxSpeedContainer,
      @NonNull ConstraintLayout clMaxSpeedIcon,
      @NonNull ConstraintLayout clTotalLapsContainer,
      @NonNull ConstraintLayout clTotalLapsIcon, @NonNull LamboImageView ivAverageSpeedIcon,
      @NonNull LamboImageView ivBestLapIcon, @NonNull LamboImageView ivMaxSpeedIcon,
      @NonNull LamboImageView ivTotalLapsIcon, @NonNull LinearLayout layParent,
      @NonNull MaterialCardView sessionCard, @NonNull ShimmerFrameLayout shimmerLay,
      @NonNull ShapeableImageView sivSession, @NonNull LamboTextView tvAverageSpeedLabel,
      @NonNull LamboTextView tvAverageSpeedValue, @NonNull LamboTextView tvBestLapLabel,
      @NonNull LamboTextView tvBestLapValue, @NonNull LamboTextView tvMaxSpeedLabel,
      @NonNull LamboTextView tvMaxSpeedValue, @NonNull LamboTextView tvSessionDriver,
      @NonNull LamboTextView tvSessionLap, @NonNull LamboTextView tvSessionTitle,
      @NonNull LamboTextView tvTotalLapsLabel, @NonNull LamboTextView tvTotalLapsValue,
      @NonNull View vBlackOpacity) {
    this.rootView = rootView;
    this.clAverageSpeedContainer = clAverageSpeedContainer;
    this.clAverageSpeedIcon = clAverageSpeedIcon;
    this.clBestLapContainer = clBestLapContainer;
    this.clBestLapIcon = clBestLapIcon;
    this.clChildContainerData = clChildContainerData;
    this.clContainerStats = clContainerStats;
    this.clMaxSpeedContainer = clMaxSpeedContainer;
    this.clMaxSpeedIcon = clMaxSpeedIcon;
    this.clTotalLapsContainer = clTotalLapsContainer;
    this.clTotalLapsIcon = clTotalLapsIcon;
    this.ivAverageSpeedIcon = ivAverageSpeedIcon;
    this.ivBestLapIcon = ivBestLapIcon;
    this.ivMaxSpeedIcon = ivMaxSpeedIcon;
    this.ivTotalLapsIcon = ivTotalLapsIcon;
    this.layParent = layParent;
    this.sessionCard = sessionCard;
    this.shimmerLay = shimmerLay;
    this.sivSession = sivSession;
    this.tvAverageSpeedLabel = tvAverageSpeedLabel;
    this.tvAverageSpeedValue = tvAverageSpeedValue;
    this.tvBestLapLabel = tvBestLapLabel;
    this.tvBestLapValue = tvBestLapValue;
    this.tvMaxSpeedLabel = tvMaxSpeedLabel;
    this.tvMaxSpeedValue = tvMaxSpeedValue;
    this.tvSessionDriver = tvSessionDriver;
    this.tvSessionLap = tvSessionLap;
    this.tvSessionTitle = tvSessionTitle;
    this.tvTotalLapsLabel = tvTotalLapsLabel;
    this.tvTotalLapsValue = tvTotalLapsValue;
    this.vBlackOpacity = vBlackOpacity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root receives no layout parameters from a parent until
    // something adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. A non-null parent only provides layout
    // parameters here, and attaching, if asked for, happens by hand below.
    View root = inflater.inflate(R.layout.item_telemetry, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since this call runs on parent
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTelemetryBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every lookup sets id first and breaks out of this labelled block on null, so control reaches
    // the throw below with id naming the first missing view. Only a run that finds all thirty
    // views returns from inside the block.
    missingId: {
      id = R.id.clAverageSpeedContainer;
      // findChildViewById searches the root's descendants, and its generic result is cast on
      // assignment. A view of another class under this id therefore throws ClassCastException
      // rather than yielding null.
      ConstraintLayout clAverageSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAverageSpeedContainer == null) {
        break missingId;
      }

      id = R.id.clAverageSpeedIcon;
      ConstraintLayout clAverageSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (clAverageSpeedIcon == null) {
        break missingId;
      }

      id = R.id.clBestLapContainer;
      ConstraintLayout clBestLapContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBestLapContainer == null) {
        break missingId;
      }

      id = R.id.clBestLapIcon;
      ConstraintLayout clBestLapIcon = ViewBindings.findChildViewById(rootView, id);
      if (clBestLapIcon == null) {
        break missingId;
      }

      id = R.id.clChildContainerData;
      ConstraintLayout clChildContainerData = ViewBindings.findChildViewById(rootView, id);
      if (clChildContainerData == null) {
        break missingId;
      }

      id = R.id.clContainerStats;
      ConstraintLayout clContainerStats = ViewBindings.findChildViewById(rootView, id);
      if (clContainerStats == null) {
        break missingId;
      }

      id = R.id.clMaxSpeedContainer;
      ConstraintLayout clMaxSpeedContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMaxSpeedContainer == null) {
        break missingId;
      }

      id = R.id.clMaxSpeedIcon;
      ConstraintLayout clMaxSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (clMaxSpeedIcon == null) {
        break missingId;
      }

      id = R.id.clTotalLapsContainer;
      ConstraintLayout clTotalLapsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTotalLapsContainer == null) {
        break missingId;
      }

      id = R.id.clTotalLapsIcon;
      ConstraintLayout clTotalLapsIcon = ViewBindings.findChildViewById(rootView, id);
      if (clTotalLapsIcon == null) {
        break missingId;
      }

      id = R.id.ivAverageSpeedIcon;
      LamboImageView ivAverageSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAverageSpeedIcon == null) {
        break missingId;
      }

      id = R.id.ivBestLapIcon;
      LamboImageView ivBestLapIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBestLapIcon == null) {
        break missingId;
      }

      id = R.id.ivMaxSpeedIcon;
      LamboImageView ivMaxSpeedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMaxSpeedIcon == null) {
        break missingId;
      }

      id = R.id.ivTotalLapsIcon;
      LamboImageView ivTotalLapsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalLapsIcon == null) {
        break missingId;
      }

      // The resource id is lay_parent while the field is layParent; this is the one lookup here
      // whose id is spelled differently from its field.
      id = R.id.lay_parent;
      LinearLayout layParent = ViewBindings.findChildViewById(rootView, id);
      if (layParent == null) {
        break missingId;
      }

      id = R.id.sessionCard;
      MaterialCardView sessionCard = ViewBindings.findChildViewById(rootView, id);
      if (sessionCard == null) {
        break missingId;
      }

      id = R.id.shimmerLay;
      ShimmerFrameLayout shimmerLay = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLay == null) {
        break missingId;
      }

      id = R.id.sivSession;
      ShapeableImageView sivSession = ViewBindings.findChildViewById(rootView, id);
      if (sivSession == null) {
        break missingId;
      }

      id = R.id.tvAverageSpeedLabel;
      LamboTextView tvAverageSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvAverageSpeedValue;
      LamboTextView tvAverageSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvBestLapLabel;
      LamboTextView tvBestLapLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBestLapLabel == null) {
        break missingId;
      }

      id = R.id.tvBestLapValue;
      LamboTextView tvBestLapValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBestLapValue == null) {
        break missingId;
      }

      id = R.id.tvMaxSpeedLabel;
      LamboTextView tvMaxSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvMaxSpeedValue;
      LamboTextView tvMaxSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvSessionDriver;
      LamboTextView tvSessionDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionDriver == null) {
        break missingId;
      }

      id = R.id.tvSessionLap;
      LamboTextView tvSessionLap = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionLap == null) {
        break missingId;
      }

      id = R.id.tvSessionTitle;
      LamboTextView tvSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalLapsLabel;
      LamboTextView tvTotalLapsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLapsLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalLapsValue;
      LamboTextView tvTotalLapsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLapsValue == null) {
        break missingId;
      }

      // Last lookup; passing it means all thirty children exist with matching types.
      id = R.id.vBlackOpacity;
      View vBlackOpacity = ViewBindings.findChildViewById(rootView, id);
      if (vBlackOpacity == null) {
        break missingId;
      }

      // Casts the root itself, which bind never looks up by id. A root that is not a
      // ConstraintLayout throws ClassCastException here, after all thirty lookups have succeeded.
      return new ItemTelemetryBinding((ConstraintLayout) rootView, clAverageSpeedContainer,
          clAverageSpeedIcon, clBestLapContainer, clBestLapIcon, clChildContainerData,
          clContainerStats, clMaxSpeedContainer, clMaxSpeedIcon, clTotalLapsContainer,
          clTotalLapsIcon, ivAverageSpeedIcon, ivBestLapIcon, ivMaxSpeedIcon, ivTotalLapsIcon,
          layParent, sessionCard, shimmerLay, sivSession, tvAverageSpeedLabel, tvAverageSpeedValue,
          tvBestLapLabel, tvBestLapValue, tvMaxSpeedLabel, tvMaxSpeedValue, tvSessionDriver,
          tvSessionLap, tvSessionTitle, tvTotalLapsLabel, tvTotalLapsValue, vBlackOpacity);
    }
    // getResourceName renders the id as package:type/entry, so a missing tvSessionLap is reported
    // with a name ending in id/tvSessionLap.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to handle it, and it
    // also propagates out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
