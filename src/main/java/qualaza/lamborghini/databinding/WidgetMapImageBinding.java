/*
 * Holds typed references to the map image widget: a ConstraintLayout root plus twelve children,
 * namely two plain image views, six text views, the map image, a marker image, a shimmer container
 * and a spacer. The inflate overloads build the views from the layout resource and hand the root
 * to bind, which also serves views inflated elsewhere. bind finds the children one by one and
 * exposes the root itself as mainLayout, so all thirteen public fields are non-null once the
 * private constructor runs. A missing child ends bind with a NullPointerException that names its
 * id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetMapImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnE2E;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final LamboTextView firstLine;

  @NonNull
  public final LamboImageView ivMap;

  @NonNull
  public final AppCompatImageView ivMarker;

  /**
   * Same object as rootView and getRoot, exposed as a public field for direct access.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LamboTextView secondLine;

  /**
   * Found under the id shimmer_lay_map; the field name is the camel-case form, so search the
   * layout for the id, not the field name.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayMap;

  /**
   * This is the androidx legacy Space, not android.widget.Space; if the layout declares another
   * class under spacemap, bind throws ClassCastException when assigning the found view.
   */
  @NonNull
  public final Space spacemap;

  @NonNull
  public final LamboTextView txtCarFinderMessage;

  @NonNull
  public final LamboTextView txtLastTransmittedPosition;

  @NonNull
  public final LamboTextView txtNoCarPosition;

  @NonNull
  public final LamboTextView txtUserDistanceFromCar;

  private WidgetMapImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnE2E,
      @NonNull ImageView btnSearch, @NonNull LamboTextView firstLine,
      @NonNull LamboImageView ivMap, @NonNull AppCompatImageView ivMarker,
      @NonNull ConstraintLayout mainLayout, @NonNull LamboTextView secondLine,
      @NonNull ShimmerFrameLayout shimmerLayMap, @NonNull Space spacemap,
      @NonNull LamboTextView txtCarFinderMessage, @NonNull LamboTextView txtLastTransmittedPosition,
      @NonNull LamboTextView txtNoCarPosition, @NonNull LamboTextView txtUserDistanceFromCar) {
    this.rootView = rootView;
    this.btnE2E = btnE2E;
    this.btnSearch = btnSearch;
    this.firstLine = firstLine;
    this.ivMap = ivMap;
    this.ivMarker = ivMarker;
    this.mainLayout = mainLayout;
    this.secondLine = secondLine;
    this.shimmerLayMap = shimmerLayMap;
    this.spacemap = spacemap;
    this.txtCarFinderMessage = txtCarFinderMessage;
    this.txtLastTransmittedPosition = txtLastTransmittedPosition;
    this.txtNoCarPosition = txtNoCarPosition;
    this.txtUserDistanceFromCar = txtUserDistanceFromCar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMapImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMapImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout params here; the view is added below when asked, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_map_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMapImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id and stop at the first gap, so a layout lacking
      // both btnSearch and txtNoCarPosition reports btnSearch.
      id = R.id.btnE2E;
      ImageView btnE2E = ViewBindings.findChildViewById(rootView, id);
      if (btnE2E == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.firstLine;
      LamboTextView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.ivMap;
      LamboImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.ivMarker;
      AppCompatImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarker == null) {
        break missingId;
      }

      // mainLayout needs no lookup because it is the root itself; this step cannot break out, and
      // the id still set for ivMarker is replaced by the next assignment.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.secondLine;
      LamboTextView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.shimmer_lay_map;
      ShimmerFrameLayout shimmerLayMap = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayMap == null) {
        break missingId;
      }

      id = R.id.spacemap;
      Space spacemap = ViewBindings.findChildViewById(rootView, id);
      if (spacemap == null) {
        break missingId;
      }

      id = R.id.txtCarFinderMessage;
      LamboTextView txtCarFinderMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtCarFinderMessage == null) {
        break missingId;
      }

      id = R.id.txtLastTransmittedPosition;
      LamboTextView txtLastTransmittedPosition = ViewBindings.findChildViewById(rootView, id);
      if (txtLastTransmittedPosition == null) {
        break missingId;
      }

      id = R.id.txtNoCarPosition;
      LamboTextView txtNoCarPosition = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCarPosition == null) {
        break missingId;
      }

      id = R.id.txtUserDistanceFromCar;
      LamboTextView txtUserDistanceFromCar = ViewBindings.findChildViewById(rootView, id);
      if (txtUserDistanceFromCar == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the same object as mainLayout.
      return new WidgetMapImageBinding((ConstraintLayout) rootView, btnE2E, btnSearch, firstLine,
          ivMap, ivMarker, mainLayout, secondLine, shimmerLayMap, spacemap, txtCarFinderMessage,
          txtLastTransmittedPosition, txtNoCarPosition, txtUserDistanceFromCar);
    }
    // getResourceName expands the stored id to its package:type/entry name, so the message ends
    // in, for example, id/shimmer_lay_map.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
