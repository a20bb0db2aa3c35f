/*
 * Shows an about screen: initViews inflates the about_view layout into this view and registers the
 * view as click listener on its four buttons. onClick tells the buttons apart by comparing against
 * the fields set in initViews, so those fields must be filled before any click arrives.
 * Check-update hands an AdLoadTask to App.threadPool, while the website and market buttons open
 * VIEW intents. Exit asks the App singleton to stop its service. Config events from onEvent are
 * ignored.
 */
package com.syravel.lite_rchotairballoon.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.syravel.lite_rchotairballoon.App;
import com.syravel.lite_rchotairballoon.ImageServiceStub;
import com.syravel.lite_rchotairballoon.R;
import com.syravel.wallpaper.WallpaperConfig;

public final class AboutView extends AppEventView
implements View.OnClickListener {
    // 定义变量
    private Button marketButton; //市场
    private Button websiteButton; //公司网站
    private Button exitButton; //退出按钮
    Button checkUpdateButton; //检查更新

    Resources resources;
    
    // 定义構造器
    public AboutView(Context context) {
        super(context);
    }
    
    @Override
    final void initViews() {
        // 初始化
        resources = this.getResources();
        LayoutInflater.from(this.getContext()).inflate(R.layout.about_view,
                this);
        checkUpdateButton = findViewById(R.id.buttun_check_update);
        checkUpdateButton.setOnClickListener(this);
        websiteButton = findViewById(R.id.buttun_website);
        websiteButton.setOnClickListener(this);
        marketButton = findViewById(R.id.buttun_market);
        marketButton.setOnClickListener(this);
        exitButton = findViewById(R.id.buttun_exit);
        exitButton.setOnClickListener(this);
    }
    
    /**
     * Deliberately empty; wallpaper config changes don't alter this screen.
     */
    @Override
    public final void onEvent(WallpaperConfig event) {
    }
    
    // 定義 onClick 事件
    @Override
    public final void onClick(View buttun) {
        if (buttun.equals(checkUpdateButton)) {
            // Disabled before the task is queued so repeated taps can't submit more tasks; the
            // cast below requires the view to have been built with an Activity context.
            checkUpdateButton.setEnabled(false);
            //执行动作
            App.threadPool
            .execute(new AdLoadTask(this,
                    (Activity) this.getContext()));
            
        } else if (buttun.equals(websiteButton)) {
            // The target address is a static field of ImageServiceStub.
            Uri uri = Uri.parse(ImageServiceStub.websiteUrl);
            Context context = buttun.getContext();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            context.startActivity(intent);
        } else if (buttun.equals(marketButton)) {
            String marketUrl = "market://details?id=" + this.getContext().getPackageName();
            
            Uri uri = Uri
                    .parse(marketUrl);
            Context context = buttun.getContext();
            Intent intent = new Intent("android.intent.action.VIEW");
            
            // uri为掉转的地址，通过数据的方式跳转
            intent.setData(uri);
            // No installed app may handle market: URIs; the tap then does nothing.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (buttun.equals(exitButton)) {
            // Only the service is stopped; this view and its activity stay as they are.
            App.getInstance()
            .stopService();
        }
    }
    
}
