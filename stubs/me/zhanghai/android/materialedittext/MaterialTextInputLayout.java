// Stand-in for me.zhanghai MaterialTextInputLayout (not served here): the design library's
// TextInputLayout, which holds a MaterialEditText and shows its hint and error text.
package me.zhanghai.android.materialedittext;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

public class MaterialTextInputLayout extends TextInputLayout {

    public MaterialTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
