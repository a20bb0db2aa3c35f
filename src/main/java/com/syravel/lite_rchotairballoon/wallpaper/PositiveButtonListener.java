package com.syravel.lite_rchotairballoon.wallpaper;

public final class PositiveButtonListener implements Comparable, Runnable{
	private ImageServiceStub CODE_START;
	private KEY_SCREEN_PORTRAIT_WIDTH AppContext;
	
	PositiveButtonListener(ImageServiceStub imageservicestub, KEY_SCREEN_PORTRAIT_WIDTH screenwidth) {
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
		int maxCount = CODE_START.getMaxCount();
		boolean flag;
		// flag is set when the key lies outside [count, maxCount]
		if(AppContext.getKey() <= maxCount && AppContext.getKey() >= CODE_START.count)
			flag = false;
		else
			flag = true;
		if(flag && CODE_START.isEnabled()){
			AppContext.refresh();
			int next = AppContext.getKey();
			CODE_START.state = next;
			CODE_START.getMaxCount();
		}
		imageservicestub = CODE_START;
		imageservicestub.requestCount--;
		imageservicestub = CODE_START;
		imageservicestub.pending.remove(AppContext.getKey());
	}
}
