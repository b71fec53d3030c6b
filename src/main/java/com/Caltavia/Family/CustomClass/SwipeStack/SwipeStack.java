package com.Caltavia.Family.CustomClass.SwipeStack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of the adapter's card views, the top few shown each a little lower than the one above.
 * Dragging the top card sideways past a quarter of the width swipes it away to that side; a tap
 * that no view inside the card takes selects it. When the last card is swiped the listener is
 * asked to refresh the stack, and resetStack() starts again from the first card.
 */
public class SwipeStack extends FrameLayout {

    public static final int SWIPE_DIRECTION_LEFT = 0;
    public static final int SWIPE_DIRECTION_RIGHT = 1;

    /** Cards laid out at once, the top one included. */
    private static final int VISIBLE_CARDS = 3;
    /** How far each card below the top one is moved down, in dp. */
    private static final float CARD_OFFSET_DP = 8;

    private Adapter adapter;
    private SwipeStackListener listener;
    /** Adapter position of the top card. */
    private int currentPosition;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    /** Told of each swipe and selection, and asked for more when the stack runs empty. */
    public interface SwipeStackListener {
        void onCardSwiped(int direction);

        void onCardSelected(int position);

        void refreshStack();
    }

    public SwipeStack(Context context) {
        this(context, null);
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeStack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        resetStack();
    }

    public void setListener(SwipeStackListener listener) {
        this.listener = listener;
    }

    /** Shows the stack again from the adapter's first card. */
    public void resetStack() {
        currentPosition = 0;
        fillStack();
    }

    /** Adds the cards from currentPosition on, the deepest first so the top card is drawn last. */
    private void fillStack() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = Math.min(VISIBLE_CARDS, adapter.getCount() - currentPosition);
        float offset = CARD_OFFSET_DP * getResources().getDisplayMetrics().density;
        for (int depth = count - 1; depth >= 0; depth--) {
            View card = adapter.getView(currentPosition + depth, null, this);
            card.setTranslationY(depth * offset);
            addView(card);
        }
    }

    private View getTopCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Removes the top card, tells the listener and shows the next one, or asks for a refresh. */
    private void swipeTopCard(int direction) {
        currentPosition++;
        fillStack();
        if (listener != null) {
            listener.onCardSwiped(direction);
            if (getChildCount() == 0) {
                listener.refreshStack();
            }
        }
    }

    /** Takes the gesture from the card's own views once it moves sideways past the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = Math.abs(event.getX() - downX) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = getTopCard();
        if (top == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(dx) > touchSlop;
                if (dragging) {
                    top.setTranslationX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) > getWidth() / 4f) {
                    swipeTopCard(dx < 0 ? SWIPE_DIRECTION_LEFT : SWIPE_DIRECTION_RIGHT);
                } else {
                    top.setTranslationX(0);
                    if (!dragging && listener != null) {
                        listener.onCardSelected(currentPosition);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                top.setTranslationX(0);
                break;
            default:
                break;
        }
        return true;
    }
}
