package com.Caltavia.Family.UtilClass.PinHeader;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Caltavia.Family.R;

/**
 * Column beside a name list that shows, pinned at its top, the letter of the topmost visible row.
 * The letter is the one the list's adapter writes into each row's header_text view (every row gets
 * its letter there, shown or not), so this works with any adapter that does so.
 */
public class IndexLayoutManager extends FrameLayout {

    private final TextView letterView;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            update();
        }
    };

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public IndexLayoutManager(Context context) {
        this(context, null);
    }

    public IndexLayoutManager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexLayoutManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        letterView = new TextView(context);
        letterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        letterView.setTypeface(Typeface.DEFAULT_BOLD);
        letterView.setGravity(Gravity.CENTER);
        addView(letterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * Follows recyclerView from now on. Attaching again (to the same or another list) drops the
     * earlier list, so repeated calls add no second listener.
     */
    public void attachTo(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        // The first rows are laid out after this call, so the first letter is read once they are.
        recyclerView.post(updater);
    }

    /**
     * Shows the letter of the list's first child, which is its top row; with no rows it shows none.
     */
    private void update() {
        View topRow = recyclerView.getChildAt(0);
        View header = topRow == null ? null : topRow.findViewById(R.id.header_text);
        letterView.setText(header instanceof TextView ? ((TextView) header).getText() : "");
    }
}
