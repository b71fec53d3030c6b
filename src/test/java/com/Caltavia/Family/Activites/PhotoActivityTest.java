/*
 * Checks the picture screen opened with a dialogue and a colour position. The first test covers
 * the text editor round trip: styles set in CustomTextActivity, and its Done result passed through
 * DataManager, show up on the picture once PhotoActivity resumes. The second test saves the
 * picture as a JPEG in the album folder. setUp empties that folder and grants storage write
 * permission before building the activity, so the save test finds only the file it wrote.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.Caltavia.Family.CustomClass.CustomTypefaceSpan;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The picture maker: the editor's text comes back onto the picture; save writes a file in the album folder. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /**
     * The editor must open with this exact text in its EditText.
     */
    private static final String DIALOGUE = "With a mother's blessing, no road is hard.";
    private ActivityController<PhotoActivity> controller;
    private PhotoActivity photo;

    @Before
    public void setUp() {
        MyAlbumActivityTest.emptyAlbum();
        // Saving needs write permission, granted on the application before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As DialogAdapter opens it for the English line of row 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("selected_dialogue", DIALOGUE).putExtra("position_for_color", 3);
        controller = Robolectric.buildActivity(PhotoActivity.class, intent).setup();
        photo = controller.get();
    }

    @Test
    public void textWrittenInTheEditorComesBackOntoThePicture() {
        photo.findViewById(R.id.btn_edit_text).performClick();
        Intent edit = shadowOf(photo).getNextStartedActivity();
        assertEquals(CustomTextActivity.class.getName(), edit.getComponent().getClassName());
        // The colour position is passed on to the editor unchanged.
        assertEquals(3, edit.getIntExtra("position_for_color", -1));

        CustomTextActivity editor = Robolectric.buildActivity(CustomTextActivity.class, edit).setup().get();
        EditText text = editor.findViewById(R.id.et_custom_text);
        assertEquals(DIALOGUE, text.getText().toString());
        text.setText("No road is hard.");
        // Italic on a selected word styles just that word in italic.
        text.setSelection(0, 2);
        editor.findViewById(R.id.radioItalic).performClick();
        TextPaint paint = new TextPaint();
        text.getText().getSpans(0, 2, CustomTypefaceSpan.class)[0].updateDrawState(paint);
        // Applying the span to a fresh paint is how the test reads back the typeface the span
        // sets.
        assertEquals(Typeface.ITALIC, paint.getTypeface().getStyle());
        // A font for the word, then Bold on no selection: the whole text keeps the stored font.
        text.setSelection(0, 2);
        // performItemClick at position 1 picks the second font in the grid. Bold with the cursor
        // at 0 and nothing selected then applies to the whole text, whose typeface family must
        // equal the font path at the index DataManager stores.
        editor.<GridView>findViewById(R.id.gv_fontList).performItemClick(null, 1, 1);
        text.setSelection(0);
        editor.findViewById(R.id.radioBold).performClick();
        assertEquals(ApiConstants.fontPaths[DataManager.getInstance().getFontIndex()],
                shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        editor.findViewById(R.id.btn_done).performClick();
        assertTrue(editor.isFinishing());
        // Done finishes the editor and leaves result code 1 in DataManager for the picture screen
        // to read.
        assertEquals(1, DataManager.getInstance().getResultCode());

        // Pausing and resuming makes the picture screen act on that code: the text rendered as an
        // image appears, the plain dialogue view is hidden, and the code is set back to 0.
        controller.pause().resume();
        assertNotNull(((ImageView) photo.findViewById(R.id.iv_custom_text)).getDrawable());
        assertEquals(View.INVISIBLE, photo.findViewById(R.id.tv_dialogue).getVisibility());
        assertEquals(0, DataManager.getInstance().getResultCode());
    }

    @Test
    public void savedPictureIsAFileInTheAlbumFolder() {
        photo.findViewById(R.id.iv_save).performClick();
        File[] files = new File(ApiConstants.dialogueCacheDir).listFiles();
        // Exactly one non-empty .jpg shows that a single save wrote a single picture.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg") && files[0].length() > 0);
    }
}
