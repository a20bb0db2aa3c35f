/*
 * Runs the given service's update check on a separate thread; it must be started, since calling
 * run directly checks on the caller's thread.
 */
package com.syravel.lite_rchotairballoon.service;

/**
 * Class: UpdateCheckThread
 * Description: 检查更新线程
 */
final class UpdateCheckThread extends Thread {
    private MessageUpdateService service;

    UpdateCheckThread(MessageUpdateService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.checkForUpdate();
    }
}
