package qualaza.lamborghini.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A home-page widget: a view that holds its own layout and names its HomeWidgetType, which the
 * home page reads (as widgetType) to order and filter its widgets.
 */
public abstract class WidgetUI extends FrameLayout {

    public WidgetUI(Context context) {
        this(context, null);
    }

    public WidgetUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract HomeWidgetType getWidgetType();
}
