/*
 * Checks the lyrics request form. A blank entry is turned away with a toast. A real entry is
 * confirmed, the field is cleared, and the request reaches the mail server under the request
 * subject prefix, found through SplashActivityTest.mailArrived.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;

import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestLyricsActivityTest {

    @Test
    public void anEmptyFormGetsAMessageAndARequestIsMailed() {
        RequestLyricsActivity form = Robolectric.buildActivity(RequestLyricsActivity.class).setup().get();
        // Spaces alone count as empty, so they get the same message as no text.
        form.et_request.setText("   ");
        form.findViewById(R.id.btn_send).performClick();
        assertEquals(form.getString(R.string.request_empty), ShadowToast.getTextOfLatestToast());

        form.et_request.setText("Mere paas maa hai (request-form-test)");
        form.findViewById(R.id.btn_send).performClick();
        assertEquals(form.getString(R.string.request_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("", form.et_request.getText().toString());
        // mailArrived looks for the marker in parentheses in the mail body; sending happens in the
        // background, hence the wait.
        Waits.until(() -> SplashActivityTest.mailArrived(ApiConstants.requestSubjectPrefix, "request-form-test"));
    }
}
