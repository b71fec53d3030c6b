/*
 * Shows two dialogues as a card stack and drives swipes with made-up touch events, reading the top
 * card's Hindi text after each one. topCard takes the stack's last child, which is drawn on top.
 * swipe drags left from the centre and lifts. Two swipes use up both cards and show that the stack
 * starts over from the first.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Family.CustomClass.SwipeStack.SwipeStack;
import com.Caltavia.Family.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialogues as swipe cards: the first on top, a swipe brings the next, the last starts over. */
@RunWith(RobolectricTestRunner.class)
public class SwipeStackActivityTest {

    private static String topCard(SwipeStack stack) {
        View top = stack.getChildAt(stack.getChildCount() - 1);
        return ((TextView) top.findViewById(R.id.tv_dialogues_hindi)).getText().toString();
    }

    private static void swipe(SwipeStack stack) {
        // The drag starts at the centre and ends 0.4 widths to the left: a width of 1000 takes x
        // from 500 to 100.
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f, endX = x - 0.4f * stack.getWidth();
        // Down, move and up at 0, 10 and 20 ms make one drag gesture.
        stack.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, endX, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, endX, y, 0));
    }

    @Test
    public void showsTheDialoguesAsCardsAndASwipeAdvances() {
        SwipeStackActivity activity = Robolectric.buildActivity(SwipeStackActivity.class,
                ViewPagerActivityTest.dialogueIntent(SwipeStackActivity.class, 2, 0)).setup().get();
        SwipeStack stack = activity.findViewById(R.id.swipeStack);
        // Two dialogues give two card views, with row 0 on top since the selected position is 0.
        assertEquals(2, stack.getChildCount());
        assertEquals("hindi 0", topCard(stack));

        swipe(stack);
        // One swipe removes the top card and leaves row 1 on top.
        assertEquals("hindi 1", topCard(stack));
        swipe(stack);
        // The activity refreshes the emptied stack from its first card.
        assertEquals("hindi 0", topCard(stack));
    }
}
