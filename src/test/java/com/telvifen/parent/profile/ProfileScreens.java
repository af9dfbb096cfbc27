package com.telvifen.parent.profile;

import static com.telvifen.parent.AppTestSupport.later;
import static com.telvifen.parent.AppTestSupport.tap;
import static com.telvifen.parent.AppTestSupport.text;
import static com.telvifen.parent.AppTestSupport.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.prkhatiwala.parent.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The drawer's "Profile" with its floating menu, and the picker and cropper its photo asks for. */
final class ProfileScreens {

    private ProfileScreens() {
    }

    /** Chooses "Profile" in the drawer and waits for the child's profile from the server. */
    static MainActivity_ openProfile() throws Exception {
        MainActivity_ activity = AppTestSupport.openDrawer("Profile");
        until(() -> !text(activity, R.id.textViewName).isEmpty());
        return activity;
    }

    /** Opens the profile, then the floating menu row with this id, and lets the screen it opens load. */
    static MainActivity_ openFromMenu(int row) throws Exception {
        MainActivity_ activity = openProfile();
        tap(activity.findViewById(R.id.flotingActionButtonIconMenu));
        assertTrue(activity.findViewById(row).isShown());
        activity.findViewById(row).performClick();
        later(2);
        return activity;
    }

    /** Answers the gallery request with a new picture, then lets the cropper crop it and answers the crop request. */
    static void pickAndCrop(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        File picture = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        View button = root.getChildAt(root.getChildCount() - 1);
        ((Button) button).performClick();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
