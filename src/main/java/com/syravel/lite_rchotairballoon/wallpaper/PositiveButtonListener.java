package com.syravel.lite_rchotairballoon.wallpaper;

public final class PositiveButtonListener implements Comparable, Runnable{
	private ImageServiceStub renderer;
	private FrameBitmap frame;
	
	PositiveButtonListener(ImageServiceStub imageservicestub, FrameBitmap frameBitmap) {
		renderer = imageservicestub;
		frame = frameBitmap;
	}

	@Override
	public final int compareTo(Object obj) {
		// All instances compare equal, so any ordered queue holding them keeps no priority among
		// them.
		return 0;
	}

	@Override
	public final void run() {
		// requestCount stays raised for the whole check and refresh, then drops before the pending
		// entry is removed.
		renderer.requestCount++;
		int maxCount = renderer.getFrameIndex();
		boolean flag;
		// flag is set when the key lies outside (loadOffset, maxCount]; keys are 1-based, so key
		// loadOffset is a wrapped frame ahead of the playhead, not one already played
		if(frame.getId() <= maxCount && frame.getId() > renderer.loadOffset)
			flag = false;
		else
			flag = true;
		if(flag && renderer.isRunning()){
			frame.refresh();
			int next = frame.getId();
			renderer.lastLoadedId = next;
			renderer.getFrameIndex();
		}
		renderer.requestCount--;
		renderer.loadedIds.remove(frame.getId());
	}
}
