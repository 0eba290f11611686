/*
 * Builds a view binding for the theft-report card layout, whose root is a MaterialCardView. Both
 * inflate overloads end in bind, which checks that each required child view exists and then stores
 * them all in final fields. The root card is exposed twice: through getRoot and through
 * cardCallTheft, which is the root cast rather than a child lookup.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetVtsTheftBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView cardCallTheft;

  public final Guideline centerguidline;

  public final AppCompatImageView ivReportTheft;

  public final LamboTextView tvReportCallSec;

  public final LamboTextView tvReportTheft;

  private WidgetVtsTheftBinding(MaterialCardView rootView,
      MaterialCardView cardCallTheft, Guideline centerguidline,
      AppCompatImageView ivReportTheft, LamboTextView tvReportCallSec,
      LamboTextView tvReportTheft) {
    this.rootView = rootView;
    this.cardCallTheft = cardCallTheft;
    this.centerguidline = centerguidline;
    this.ivReportTheft = ivReportTheft;
    this.tvReportCallSec = tvReportCallSec;
    this.tvReportTheft = tvReportTheft;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params come from no container.
   */
  public static WidgetVtsTheftBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetVtsTheftBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand afterwards, so parent must be non-null when
    // attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.widget_vts_theft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first missing child stops the search, and the later ones are not checked.
   */
  public static WidgetVtsTheftBinding bind(View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a MaterialCardView throws
      // ClassCastException rather than the missing-view error.
      MaterialCardView cardCallTheft = (MaterialCardView) rootView;

      id = R.id.centerguidline;
      Guideline centerguidline = ViewBindings.findChildViewById(rootView, id);
      if (centerguidline == null) {
        break missingId;
      }

      id = R.id.ivReportTheft;
      AppCompatImageView ivReportTheft = ViewBindings.findChildViewById(rootView, id);
      if (ivReportTheft == null) {
        break missingId;
      }

      id = R.id.tvReportCallSec;
      LamboTextView tvReportCallSec = ViewBindings.findChildViewById(rootView, id);
      if (tvReportCallSec == null) {
        break missingId;
      }

      id = R.id.tvReportTheft;
      LamboTextView tvReportTheft = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTheft == null) {
        break missingId;
      }

      return new WidgetVtsTheftBinding((MaterialCardView) rootView, cardCallTheft, centerguidline,
          ivReportTheft, tvReportCallSec, tvReportTheft);
    }
    // id still holds the last id tried, for example R.id.ivReportTheft when that lookup returned
    // null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
