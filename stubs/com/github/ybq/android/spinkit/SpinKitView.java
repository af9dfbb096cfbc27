// Stand-in for SpinKit's SpinKitView (com.github.ybq:Android-SpinKit, not served here): a small
// indeterminate spinner; the app only finds it by id and shows or hides it.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
    }
}
