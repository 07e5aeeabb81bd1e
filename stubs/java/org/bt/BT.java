/*
 * Plain stand-in for the torrent engine org.bt.BT, not the real engine: it fetches links it can
 * reach on this machine (file: or http) into PathUtils.getPackageDir("sdk") and reports through
 * the callback as the engine does (0 tick, 2 "percent-speed-size", 9999 finished, -1 failed).
 * A link it cannot reach (a magnet with no peers here) stays waiting and reports nothing.
 */
package org.bt;

import com.solneto.xbqcore.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BT {
    public interface XiazaiHuidiao {
        void huidiao(String name, int type, String message);
    }

    private static class Task {
        final String url;
        final String name;
        volatile boolean paused;
        volatile boolean stopped;
        volatile long size = -1;

        Task(String url, String name) {
            this.url = url;
            this.name = name;
        }
    }

    /** Pause after each 1 KB piece, so a download of a few KB takes a second or two. */
    private static final long PIECE_PAUSE_MS = 200;
    private static final long TICK_MS = 1000;

    private static volatile XiazaiHuidiao huidiao;
    private static final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private static Thread ticker;

    public static synchronized void shezhiXiazaiHuidiao(XiazaiHuidiao callback) {
        huidiao = callback;
        if (ticker == null && callback != null) {
            ticker = daemon(BT::tick);
        }
    }

    /** Starts fetching url as the task name; a name already held is left as it is. */
    public static synchronized void xiazaiCili(String url, String name) {
        if (tasks.containsKey(name)) {
            return;
        }
        final Task task = new Task(url, name);
        tasks.put(name, task);
        daemon(() -> fetch(task));
    }

    public static void zanting(String name) {
        Task task = tasks.get(name);
        if (task != null) {
            task.paused = true;
        }
    }

    public static void huifu(String name) {
        Task task = tasks.get(name);
        if (task != null) {
            task.paused = false;
        }
    }

    /** Stops the task and, when asked, deletes its file. */
    public static void shanchu(String name, boolean removeFile) {
        File file = new File(PathUtils.getPackageDir("sdk"), mingzi(name));
        Task task = tasks.remove(name);
        if (task != null) {
            task.stopped = true;
        }
        if (removeFile) {
            file.delete();
        }
    }

    /** Size in bytes of the task's file (its full length while it is held and known). */
    public static long wenjianDaxiao(String name) {
        Task task = tasks.get(name);
        if (task != null && task.size >= 0) {
            return task.size;
        }
        return new File(PathUtils.getPackageDir("sdk"), mingzi(name)).length();
    }

    /** The file name under sdk/: the last path segment of the task's link. */
    public static String mingzi(String name) {
        Task task = tasks.get(name);
        String path = (task != null ? task.url : name).split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "bt-standin");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void report(String name, int type, String message) {
        XiazaiHuidiao callback = huidiao;
        if (callback != null) {
            callback.huidiao(name, type, message);
        }
    }

    /** The status loop: a type-0 tick each second while a callback is set. */
    private static void tick() {
        while (true) {
            synchronized (BT.class) {
                if (huidiao == null) {
                    ticker = null;
                    return;
                }
            }
            report("", 0, "");
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void fetch(Task task) {
        URLConnection connection;
        InputStream input;
        try {
            connection = new URL(task.url).openConnection();
            input = connection.getInputStream();
        } catch (IOException e) {
            // Unreachable (a magnet, no peers): the task stays waiting.
            return;
        }
        task.size = connection.getContentLengthLong();
        File file = new File(PathUtils.getPackageDir("sdk"), mingzi(task.name));
        long last = System.currentTimeMillis();
        long done = 0;
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] piece = new byte[1024];
            for (int read; (read = in.read(piece)) != -1; ) {
                out.write(piece, 0, read);
                done += read;
                Thread.sleep(PIECE_PAUSE_MS);
                // A paused task reports nothing until it is resumed; a stopped one ends.
                while (task.paused && !task.stopped) {
                    Thread.sleep(PIECE_PAUSE_MS);
                }
                if (task.stopped) {
                    return;
                }
                long now = System.currentTimeMillis();
                float percent = task.size > 0 ? done * 100f / task.size : 0f;
                report(task.name, 2, percent + "-" + read * 1000 / Math.max(1, now - last) + "-" + done);
                last = now;
            }
        } catch (IOException | InterruptedException e) {
            tasks.remove(task.name);
            report(task.name, -1, String.valueOf(e.getMessage()));
            return;
        }
        if (!task.stopped) {
            report(task.name, 9999, "");
        }
    }
}
