package com.syravel.wallpaper;

/**
 * Runnable that destroys the listener's ad view if present, then loads two portraits in turn,
 * handing adView2 to the ad wrapper between the loads.
 */
final class portraitWidth implements Runnable {

	private drawThread AppContext;
	private com.google.ads.OO00OO0O0O00OO0O0O0O0OOO0000OO0O0O00000OO0000O00OOOO00OO0000O0O00OOOOO0OO00O0000O0OOO0O0O0OOO00OOOO000O0O0OOOOO00O0O0O00OOO000O000O0O0000O0O0OOOO0000OOOO000000OO00OO0O00000O00O00O0OO0O00000OO00O0O0OO0 CODE_START;

	
	portraitWidth(drawThread listener, com.google.ads.OO00OO0O0O00OO0O0O0O0OOO0000OO0O0O00000OO0000O00OOOO00OO0000O0O00OOOOO0OO00O0000O0OOO0O0O0OOO00OOOO000O0O0OOOOO00O0O0O00OOO000O000O0O0000O0O0OOOO0000OOOO000000OO00OO0O00000O00O00O0OO0O00000OO00O0O0OO0 ads) {
		AppContext = listener;
		CODE_START = ads;
	}
	
	@Override
	public final void run() {
		// Skipped when no ad view exists; loading is stopped before destroy is called.
		if (AppContext.adView != null) {
			AppContext.adView.stopLoading();
			AppContext.adView.destroy();
		}
        AppContext.imageService.loadPortrait(AppContext.currentPortrait);
        if(AppContext.adView2 != null ){
            ((AdWrapper) AppContext.imageService.getContext().adManager.getAdWrapper()).setAppContext(AppContext.adView2);
        }
        // Always runs after the currentPortrait load, whether or not adView2 was set.
        AppContext.imageService.loadPortrait(CODE_START);
	}

}
