/*
 * Shows a GuideOverlay over a 100 by 100 target view in a Robolectric activity and sends touches
 * to the window's decor view at window coordinates, as a finger would. showGuide sets the target,
 * padding, description layout, outside-touch listener and two click listeners by id before show(),
 * then idles the main looper so the overlay is attached. The tests tell whether the overlay is
 * showing by looking up the description's views under the decor view. Listener calls go into the
 * shared calls list.
 */
package com.Caltavia.Family.CustomClass.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.Caltavia.Family.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The first-run guide: a touch outside it hides it, and the description's ids reach their listeners. */
@RunWith(RobolectricTestRunner.class)
public class GuideOverlayTest {

    private Activity activity;
    private View decor;
    private View target;
    /**
     * A new test instance is made for each test, so calls starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void showActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        target = new View(activity);
        content.addView(target, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(content);
        decor = activity.getWindow().getDecorView();
    }

    private GuideOverlay showGuide() {
        final GuideOverlay guide = GuideOverlay.with(activity);
        // Padding 4 widens the highlight around the target, and Gravity.BOTTOM places the
        // description below it; the second test checks that layout.
        guide.setTargetView(target).setTargetPadding(4).setDescription(R.layout.description_menu, Gravity.BOTTOM)
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        calls.add("outside");
                        // Returning true consumes the outside touch.
                        return true;
                    }
                });
        guide.setOnClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("next");
                // The "next" listener hides the guide itself; the "skip" listener only records the
                // call.
                guide.hide();
            }
        });
        guide.setOnClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("skip");
            }
        });
        guide.show();
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }

    /** Taps at a point of the window through the decor view, as a finger would. */
    private void tap(float x, float y) {
        // Down and up at the same point make a tap; idling afterwards lets any hiding that was
        // posted run before the caller asserts.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapOn(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap lands at the centre of the view in window coordinates.
        tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    @Test
    public void touchOnTheTargetKeepsTheGuideAndATouchOutsideHidesItThenTellsTheListener() {
        GuideOverlay guide = showGuide();
        // A tap inside the target leaves the overlay up: tv_next is still found and no listener
        // was called.
        tapOn(target);
        assertNotNull(decor.findViewById(R.id.tv_next));
        assertEquals(0, calls.size());

        // The bottom-right pixel of the window lies outside both the highlight and the
        // description, so the overlay is removed and the outside listener runs once.
        tap(decor.getWidth() - 1, decor.getHeight() - 1);
        assertNull(decor.findViewById(R.id.tv_next));
        assertEquals("[outside]", calls.toString());

        // The same instance shows again, with a new description.
        guide.setDescription(R.layout.description_swip_down, Gravity.CENTER).show();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(decor.findViewById(R.id.tv_ok));
        assertNull(decor.findViewById(R.id.tv_next));
    }

    @Test
    public void aTapOnAnIdInTheDescriptionReachesItsListener() {
        showGuide();
        View next = decor.findViewById(R.id.tv_next);
        int[] at = new int[2];
        next.getLocationInWindow(at);
        int[] targetAt = new int[2];
        target.getLocationInWindow(targetAt);
        // Gravity.BOTTOM puts the description below the highlight.
        assertTrue(at[1] >= targetAt[1] + target.getHeight() + 4);

        // The tap lands on the description, so only the "next" listener runs, not the outside one,
        // and that listener hides the overlay.
        tapOn(next);
        assertEquals("[next]", calls.toString());
        assertNull(decor.findViewById(R.id.tv_next));
    }
}
