package com.Caltavia.Family.Activites;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Caltavia.Family.Adapter.ColorListAdapter;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.DataManager;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Makes a picture of the chosen dialogue ("selected_dialogue"): its text on a colour, at first the
 * one of its list row ("position_for_color"), or on a photo from the gallery, in one of the frames.
 * The text is written in CustomTextActivity, which hands it back through DataManager as a picture
 * of the text. Save puts the picture in the album folder and the device's pictures; share saves it
 * the same way and sends it.
 */
public class PhotoActivity extends BaseActivity {

    /** Request codes: the gallery pick, and the storage permission asked before a pick, save or share. */
    private static final int PICK_PHOTO = 1;
    private static final int PERMISSION_PICK = 2;
    private static final int PERMISSION_SAVE = 3;
    private static final int PERMISSION_SHARE = 4;

    FrameLayout fl_picture;
    ImageView iv_photo_background;
    ImageView iv_custom_text;
    ImageView iv_border;
    TextView tv_dialogue;
    GridView gv_options;
    NetworkHelper commonUtils;

    /**
     * The colour position handed to CustomTextActivity; -1 once a photo is the background, which
     * makes the editor show the photo saved in external storage.
     */
    int colorPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        commonUtils = new NetworkHelper(this);
        fl_picture = (FrameLayout) findViewById(R.id.fl_picture);
        iv_photo_background = (ImageView) findViewById(R.id.iv_photo_background);
        iv_custom_text = (ImageView) findViewById(R.id.iv_custom_text);
        iv_border = (ImageView) findViewById(R.id.iv_border);
        tv_dialogue = (TextView) findViewById(R.id.tv_dialogue);
        gv_options = (GridView) findViewById(R.id.gv_options);

        // The picture is square, as wide as the screen.
        fl_picture.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;

        String dialogue = getIntent().getStringExtra("selected_dialogue");
        tv_dialogue.setText(dialogue);
        // A new dialogue starts the editor with its text and drops an earlier editor result.
        DataManager.getInstance().saveText(new SpannableStringBuilder(dialogue == null ? "" : dialogue));
        DataManager.getInstance().setResultCode(0);
        setBackgroundColor(getIntent().getIntExtra("position_for_color", 0));
        showColors();

        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_colour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColors();
            }
        });
        findViewById(R.id.btn_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFrames();
            }
        });
        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withStoragePermission(PERMISSION_PICK);
            }
        });
        View.OnClickListener editText = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PhotoActivity.this, CustomTextActivity.class);
                i.putExtra("position_for_color", colorPosition);
                startActivity(i);
            }
        };
        findViewById(R.id.btn_edit_text).setOnClickListener(editText);
        tv_dialogue.setOnClickListener(editText);
        iv_custom_text.setOnClickListener(editText);
        findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withStoragePermission(PERMISSION_SAVE);
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withStoragePermission(PERMISSION_SHARE);
            }
        });
    }

    /**
     * Puts the text written in CustomTextActivity onto the picture, in place of the plain dialogue,
     * once per result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DataManager.getInstance().getResultCode() == 1) {
            DataManager.getInstance().setResultCode(0);
            iv_custom_text.setImageDrawable(DataManager.getInstance().getBackground());
            tv_dialogue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The colour at position of ApiConstants.colorIds, wrapping around as the list rows do.
     */
    private void setBackgroundColor(int position) {
        colorPosition = Math.max(0, position);
        iv_photo_background.setImageDrawable(null);
        iv_photo_background.setBackgroundColor(getResources().getColor(
                ApiConstants.colorIds.get(colorPosition % ApiConstants.colorIds.size())));
    }

    /** The background colours, a tap sets one. */
    private void showColors() {
        ArrayList<Integer> colors = new ArrayList<>();
        for (int id : ApiConstants.colorIds) {
            colors.add(getResources().getColor(id));
        }
        gv_options.setAdapter(new ColorListAdapter(this, colors));
        gv_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setBackgroundColor(position);
            }
        });
    }

    /** The frames of ApiConstants.borderIds, a tap puts one round the picture. */
    private void showFrames() {
        gv_options.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ApiConstants.borderIds.size();
            }

            @Override
            public Object getItem(int position) {
                return ApiConstants.borderIds.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(PhotoActivity.this).inflate(R.layout.single_raw_color_list, parent, false);
                ((ImageView) view.findViewById(R.id.iv_single_raw_color)).setImageResource(ApiConstants.borderIds.get(position));
                return view;
            }
        });
        gv_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                iv_border.setImageResource(ApiConstants.borderIds.get(position));
            }
        });
    }

    /**
     * Runs the action of requestCode now when storage may be written, else after the user allows
     * it (onRequestPermissionsResult).
     */
    private void withStoragePermission(int requestCode) {
        if (NetworkHelper.requestStoragePermission(this, requestCode)) {
            runAction(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            runAction(requestCode);
        }
    }

    private void runAction(int requestCode) {
        if (requestCode == PERMISSION_PICK) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            try {
                startActivityForResult(pick, PICK_PHOTO);
            } catch (ActivityNotFoundException e) {
                commonUtils.showError(getResources().getString(R.string.no_gallery_app));
            }
        } else if (requestCode == PERMISSION_SAVE) {
            File file = saveToAlbum();
            if (file != null) {
                addToPictures(file, null);
                commonUtils.showMessage(getResources().getString(R.string.picture_saved));
            }
        } else if (requestCode == PERMISSION_SHARE) {
            File file = saveToAlbum();
            if (file != null) {
                addToPictures(file, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, final Uri uri) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sharePicture(uri);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Sends the picture at its content URI; null (the media store did not take it) shows an error.
     */
    private void sharePicture(Uri picture) {
        if (picture == null) {
            commonUtils.showError(getResources().getString(R.string.something_went_wrong));
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, picture);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(share, "Share via"));
        } catch (ActivityNotFoundException e) {
            commonUtils.showError(getResources().getString(R.string.no_sharing_app));
        }
    }

    /**
     * The picked photo, halved in size while its longer side stays at least ApiConstants.imageMaxSize
     * px, becomes the background and is saved as the file that CustomTextActivity shows behind the text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(data.getData(), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= ApiConstants.imageMaxSize) {
                options.inSampleSize *= 2;
            }
            Bitmap photo = decode(data.getData(), options);
            if (photo == null) {
                commonUtils.showError(getResources().getString(R.string.something_went_wrong));
                return;
            }
            OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), ".temp_photo.jpg"));
            try {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            iv_photo_background.setImageBitmap(photo);
            colorPosition = -1;
        } catch (IOException e) {
            e.printStackTrace();
            commonUtils.showError(getResources().getString(R.string.something_went_wrong));
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Writes the picture as a JPEG file into the album folder (ApiConstants.dialogueCacheDir, which
     * MyAlbumActivity lists).
     *
     * @return the file, or null when it could not be written (a message says so)
     */
    File saveToAlbum() {
        File album = new File(ApiConstants.dialogueCacheDir);
        album.mkdirs();
        File file = new File(album, "Dialogue_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, fl_picture.getWidth()), Math.max(1, fl_picture.getHeight()),
                Bitmap.Config.ARGB_8888);
        fl_picture.draw(new Canvas(bitmap));
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            commonUtils.showError(getResources().getString(R.string.picture_not_saved));
            return null;
        }
    }

    /**
     * Adds a saved picture to the device's pictures, so the gallery shows it; the listener, when
     * given, gets its content URI (null when the media store did not take it), on another thread.
     */
    private void addToPictures(File file, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, new String[]{"image/jpeg"}, listener);
    }
}
