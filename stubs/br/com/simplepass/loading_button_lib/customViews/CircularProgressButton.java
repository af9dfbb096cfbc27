// Stand-in for loading-button-android's CircularProgressButton (br.com.simplepass, not served
// here): a button that hides its text and spins a progress arc while loading, shows the done icon
// on a circle of the given colour when finished, and gets its text back on revert.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CircularProgressButton extends AppCompatButton {

    private static final int IDLE = 0;
    private static final int PROGRESS = 1;
    private static final int DONE = 2;

    private int state = IDLE;
    private CharSequence idleText;
    private int doneColor;
    private Bitmap doneImage;
    private float arcStart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the spinning progress arc in place of the text. */
    public void startAnimation() {
        if (state == IDLE) {
            idleText = getText();
        }
        state = PROGRESS;
        setText("");
        invalidate();
    }

    /** Shows the done icon on a circle filled with fillColor. */
    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        if (state == IDLE) {
            idleText = getText();
        }
        state = DONE;
        doneColor = fillColor;
        doneImage = bitmap;
        setText("");
        invalidate();
    }

    /** Back to the plain button with its text. */
    public void revertAnimation() {
        if (state != IDLE) {
            state = IDLE;
            doneImage = null;
            setText(idleText);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == IDLE) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) * 0.35f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (state == PROGRESS) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, radius / 5f));
            paint.setColor(getCurrentTextColor());
            canvas.drawArc(bounds, arcStart, 270f, false, paint);
            arcStart = (arcStart + 12f) % 360f;
            postInvalidateOnAnimation();
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(doneColor);
            canvas.drawCircle(cx, cy, radius, paint);
            if (doneImage != null) {
                bounds.inset(radius * 0.3f, radius * 0.3f);
                canvas.drawBitmap(doneImage, null, bounds, null);
            }
        }
    }
}
