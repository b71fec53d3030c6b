// Stand-in for a pinned-section list library that no registry serves (lb.library): only the
// members this app calls, under the names it calls them by.
package lb.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView that keeps, pinned at its top, a copy of the header of the section its first visible row
 * is in. The next section's first row pushes it up. Works with a SearchableSectionAdapter that is
 * also the list's scroll listener.
 */
public class PinnedHeaderListView extends ListView {

    private View pinnedHeader;
    private boolean headerVisible;
    private boolean headerTransparencyChanges = true;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pinned header: a TextView, or a layout holding one, that shows the current section's title;
     * without layout params it spans the list's width.
     */
    public void setPinnedHeaderView(View view) {
        pinnedHeader = view;
        if (view != null) {
            setFadingEdgeLength(0);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
    }

    /** Whether the pinned header fades while the next section pushes it up (on by default). */
    public void setEnableHeaderTransparencyChanges(boolean enable) {
        headerTransparencyChanges = enable;
    }

    /**
     * Shows the title of the section that the first visible row is in (called by the adapter as the
     * list scrolls); hidden when the adapter shows no section headers.
     */
    void configureHeaderView(int firstVisiblePosition) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        int position = firstVisiblePosition - getHeaderViewsCount();
        headerVisible = pinnedHeader != null && adapter instanceof SearchableSectionAdapter
                && ((SearchableSectionAdapter<?>) adapter).bindPinnedHeader(pinnedHeader, position);
        if (headerVisible) {
            measureHeader();
            int height = pinnedHeader.getMeasuredHeight();
            int top = 0;
            View firstRow = getChildAt(0);
            if (firstRow != null && ((SearchableSectionAdapter<?>) adapter).isLastInSection(position) && firstRow.getBottom() < height) {
                top = firstRow.getBottom() - height;
            }
            pinnedHeader.layout(getPaddingLeft(), top, getPaddingLeft() + pinnedHeader.getMeasuredWidth(), top + height);
            pinnedHeader.setAlpha(headerTransparencyChanges ? (height + top) / (float) Math.max(height, 1) : 1f);
        }
        invalidate();
    }

    private void measureHeader() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams params = pinnedHeader.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pinnedHeader != null) {
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }
}
