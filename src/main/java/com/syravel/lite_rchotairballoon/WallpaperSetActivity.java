package com.syravel.lite_rchotairballoon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syravel.lite_rchotairballoon.view.CutView;
import com.syravel.lite_rchotairballoon.wallpaper.FrameSequenceWallpaper;
import com.syravel.lite_rchotairballoon.wallpaper.wallpaperName;
import com.syravel.wallpaper.WallpaperApplier;

/**
 * 壁纸的调整页面
 */
public class WallpaperSetActivity extends Activity implements View.OnClickListener {

	// 切图功能的控件
	private CutView CODE_RESUME;
	// 应用按钮
	private Button AppContext;
	// 取消按钮
	private Button CODE_START;
	// 视频的名字
	private String KEY_SCREEN_PORTRAIT_WIDTH;

	@Override
	public void onClick(View paramView) {
		if (paramView.equals(CODE_START)) {
			finish();
		} else if (paramView.equals(AppContext)) {
			// finish() only schedules closing, so the save and reapply below still run in this
			// call.
			finish();
			App localApp = App.getInstance();
			wallpaperName localWallpaperEditor = ImageServiceStub
					.loadConfig(KEY_SCREEN_PORTRAIT_WIDTH);
			// Re-save and reapply only when the user changed the crop ratio.
			if (localWallpaperEditor.getRatio() != CODE_RESUME.getCropRatio()) {

				localWallpaperEditor.setRatio(CODE_RESUME.getCropRatio());
				ImageServiceStub.applyConfig(KEY_SCREEN_PORTRAIT_WIDTH,
						localWallpaperEditor);
				String str = ImageServiceStub.installDir(KEY_SCREEN_PORTRAIT_WIDTH);

				// 当前正在使用的壁纸被修改时，立即重新应用
				if (localApp.getPreferences().getImageService()
						.equals(KEY_SCREEN_PORTRAIT_WIDTH)) {
					FrameSequenceWallpaper.reset();
					WallpaperApplier.apply(str);
					localApp.setImage(KEY_SCREEN_PORTRAIT_WIDTH);
				}
			}

			ImageServiceStub.applyConfig(KEY_SCREEN_PORTRAIT_WIDTH,
					localWallpaperEditor);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KEY_SCREEN_PORTRAIT_WIDTH = ImageServiceStub.resolveName(getIntent()
				.getStringExtra("video_name"));
		// Must come before setContentView, or Android throws when the window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wallpaper_set_activity);
		CODE_START = ((Button) findViewById(R.id.button_cancel));
		CODE_START.setOnClickListener(this);
		AppContext = ((Button) findViewById(R.id.button_ok));
		AppContext.setOnClickListener(this);
		CODE_RESUME = ((CutView) findViewById(R.id.cutview));
		wallpaperName localWallpaperEditor = ImageServiceStub
				.loadConfig(KEY_SCREEN_PORTRAIT_WIDTH);
		// The view starts from the stored ratio, so unchanged crops match getRatio() on OK.
		CODE_RESUME.setCropRatio(localWallpaperEditor.getRatio());
		// A load failure is only logged; the page stays open.
		try {
			CODE_RESUME.loadFromDirectory(KEY_SCREEN_PORTRAIT_WIDTH);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
