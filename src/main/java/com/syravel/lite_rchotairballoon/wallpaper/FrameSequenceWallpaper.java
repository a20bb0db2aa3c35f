package com.syravel.lite_rchotairballoon.wallpaper;
import android.os.PowerManager;
import java.util.HashMap;
import java.util.HashSet;

public final class FrameSequenceWallpaper {
    /**
     * These codes are static but not final, so any code can reassign them. Their values are 100 to
     * 103 in steps of one.
     */
    public static int CODE_START = 100;
    public static int CODE_STOP = 101;
    public static int CODE_RESUME = 102;
    public static int CODE_PAUSE = 103;

    /**
     * Static fields hold one value shared by every instance in the process.
     */
    private static Object lock = new Object();
    private static boolean isRunning = false;
    private static int instanceCount = 0;
    private static PowerManager.WakeLock wakeLock;

    Process installing;
    BalloonServiceConnection balloonService;
    WallpaperRenderer renderer;

    private String wallpaperName;
    private String wallpaperFolder;
    private String prefKey;
    private String statusText;

    private Thread renderThread;
    private Thread drawThread;
    private Thread updateThread;
    private Thread viewInitThread;

    private HashMap balloonCache = new HashMap();
    private HashSet visibleBalloons = new HashSet();
    HashSet activeBalloons = new HashSet();

    private int frameIndex;
    private int frameDelay = 12000;
    private int screenWidth;
    /**
     * This copies CODE_START's value when each instance is built. A later reassignment of
     * CODE_START does not change it.
     */
    private int startCode = CODE_START;
    private int selectedIndex = -1;
    private int lastIndex = -1;
    private int fps = 30;

    private long lastUpdateTime;

    private float speed = 0f;
    int frameOffset = 0;

    float scrollSpeed = 25f;


    boolean isVisible = false;
    boolean isReady = false;
    private boolean isPaused = false;

    private static int maxBalloons = 4;
    static int globalState = 0;

}
