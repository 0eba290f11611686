package qualaza.lamborghini.widgets.ownerships;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots under a horizontally paged list: one dot per item, the first visible item's dot in the
 * active colour. The height is the band reserved under the items, the width each dot's diameter,
 * distanceBetweenDots the gap between two dots (a diameter unless set).
 * With a single item no dot is drawn, unless showDotWithOneItem is set.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final boolean showDotWithOneItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int colorActive = 0xFF000000;
    private int colorInactive = 0xFFBDBDBD;
    private float width = 18f;
    private int height = 48;
    private int distanceBetweenDots = -1;

    public CirclePagerIndicatorDecoration() {
        this(false);
    }

    public CirclePagerIndicatorDecoration(boolean showDotWithOneItem) {
        this.showDotWithOneItem = showDotWithOneItem;
        paint.setStyle(Paint.Style.FILL);
    }

    public int getColorActive() {
        return colorActive;
    }

    public void setColorActive(int colorActive) {
        this.colorActive = colorActive;
    }

    public int getColorInactive() {
        return colorInactive;
    }

    public void setColorInactive(int colorInactive) {
        this.colorInactive = colorInactive;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDistanceBetweenDots() {
        return distanceBetweenDots < 0 ? Math.round(width) : distanceBetweenDots;
    }

    public void setDistanceBetweenDots(int distanceBetweenDots) {
        this.distanceBetweenDots = distanceBetweenDots;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = height;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (itemCount == 0 || (itemCount == 1 && !showDotWithOneItem)) {
            return;
        }
        int active = 0;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            active = Math.max(0, ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition());
        }
        // Dots are distanceBetweenDots apart, centred as a row in the band under the items.
        float radius = width / 2f;
        float gap = getDistanceBetweenDots();
        float rowWidth = width * itemCount + gap * (itemCount - 1);
        float startX = (parent.getWidth() - rowWidth) / 2f + radius;
        float y = parent.getHeight() - height / 2f;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == active ? colorActive : colorInactive);
            c.drawCircle(startX + i * (width + gap), y, radius, paint);
        }
    }
}
