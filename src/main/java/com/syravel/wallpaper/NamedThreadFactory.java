package com.syravel.wallpaper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final ThreadGroup AppContext;
    private final String KEY_SCREEN_PORTRAIT_WIDTH;
    private final int ImageServiceStub;
    private final AtomicInteger CODE_RESUME = new AtomicInteger(1);
    private static final AtomicInteger CODE_START = new AtomicInteger(1);

    NamedThreadFactory(int argInt) {
        ImageServiceStub = argInt;
        SecurityManager securityManager = System.getSecurityManager();
        AppContext = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // Pool number is taken once per factory, so the second factory's third thread is
        // "pool-2-thread-3".
        KEY_SCREEN_PORTRAIT_WIDTH = new StringBuilder("pool-").append(CODE_START.getAndIncrement()).append("-thread-").toString();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(AppContext, runnable, new StringBuilder().append(KEY_SCREEN_PORTRAIT_WIDTH).append(CODE_RESUME.getAndIncrement()).toString(), 0L);
        // Threads inherit daemon status from their creator; non-daemon threads keep the JVM
        // running.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        // Throws unless within Thread.MIN_PRIORITY..MAX_PRIORITY.
        thread.setPriority(ImageServiceStub);
        return thread;
    }
}
