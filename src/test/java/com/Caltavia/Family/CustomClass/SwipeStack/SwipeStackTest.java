/*
 * Puts a SwipeStack in a real activity layout and feeds it a three-card adapter whose views are
 * TextViews reading "card N". Listener calls are recorded as strings in order. drag sends down,
 * one move and up events straight to the stack, with the horizontal distance given as a fraction
 * of the stack's width. topCard reads the last child, the card drawn on top. The test checks that
 * a short drag leaves the top card, longer drags left and right swipe it, and a zero-length drag
 * selects it.
 */
package com.Caltavia.Family.CustomClass.SwipeStack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The card stack: sideways drags swipe the top card, and a tap selects it. */
@RunWith(RobolectricTestRunner.class)
public class SwipeStackTest {

    private SwipeStack stack;
    /**
     * Calls accumulate in arrival order and are compared as one string at the end.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void showStack() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        stack = new SwipeStack(activity);
        FrameLayout content = new FrameLayout(activity);
        content.addView(stack);
        activity.setContentView(content);
        stack.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new view is made for every position; convertView is ignored.
                TextView card = new TextView(activity);
                card.setText("card " + position);
                return card;
            }
        });
        stack.setListener(new SwipeStack.SwipeStackListener() {
            @Override
            public void onCardSwiped(int direction) {
                calls.add(direction == SwipeStack.SWIPE_DIRECTION_LEFT ? "left" : "right");
            }

            @Override
            public void onCardSelected(int position) {
                calls.add("selected " + position);
            }

            @Override
            public void refreshStack() {
                calls.add("refresh");
            }
        });
        // Idling lets layout finish, so the stack has a real width and height before drag reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags from the middle by dx (a fraction of the width); 0 is a tap. */
    private void drag(float dx) {
        float x = stack.getWidth() / 2f;
        float y = stack.getHeight() / 2f;
        // For a width of 320, dx -0.4 moves from x 160 to 160 - 128 = 32.
        float endX = x + dx * stack.getWidth();
        stack.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, endX, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, endX, y, 0));
    }

    private String topCard() {
        // Children are drawn in order, so the last child is the card on top.
        return ((TextView) stack.getChildAt(stack.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void dragsPastTheThresholdSwipeTheTopCardAndATapSelectsIt() {
        // A tenth of the width stays under the swipe threshold, so card 0 stays on top and no
        // callback is recorded.
        drag(-0.1f);
        assertEquals("card 0", topCard());
        // A drag of 40% of the width to the left swipes card 0 and brings card 1 to the top.
        drag(-0.4f);
        assertEquals("card 1", topCard());
        drag(0.4f);
        assertEquals("card 2", topCard());
        // A drag of zero length is a tap and selects adapter position 2. With one card left after
        // two swipes, refresh is never recorded.
        drag(0);
        assertEquals("[left, right, selected 2]", calls.toString());
    }
}
