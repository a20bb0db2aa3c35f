package com.syravel.wallpaper;

/**
 * Runnable that destroys the loader's ad view if present, then loads two portraits in turn,
 * handing adView2 to the ad wrapper between the loads.
 */
final class PortraitLoadTask implements Runnable {

	private AdLoader loader;
	private com.google.ads.OO00OO0O0O00OO0O0O0O0OOO0000OO0O0O00000OO0000O00OOOO00OO0000O0O00OOOOO0OO00O0000O0OOO0O0O0OOO00OOOO000O0O0OOOOO00O0O0O00OOO000O000O0O0000O0O0OOOO0000OOOO000000OO00OO0O00000O00O00O0OO0O00000OO00O0O0OO0 portrait;

	
	PortraitLoadTask(AdLoader adLoader, com.google.ads.OO00OO0O0O00OO0O0O0O0OOO0000OO0O0O00000OO0000O00OOOO00OO0000O0O00OOOOO0OO00O0000O0OOO0O0O0OOO00OOOO000O0O0OOOOO00O0O0O00OOO000O000O0O0000O0O0OOOO0000OOOO000000OO00OO0O00000O00O00O0OO0O00000OO00O0O0OO0 nextPortrait) {
		loader = adLoader;
		portrait = nextPortrait;
	}
	
	@Override
	public final void run() {
		// Skipped when no ad view exists; loading is stopped before destroy is called.
		if (loader.adView != null) {
			loader.adView.stopLoading();
			loader.adView.destroy();
		}
        loader.imageService.loadPortrait(loader.currentPortrait);
        if(loader.adView2 != null ){
            ((AdWrapper) loader.imageService.getContext().adManager.getAdWrapper()).setAdView(loader.adView2);
        }
        // Always runs after the currentPortrait load, whether or not adView2 was set.
        loader.imageService.loadPortrait(portrait);
	}

}
