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
		boolean withInDisplayRect = x >= displayRect.left
				& x <= displayRect.right & y >= displayRect.top
				& y <= displayRect.bottom;

		if (withInDisplayRect) {
			if (action == MotionEvent.ACTION_DOWN) {
				cutView.unusedFlag = true;
				cutView.unusedScaleA = motionEvent.getX();
				cutView.unusedScaleB = motionEvent.getY();
				// Moves offset this saved origin, not accumulate.
				cutView.unusedScaleC = cutView.displayRect.left;
				cutView.unusedScaleD = cutView.displayRect.top;
			}
		}
		if (action == MotionEvent.ACTION_MOVE) {
			// Drags only follow a down inside the crop.
			if (cutView.unusedFlag) {
				float deltaX = motionEvent.getX() - cutView.unusedScaleA;
				float deltaY = motionEvent.getY() - cutView.unusedScaleB;

				// Only horizontal movement is applied, clamped to the image bounds
				float left = cutView.unusedScaleC + deltaX;
				if (left < cutView.cropRect.left) {
					left = cutView.cropRect.left;
				}
				float width = cutView.displayRect.width();
				// Runs after the left clamp, so a crop wider than the image ends up right-aligned.
				if (left + width > cutView.cropRect.right) {
					left = cutView.cropRect.right - width;
				}
				cutView.displayRect.left = left;
				cutView.displayRect.right = cutView.displayRect.left + width;

				// Crop center as a fraction of image width, e.g. image left 0, width 400, crop
				// left 100, width 100: 150/400 = 0.375.
				cutView.cropRatio = (cutView.displayRect.left
						- cutView.cropRect.left + cutView.displayRect.width() / 2.0f)
						/ cutView.cropRect.width();

				cutView.invalidate();
			}
		} else if (action == MotionEvent.ACTION_UP) {
			cutView.unusedFlag = false;
		}

		// Consuming every event keeps move and up arriving.
		return true;
	}
}
