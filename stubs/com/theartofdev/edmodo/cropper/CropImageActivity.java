// Stand-in for Android-Image-Cropper's CropImageActivity (not served here): shows the picture with
// the library's default crop window (the middle of the picture, 10% in from each side) and, on
// "Crop", cuts that window out, saves it as a JPEG in the cache folder and returns its uri
// (result code 204 with the error if the picture can't be read or written).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    /**
     * Fixed here; in the library this padding only places the starting crop window, which the user
     * can then move and resize.
     */
    private static final float WINDOW_PADDING = 0.1f;

    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        try {
            picture = load(source);
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
            return;
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this) {
            private final Paint frame = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                frame.setStyle(Paint.Style.STROKE);
                frame.setColor(Color.WHITE);
                frame.setStrokeWidth(3f);
                canvas.drawRect(getWidth() * WINDOW_PADDING, getHeight() * WINDOW_PADDING,
                        getWidth() * (1 - WINDOW_PADDING), getHeight() * (1 - WINDOW_PADDING), frame);
            }
        };
        // Stretches the picture, unlike the library's proportional view, so the frame at 10% of
        // the view covers what cropAndFinish cuts.
        preview.setScaleType(ImageView.ScaleType.FIT_XY);
        preview.setImageBitmap(picture);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        layout.addView(crop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * Decodes at full size without EXIF rotation; the library samples the picture down and rotates
     * it by its EXIF orientation.
     */
    private Bitmap load(Uri source) throws IOException {
        Bitmap bitmap;
        if ("file".equals(source.getScheme())) {
            bitmap = BitmapFactory.decodeFile(source.getPath());
        } else {
            InputStream in = getContentResolver().openInputStream(source);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
        if (bitmap == null) {
            throw new IOException("Can't read the picture " + source);
        }
        return bitmap;
    }

    void cropAndFinish() {
        try {
            int left = Math.round(picture.getWidth() * WINDOW_PADDING);
            int top = Math.round(picture.getHeight() * WINDOW_PADDING);
            Bitmap cropped = Bitmap.createBitmap(picture, left, top,
                    Math.max(1, picture.getWidth() - 2 * left), Math.max(1, picture.getHeight() - 2 * top));
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } finally {
                os.close();
            }
            finishWith(RESULT_OK, new CropImage.ActivityResult(Uri.fromFile(out), null));
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
        }
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        setResult(resultCode, data);
        finish();
    }
}
