/*
 * Reads the stderr of the wallpaper's process on its own thread, scanning each line for a
 * "Duration:" field and for comma-separated tokens ending in "fps". A duration is parsed into the
 * wallpaper's duration field and recorded, with the video's path, width, height and name, in the
 * media info cache. A frame rate is stored on the wallpaper. Reading stops when the wallpaper
 * stops running or the stream ends, and wallpaper.process must already be set when run begins.
 */
package com.syravel.lite_rchotairballoon.wallpaper;

import com.syravel.lite_rchotairballoon.MediaInfoCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * 后台线程，从进程的错误输出流中逐行读取并解析视频的时长和帧率信息，
 * 并将这些信息存储到{@link FrameSequenceWallpaper}服务及缓存中以供使用。
 */
final class ViewInitializer
        extends Thread {
    /**
     * The service whose process, video, context, duration and frame rate fields this thread reads
     * and writes.
     */
    private FrameSequenceWallpaper wallpaper;

    /**
     * 构造函数。
     * @param frameSequenceWallpaper 指向{@link FrameSequenceWallpaper}服务实例的引用。
     */

    ViewInitializer(FrameSequenceWallpaper frameSequenceWallpaper) {
        wallpaper = frameSequenceWallpaper;
    }

    /**
     * 线程的主运行方法。
     * 只要服务仍在运行，它就持续读取进程的错误流，以获取视频的元数据。
     * 读取出错时，它会通知服务。
     */
    @Override
    public final void run() {
        // 获取进程的错误输出流，视频的信息输出在其中。
        InputStream stderrStream = wallpaper.process.getErrorStream();
        // No charset is given, so bytes are decoded with the platform default charset.
        BufferedReader stderrReader = new BufferedReader(new
                InputStreamReader(stderrStream));
        try {
            String stderrLine;
            // 持续读取流中的每一行，直到服务停止运行或流结束
            while (FrameSequenceWallpaper.isWallpaperRunning() &&
                    (stderrLine = stderrReader.readLine()) != null) {
                // 尝试从每一行中解析出视频时长信息，通常格式为 "Duration: xx:xx:xx.xx"
                int durationPos = stderrLine.indexOf("Duration:");
                // 检查该行是否包含“Duration:”字符串
                if (durationPos >= 0) {
                    // 用于处理当前读取到的行，查找并解析出文件的时长
                    int durationIndex =
                            durationPos + "Duration:".length();
                    // Takes exactly 12 characters after "Duration:", e.g. " 00:01:23.45" with its
                    // leading space; a shorter line throws StringIndexOutOfBoundsException, which
                    // ends the read as a failed one.
                    wallpaper.duration =
                            (int) FrameSequenceWallpaper.parseDuration(stderrLine.substring(durationIndex, durationIndex + 12));
                    // 把视频信息和时长写入缓存
                    MediaInfo mediaInfo = MediaInfoCache.get(wallpaper.appContext);
                    // Values go in as path, width, height, name, duration; every line containing
                    // "Duration:" adds another such set before the put.
                    mediaInfo.add(wallpaper.video.getPath());
                    mediaInfo.append(wallpaper.video.getWidth());
                    mediaInfo.append(wallpaper.video.getHeight());
                    mediaInfo.add(wallpaper.video.getName());
                    mediaInfo.add(wallpaper.duration);
                    MediaInfoCache.put(wallpaper.appContext,
                            mediaInfo);
                }
                // 用于处理当前读取到的行，查找并解析出文件的帧率
                StringTokenizer stringTokenizer = new
                        StringTokenizer(stderrLine, ",", false);
                // This scan runs on every line, including duration lines; a later fps token
                // overwrites an earlier one, so in "h264, 1920x1080, 29.97 fps, 30 tbr" only
                // "29.97 fps" matches.
                while (stringTokenizer.hasMoreElements()) {
                    String trim = stringTokenizer.nextToken().trim();
                    if (trim.endsWith("fps")) {
                        // Removes every occurrence of "fps", not just the suffix.
                        trim = trim.replace("fps", "").trim();
                        // A token such as "29.97 fps" yields 29.97; non-numeric text throws
                        // NumberFormatException, which ends the read as a failed one.
                        wallpaper.frameRate = Float.parseFloat(trim);
                    }
                }
            }
        } catch (IOException | RuntimeException ex) {
            ex.printStackTrace();
            // The loop sits inside the try, so after reporting the error the thread ends.
            wallpaper.handleError();
        }
    }

}
