/*
 * ImageView that starts in FIT_CENTER and switches to a matrix of its own on the first pinch. It
 * copies the fitted matrix first, so the image does not jump. mScale tracks the zoom against that
 * fit and is held between 1 and 4. Drags move the image only while zoomed, and a double tap or a
 * new drawable returns to FIT_CENTER. After every change applyMatrix shifts the matrix so the
 * image stays centred or covers the view.
 */
package com.milevan.medex.patient.wxapi.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image, zooms it with a pinch (up to 4x), drags it while zoomed and
 * fits it again on a double tap.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;

	private Matrix mMatrix = new Matrix();
	/** Zoom relative to the fitted image. */
	private float mScale = 1f;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.FIT_CENTER);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamps the step so mScale stays within [1, MAX_SCALE]: at mScale 3 a
						// pinch factor of 2 becomes 4/3, ending at exactly 4.
						float factor = Math.max(1f / mScale,
								Math.min(detector.getScaleFactor(), MAX_SCALE / mScale));
						if (getScaleType() != ScaleType.MATRIX) {
							// start from the fitted position ImageView computed
							mMatrix.set(getImageMatrix());
							setScaleType(ScaleType.MATRIX);
						}
						mScale *= factor;
						// Scaling about the fingers' focus keeps the pinched point under them.
						mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						applyMatrix();
						return true;
					}
				});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Drags pan only a zoomed image; at scale 1 they are consumed and ignored.
				if (mScale > 1f) {
					mMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				fit();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	private void fit() {
		// Resetting mScale together with the scale type means the next pinch copies a fresh fitted
		// matrix.
		mScale = 1f;
		setScaleType(ScaleType.FIT_CENTER);
	}

	/** Keeps the image on screen: centred along an axis where it is smaller than the view. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mMatrix.mapRect(r);
			// The drawable's mapped bounds are checked against the view size less padding, one
			// axis at a time.
			mMatrix.postTranslate(offset(r.left, r.right, getWidth() - getPaddingLeft() - getPaddingRight()),
					offset(r.top, r.bottom, getHeight() - getPaddingTop() - getPaddingBottom()));
		}
		setImageMatrix(mMatrix);
	}

	/**
	 * Shift along one axis. If the image fits it is centred: 0..200 in 300 gives 50. Otherwise a
	 * gap is closed: start 20 gives -20, and -100..250 in 300 gives 50.
	 */
	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		// Always consumes the touch so the detectors see the whole gesture, including its later
		// moves.
		return true;
	}
}
