/*
 * Receives a bitmap that Glide loaded at original size for SchoolFragment.loadImage. It makes the
 * image view visible, writes the bitmap to disk through the fragment's saveBitmap and then shows
 * it. The start and failure callbacks do nothing, so on failure the view keeps whatever it already
 * shows.
 */
package com.telvifen.parent.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapLoadTarget extends SimpleTarget<Bitmap> {

    final ImageView imageView;
    final String imageUrl;
    final SchoolFragment fragment;

    BitmapLoadTarget( SchoolFragment schoolfragment, int width, int height, ImageView imageview, String s ) {

        super( width, height );
        fragment = schoolfragment;
        imageView = imageview;
        imageUrl = s;

    }

    @Override
    public void onLoadFailed( Exception exception, Drawable drawable ) {

    }

    @Override
    public void onLoadStarted( Drawable drawable ) {

    }

    @Override
    public void onResourceReady( Bitmap bitmap, GlideAnimation glideanimation ) {

        // The file name keeps its leading slash: a url ending in images/logo.png gives /logo.png,
        // which saveBitmap places inside its folder. A url without any slash makes substring throw
        // here, outside the try.
        imageView.setVisibility( 0 );
        // cache the image under the last path segment of its url
        fragment.saveBitmap( bitmap, imageUrl.substring( imageUrl.lastIndexOf( "/" ) ) );

        // Only the display step is guarded, and the file has already been written by then.
        try {
            imageView.setImageBitmap( bitmap );
            return;
        }
        catch( Exception exception ) {

            exception.printStackTrace();
            return;
        }

    }

}
