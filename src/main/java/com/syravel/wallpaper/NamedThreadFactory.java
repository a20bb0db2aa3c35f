/*
 * Builds non-daemon threads at one fixed priority, naming each from a prefix fixed at construction
 * plus a per-factory counter.
 */
package com.syravel.wallpaper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final ThreadGroup group;
    private final String namePrefix;
    private final int threadPriority;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

    NamedThreadFactory(int priority) {
        threadPriority = priority;
        SecurityManager securityManager = System.getSecurityManager();
        // Threads join the security manager's group when one is installed, else the constructing
        // thread's group.
        group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = new StringBuilder("pool-").append(POOL_NUMBER.getAndIncrement()).append("-thread-").toString();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The second factory created names its first thread pool-2-thread-1; a stack size of 0
        // leaves the size to the JVM.
        Thread thread = new Thread(group, runnable, new StringBuilder().append(namePrefix).append(threadNumber.getAndIncrement()).toString(), 0L);
        // A new thread inherits daemon status from its creator, so it is cleared here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        thread.setPriority(threadPriority);
        return thread;
    }
}
