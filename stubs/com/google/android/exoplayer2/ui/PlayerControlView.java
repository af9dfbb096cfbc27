// Stand-in for ExoPlayer 2.7-2.9 (com.google.android.exoplayer2; no served version has this API): the player's
// controller, a frame holding the control buttons that the app's layout puts in it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
