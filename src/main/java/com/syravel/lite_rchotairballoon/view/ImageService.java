/*
 * Lets the user drag a crop view's display rectangle sideways inside its image rectangle. A press
 * inside the rectangle starts a drag and records the touch point and starting left and top; each
 * move shifts from that start, clamps, updates the crop ratio and redraws; release ends the drag.
 */
package com.syravel.lite_rchotairballoon.view;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

final class ImageService implements View.OnTouchListener {
	private CutView cutView;

	ImageService(CutView givenCutView) {
		cutView = givenCutView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		int action = motionEvent.getAction();

		RectF displayRect = cutView.displayRect;
		float x = motionEvent.getX();
		float y = motionEvent.getY();
		// Edges count as inside.
		boolean withInDisplayRect = x >= displayRect.left
				& x <= displayRect.right & y >= displayRect.top
				& y <= displayRect.bottom;

		if (withInDisplayRect) {
			if (action == MotionEvent.ACTION_DOWN) {
				cutView.dragging = true;
				cutView.downX = motionEvent.getX();
				cutView.downY = motionEvent.getY();
				cutView.displayLeft = cutView.displayRect.left;
				cutView.displayTop = cutView.displayRect.top;
			}
		}
		// Moves apply while dragging even if the finger leaves the rectangle.
		if (action == MotionEvent.ACTION_MOVE) {
			if (cutView.dragging) {
				float deltaX = motionEvent.getX() - cutView.downX;
				float deltaY = motionEvent.getY() - cutView.downY;

				// Only horizontal movement is applied, clamped to the image bounds
				float left = cutView.displayLeft + deltaX;
				if (left < cutView.imageRect.left) {
					left = cutView.imageRect.left;
				}
				float width = cutView.displayRect.width();
				// Checked after the left clamp, so if the rectangle is wider than the image, the
				// right edge wins.
				if (left + width > cutView.imageRect.right) {
					left = cutView.imageRect.right - width;
				}
				cutView.displayRect.left = left;
				cutView.displayRect.right = cutView.displayRect.left + width;

				// Centre as a fraction of image width: image left 0 width 400, display left 100
				// width 100 gives 150/400 = 0.375.
				cutView.cropRatio = (cutView.displayRect.left
						- cutView.imageRect.left + cutView.displayRect.width() / 2.0f)
						/ cutView.imageRect.width();

				cutView.invalidate();
			}
		} else if (action == MotionEvent.ACTION_UP) {
			cutView.dragging = false;
		}

		// Consumes every event so moves and the release keep arriving.
		return true;
	}
}
