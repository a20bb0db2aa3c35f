/*
 * Lets the user adjust the crop of one named video wallpaper. onCreate resolves the name from the
 * launching intent, seeds the crop view with the saved ratio and loads its frames; the ok button
 * compares the view's ratio with the stored one, saves any change and, if that wallpaper is
 * active, resets frame playback and reapplies it.
 */
package com.syravel.lite_rchotairballoon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syravel.lite_rchotairballoon.view.CutView;
import com.syravel.lite_rchotairballoon.wallpaper.FrameSequenceWallpaper;
import com.syravel.lite_rchotairballoon.wallpaper.WallpaperSettings;
import com.syravel.wallpaper.WallpaperApplier;

/**
 * 壁纸的调整页面
 */
public class WallpaperSetActivity extends Activity implements View.OnClickListener {

	// 切图功能的控件
	private CutView cutView;
	// 应用按钮
	private Button okButton;
	// 取消按钮
	private Button cancelButton;
	// 视频的名字
	private String videoName;

	@Override
	public void onClick(View paramView) {
		if (paramView.equals(cancelButton)) {
			finish();
		} else if (paramView.equals(okButton)) {
			// finish only schedules closing, so the save below still runs.
			finish();
			App localApp = App.getInstance();
			WallpaperSettings localSettings = ImageServiceStub
					.loadConfig(videoName);
			if (localSettings.getRatio() != cutView.getCropRatio()) {

				localSettings.setRatio(cutView.getCropRatio());
				ImageServiceStub.applyConfig(videoName,
						localSettings);
				String installPath = ImageServiceStub.installDir(videoName);

				// 当前正在使用的壁纸被修改时，立即重新应用
				if (localApp.getPreferences().getWallpaperName()
						.equals(videoName)) {
					FrameSequenceWallpaper.reset();
					// Frame state is reset first, then the wallpaper is reapplied from its install
					// directory.
					WallpaperApplier.apply(installPath);
					localApp.setWallpaperName(videoName);
				}
			}

			// The settings are written back whether or not the ratio changed.
			ImageServiceStub.applyConfig(videoName,
					localSettings);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoName = ImageServiceStub.resolveName(getIntent()
				.getStringExtra("video_name"));
		// Android requires window features before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_set_activity);
		cancelButton = findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(this);
		okButton = findViewById(R.id.button_ok);
		okButton.setOnClickListener(this);
		cutView = findViewById(R.id.cutview);
		WallpaperSettings localSettings = ImageServiceStub
				.loadConfig(videoName);
		cutView.setCropRatio(localSettings.getRatio());
		try {
			// A failure only prints the trace, and the screen stays open with the saved ratio.
			cutView.loadFromDirectory(videoName);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
