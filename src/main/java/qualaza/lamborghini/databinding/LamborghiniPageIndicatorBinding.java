/*
 * Binds the lamborghini_page_indicator layout, whose root is itself a RecyclerView, so no child
 * lookups are needed. Both inflate methods inflate the layout and hand the root to bind, which
 * checks it for null and casts it. The same view is stored as both the root and pageIndicator.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;

public final class LamborghiniPageIndicatorBinding implements ViewBinding {

    /**
     * The root view, inflated from {@code R.layout.lamborghini_page_indicator}
     */
    @NonNull
    private final RecyclerView rootView;

    /**
     * The root view itself, exposed as the page indicator
     */
    @NonNull
    public final RecyclerView pageIndicator;

    private LamborghiniPageIndicatorBinding(@NonNull final RecyclerView rootView,
            @NonNull final RecyclerView pageIndicator) {
        this.rootView = rootView;
        this.pageIndicator = pageIndicator;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LamborghiniPageIndicatorBinding inflate(@NonNull final LayoutInflater inflater) {
        return LamborghiniPageIndicatorBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static LamborghiniPageIndicatorBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToParent true the parent must be non-null, since attaching goes through
        // addView after inflation with attachToRoot false.
        final View root = inflater.inflate(R.layout.lamborghini_page_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LamborghiniPageIndicatorBinding.bind(root);
    }

    @NonNull
    public static LamborghiniPageIndicatorBinding bind(@NonNull final View rootView) {
        // A null root is rejected with a NullPointerException whose message is just the parameter
        // name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast is unchecked, so a root of any other type throws ClassCastException. The same
        // reference is reused for the root field below.
        final RecyclerView pageIndicator = (RecyclerView) rootView;

        return new LamborghiniPageIndicatorBinding((RecyclerView) rootView, pageIndicator);
    }
}
