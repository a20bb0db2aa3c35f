package com.syravel.lite_rchotairballoon.wallpaper;

public final class PositiveButtonListener implements Comparable, Runnable{
	private ImageServiceStub CODE_START;
	private FrameBitmap AppContext;
	
	PositiveButtonListener(ImageServiceStub imageservicestub, FrameBitmap screenwidth) {
		CODE_START = imageservicestub;
		AppContext = screenwidth;
	}

	@Override
	public final int compareTo(Object obj) {
		// All instances compare equal, so any ordered queue holding them keeps no priority among
		// them.
		return 0;
	}

	@Override
	public final void run() {
		ImageServiceStub imageservicestub = CODE_START;
		// requestCount stays raised for the whole check and refresh, then drops before the pending
		// entry is removed.
		imageservicestub.requestCount++;
		int maxCount = CODE_START.getFrameIndex();
		boolean flag;
		// flag is set when the key lies outside (loadOffset, maxCount]; keys are 1-based, so key
		// loadOffset is a wrapped frame ahead of the playhead, not one already played
		if(AppContext.getId() <= maxCount && AppContext.getId() > CODE_START.loadOffset)
			flag = false;
		else
			flag = true;
		if(flag && CODE_START.isRunning()){
			AppContext.refresh();
			int next = AppContext.getId();
			CODE_START.state = next;
			CODE_START.getFrameIndex();
		}
		imageservicestub = CODE_START;
		imageservicestub.requestCount--;
		imageservicestub = CODE_START;
		imageservicestub.loadedIds.remove(AppContext.getId());
	}
}
