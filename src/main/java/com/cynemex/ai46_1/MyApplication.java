package com.cynemex.ai46_1;

import android.app.Application;
import android.content.Context;

import com.cynemex.ai46_1.entity.CreateResponse;
import com.cynemex.ai46_1.net.common.dto.ThemeDto;

import java.io.File;

/**
 * The application, and the state of the PPT being made that the screens share.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public CreateResponse createResponse;
    public String pptQuery;
    public File docFile;
    public int createType = 1;
    public String contentText = "";
    public int styleIndex;
    public int colorIndex;
    public int industryIndex;
    public int themeIndex;
    public String styleFilter = "";
    public String colorFilter = "";
    public String industryFilter = "";
    public String language = "";
    public int outlineMode;
    public String pptResultType = "";
    public ThemeDto selectedTheme;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** Runs once the user has accepted the privacy policy; the SDKs themselves start in SplashActivity. */
    public void initSdk() {
    }
}
