package com.syravel.wallpaper;

import android.webkit.WebView;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolProvider implements com.google.ads.OO0OO0OOO00000OO00OOO00O00O0OOOOO0OOOOOO00O0000O000OOOO0000O0OOO0O00000O00000O00OO00OOO0000OO0OOO00O0O0OO00OOOOOO00O0OO0O00OOO000O00000O0000O0OO0OOO0O0O00000O0OO0000000O0O0OOOOO000O000000O0O0000OOO00 {
    /**
     * Does nothing with the event, map or view.
     */
    @Override
    public final void OOOO0O0000OO00O0OOOOOOOO0O00O0OOO0OO000O00O0O0O0000OO0OOOO0OOOOO0O00O00OOO00OOOOOO00OO0OO0OO00OOO000OO0000OOO0OOOO0OOOO0OOOO00O0O000OO0O0OOOO00OO00O0O0OOOOO00O0OO000OOOOOOO0OOO00000O0000O0O000OO0000(Gmsg eventSource,
                     HashMap hashMap, WebView webView) {
    }

    public static Executor createExecutor(int threadCount, int threadPriority, QueueProcessingType queueOrder) {
        // LIFO order takes the newest task first
        BlockingQueue queue = ((queueOrder == QueueProcessingType.LIFO) ?
                new LIFOLinkedBlockingDeque() : new LinkedBlockingQueue());
        // Core and maximum sizes are equal, so the pool stays fixed at threadCount; threadCount
        // must be at least 1 or the constructor throws IllegalArgumentException. threadPriority
        // goes to the thread factory, not the queue.
        return new ThreadPoolExecutor(threadCount, threadCount, 0, TimeUnit.MILLISECONDS, queue,
                new NamedThreadFactory(threadPriority));
    }
}
