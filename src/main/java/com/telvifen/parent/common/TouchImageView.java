package com.telvifen.parent.common;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch, between the fitted size and four times it, around the point
 * between the fingers. Back at the fitted size it shows the image as its layout sets.
 */
public class TouchImageView extends ImageView {

	ScaleType fittedScaleType;
	Matrix zoomMatrix = new Matrix();
	float scale = 1f;
	ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fittedScaleType = getScaleType();
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float newScale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
				if (newScale == 1f) {
					scale = 1f;
					setScaleType(fittedScaleType);
					return true;
				}
				if (getScaleType() != ScaleType.MATRIX) {
					zoomMatrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				zoomMatrix.postScale(newScale / scale, newScale / scale, detector.getFocusX(), detector.getFocusY());
				scale = newScale;
				setImageMatrix(zoomMatrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		super.onTouchEvent(event);
		// Kept true so the second finger's events arrive even when the view is not clickable.
		return true;
	}
}
