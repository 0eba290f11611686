/*
 * Maps the news list layout, whose root is a LinearLayout, to typed references for seventeen child
 * views: nine text views, four LinearLayout containers and four images, grouped by the suffixes
 * First to Fourth plus one title. The two inflate overloads build the views from the layout
 * resource and forward the root to bind. bind looks up each child by id in a fixed order and
 * passes them to the private constructor only once all are found. Any absent id stops bind with a
 * NullPointerException naming it, so a returned binding never holds a null view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetListNewsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are public and final, so callers read views directly and the set cannot change
   * after bind has built it.
   */
  @NonNull
  public final TextView dataFirstNews;

  @NonNull
  public final TextView dataFourthNews;

  @NonNull
  public final TextView dataSecondNews;

  @NonNull
  public final TextView dataThirdNews;

  @NonNull
  public final LinearLayout firstNews;

  @NonNull
  public final LinearLayout fourthNews;

  @NonNull
  public final ImageView imageFirstNews;

  @NonNull
  public final ImageView imageFourthNews;

  @NonNull
  public final ImageView imageSecondNews;

  @NonNull
  public final ImageView imageThirdNews;

  @NonNull
  public final LinearLayout secondNews;

  @NonNull
  public final LinearLayout thirdNews;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleFirstNews;

  @NonNull
  public final TextView titleFourthNews;

  @NonNull
  public final TextView titleSecondNews;

  @NonNull
  public final TextView titleThirdNews;

  /**
   * Parameters follow the alphabetical order of the field names, the same order bind uses; since
   * nine of them are TextViews, two swapped arguments still compile, so edits here and in the call
   * at the end of bind must be matched by name.
   */
  private WidgetListNewsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dataFirstNews, @NonNull TextView dataFourthNews,
      @NonNull TextView dataSecondNews, @NonNull TextView dataThirdNews,
      @NonNull LinearLayout firstNews, @NonNull LinearLayout fourthNews,
      @NonNull ImageView imageFirstNews, @NonNull ImageView imageFourthNews,
      @NonNull ImageView imageSecondNews, @NonNull ImageView imageThirdNews,
      @NonNull LinearLayout secondNews, @NonNull LinearLayout thirdNews, @NonNull TextView title,
      @NonNull TextView titleFirstNews, @NonNull TextView titleFourthNews,
      @NonNull TextView titleSecondNews, @NonNull TextView titleThirdNews) {
    this.rootView = rootView;
    this.dataFirstNews = dataFirstNews;
    this.dataFourthNews = dataFourthNews;
    this.dataSecondNews = dataSecondNews;
    this.dataThirdNews = dataThirdNews;
    this.firstNews = firstNews;
    this.fourthNews = fourthNews;
    this.imageFirstNews = imageFirstNews;
    this.imageFourthNews = imageFourthNews;
    this.imageSecondNews = imageSecondNews;
    this.imageThirdNews = imageThirdNews;
    this.secondNews = secondNews;
    this.thirdNews = thirdNews;
    this.title = title;
    this.titleFirstNews = titleFirstNews;
    this.titleFourthNews = titleFourthNews;
    this.titleSecondNews = titleSecondNews;
    this.titleThirdNews = titleThirdNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, narrowed from View so callers can use
    // it as a LinearLayout without a cast.
    return rootView;
  }

  @NonNull
  public static WidgetListNewsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListNewsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root; adding it is done separately,
    // and attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_list_news_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListNewsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // id is set before every lookup so a break leaves it naming the view that failed; because
      // the lookups stop at the first gap, a layout lacking both dataThirdNews and title reports
      // dataThirdNews alone.
      id = R.id.dataFirstNews;
      TextView dataFirstNews = ViewBindings.findChildViewById(rootView, id);
      if (dataFirstNews == null) {
        break missingId;
      }

      id = R.id.dataFourthNews;
      TextView dataFourthNews = ViewBindings.findChildViewById(rootView, id);
      if (dataFourthNews == null) {
        break missingId;
      }

      id = R.id.dataSecondNews;
      TextView dataSecondNews = ViewBindings.findChildViewById(rootView, id);
      if (dataSecondNews == null) {
        break missingId;
      }

      id = R.id.dataThirdNews;
      TextView dataThirdNews = ViewBindings.findChildViewById(rootView, id);
      if (dataThirdNews == null) {
        break missingId;
      }

      // firstNews and the other three containers are typed LinearLayout; a view of another class
      // under these ids makes bind throw ClassCastException on assignment instead of the
      // missing-view error.
      id = R.id.firstNews;
      LinearLayout firstNews = ViewBindings.findChildViewById(rootView, id);
      if (firstNews == null) {
        break missingId;
      }

      id = R.id.fourthNews;
      LinearLayout fourthNews = ViewBindings.findChildViewById(rootView, id);
      if (fourthNews == null) {
        break missingId;
      }

      id = R.id.imageFirstNews;
      ImageView imageFirstNews = ViewBindings.findChildViewById(rootView, id);
      if (imageFirstNews == null) {
        break missingId;
      }

      id = R.id.imageFourthNews;
      ImageView imageFourthNews = ViewBindings.findChildViewById(rootView, id);
      if (imageFourthNews == null) {
        break missingId;
      }

      id = R.id.imageSecondNews;
      ImageView imageSecondNews = ViewBindings.findChildViewById(rootView, id);
      if (imageSecondNews == null) {
        break missingId;
      }

      id = R.id.imageThirdNews;
      ImageView imageThirdNews = ViewBindings.findChildViewById(rootView, id);
      if (imageThirdNews == null) {
        break missingId;
      }

      id = R.id.secondNews;
      LinearLayout secondNews = ViewBindings.findChildViewById(rootView, id);
      if (secondNews == null) {
        break missingId;
      }

      id = R.id.thirdNews;
      LinearLayout thirdNews = ViewBindings.findChildViewById(rootView, id);
      if (thirdNews == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleFirstNews;
      TextView titleFirstNews = ViewBindings.findChildViewById(rootView, id);
      if (titleFirstNews == null) {
        break missingId;
      }

      id = R.id.titleFourthNews;
      TextView titleFourthNews = ViewBindings.findChildViewById(rootView, id);
      if (titleFourthNews == null) {
        break missingId;
      }

      id = R.id.titleSecondNews;
      TextView titleSecondNews = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondNews == null) {
        break missingId;
      }

      id = R.id.titleThirdNews;
      TextView titleThirdNews = ViewBindings.findChildViewById(rootView, id);
      if (titleThirdNews == null) {
        break missingId;
      }

      // All seventeen lookups have passed by this point; the root cast throws ClassCastException
      // if the layout root is not a LinearLayout, which getRoot depends on.
      return new WidgetListNewsLayoutBinding((LinearLayout) rootView, dataFirstNews,
          dataFourthNews, dataSecondNews, dataThirdNews, firstNews, fourthNews, imageFirstNews,
          imageFourthNews, imageSecondNews, imageThirdNews, secondNews, thirdNews, title,
          titleFirstNews, titleFourthNews, titleSecondNews, titleThirdNews);
    }
    // getResourceName turns the stored integer id into its package:type/entry form, so the message
    // ends in something like id/titleThirdNews.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
