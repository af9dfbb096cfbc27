// Stand-in for image-chooser-library's ImageChooserManager (com.kbeanie, not served here): choose()
// starts the system picture picker (type 291) or the camera writing to a new file (type 294), with
// the type as request code; submit(requestCode, data) turns the result into a file on this device
// (a picked picture is copied into the app's pictures folder) and hands it to the listener as a
// ChosenImage, or tells the listener the error. reinitialize(path) gives a rebuilt manager the
// camera file path that choose() returned.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {

    /** The chooser types, which are also the request codes of the picker and camera intents. */
    private static final int REQUEST_PICK_PICTURE = 291;
    private static final int REQUEST_CAPTURE_PICTURE = 294;

    private final Activity activity;
    private final Fragment fragment;
    private final int type;
    private ImageChooserListener listener;
    private String filePathOriginal;

    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.fragment = null;
        this.type = type;
    }

    public ImageChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        this.activity = null;
        this.fragment = fragment;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    public void reinitialize(String path) {
        this.filePathOriginal = path;
    }

    /** Starts the picker or the camera; returns the camera's file path (null for the picker). */
    public String choose() throws Exception {
        if (listener == null) {
            throw new IllegalArgumentException("ImageChooserListener is not set");
        }
        Intent intent;
        if (type == REQUEST_PICK_PICTURE) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else if (type == REQUEST_CAPTURE_PICTURE) {
            File file = new File(folder(), "IMG_" + System.currentTimeMillis() + ".jpg");
            filePathOriginal = file.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            throw new IllegalArgumentException("Unknown chooser type " + type);
        }
        if (activity != null) {
            activity.startActivityForResult(intent, type);
        } else {
            fragment.startActivityForResult(intent, type);
        }
        return filePathOriginal;
    }

    public void submit(int requestCode, Intent data) {
        if (listener == null) {
            return;
        }
        if (requestCode != type) {
            listener.onError("Request code " + requestCode + " is not this chooser's type " + type);
            return;
        }
        if (type == REQUEST_CAPTURE_PICTURE) {
            if (filePathOriginal != null && new File(filePathOriginal).exists()) {
                listener.onImageChosen(new ChosenImage(filePathOriginal));
            } else {
                listener.onError("The camera saved no picture");
            }
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            listener.onError("No picture was chosen");
            return;
        }
        if ("file".equals(uri.getScheme())) {
            listener.onImageChosen(new ChosenImage(uri.getPath()));
            return;
        }
        try {
            File file = new File(folder(), "IMG_" + System.currentTimeMillis() + ".jpg");
            InputStream in = context().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Can't open " + uri);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            listener.onImageChosen(new ChosenImage(file.getAbsolutePath()));
        } catch (IOException e) {
            listener.onError(e.toString());
        }
    }

    private Context context() {
        return activity != null ? activity : fragment.getActivity();
    }

    private File folder() {
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context().getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir;
    }
}
