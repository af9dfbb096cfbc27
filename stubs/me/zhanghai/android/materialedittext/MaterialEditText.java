// Stand-in for me.zhanghai MaterialEditText (not served here): an AppCompat EditText; the app uses
// only the standard EditText API on it.
package me.zhanghai.android.materialedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
