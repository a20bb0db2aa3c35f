package com.syravel.lite_rchotairballoon;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.syravel.lite_rchotairballoon.service.DTestService;
import com.syravel.lite_rchotairballoon.service.ImageServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Robolectric runs this in place of App. It plays the host's part of binding: LocalService hands
 * the main screen its real binder as a device does, and bindServices() does the same for the
 * image and control services.
 */
public class TestApp extends App {
	@Override
	public void onCreate() {
		super.onCreate();
		shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, LocalService.class),
				Robolectric.setupService(LocalService.class).onBind(null));
	}

	private static final List<ActivityController<MainActivity>> mainScreens = new ArrayList<ActivityController<MainActivity>>();

	/** Starts a main screen that endMainScreens() ends, so its ad timer posts nothing into later tests. */
	public static MainActivity mainScreen(Intent intent) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		mainScreens.add(controller);
		return controller.get();
	}

	/** Ends the main screens the test started (their onDestroy stops the ad timer); a test's @After calls it. */
	public static void endMainScreens() {
		for (ActivityController<MainActivity> controller : mainScreens)
			controller.pause().stop().destroy();
		mainScreens.clear();
	}

	/** Hands App the real services' binders; App.onCreate's binds got none, so App binds again. */
	public static void bindServices() {
		App app = App.getInstance();
		handOver(app, ImageServiceImpl.class, Robolectric.setupService(ImageServiceImpl.class).onBind(null));
		handOver(app, DTestService.class, Robolectric.setupService(DTestService.class).onBind(null));
		app.getImageService();
		app.getTestService();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void handOver(App app, Class<?> service, IBinder binder) {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
				new ComponentName(app, service), binder);
	}
}
