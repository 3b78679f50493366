package com.mivaro.market.core.framework.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the queued download tasks, at most maxConcurrent at a time, each copying srcUrl to the file
 * destUrl. Every change of status and progress is written to the store, which reports it to its
 * listener. A task taken out of getTasks() stops at its next read and its state is saved.
 */
final class TaskQueue {
    private static final int BUFFER_SIZE = 8192;
    private static final long PROGRESS_INTERVAL = 500;

    private final List<DownloadTask> tasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
    private final ExecutorService executor;
    private DownloadStore store;

    TaskQueue(int maxConcurrent, Context context) {
        this.executor = Executors.newFixedThreadPool(maxConcurrent);
    }

    void setStore(DownloadStore store) {
        this.store = store;
    }

    /**
     * The queued task with this id, or null.
     */
    DownloadTask getTask(long id) {
        synchronized (tasks) {
            for (DownloadTask task : tasks) {
                if (task.getId() == id) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Queues the task; false when an equal task is already queued.
     */
    boolean add(final DownloadTask task) {
        synchronized (tasks) {
            if (tasks.contains(task)) {
                return false;
            }
            tasks.add(task);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
        return true;
    }

    /**
     * The live queue: removing a task from it stops its download.
     */
    List<DownloadTask> getTasks() {
        return tasks;
    }

    private boolean isQueued(DownloadTask task) {
        synchronized (tasks) {
            for (DownloadTask queued : tasks) {
                if (queued == task) {
                    return true;
                }
            }
        }
        return false;
    }

    private void download(DownloadTask task) {
        if (!isQueued(task)) {
            return;
        }
        task.setStatus(DownloadStatus.STATUS_START);
        store.updateTask(task);
        HttpURLConnection connection = null;
        RandomAccessFile out = null;
        try {
            File dest = new File(task.getDestUrl());
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            // A partial file of the stored size is resumed with a range request.
            long offset = dest.length() == task.getDownloadSize() ? task.getDownloadSize() : 0;
            connection = (HttpURLConnection) new URL(task.getSrcUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            }
            long length = connection.getContentLength();
            if (length >= 0) {
                task.setTotalSize(offset + length);
            }
            out = new RandomAccessFile(dest, "rw");
            out.setLength(offset);
            out.seek(offset);
            task.setDownloadSize(offset);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            long lastReport = System.currentTimeMillis();
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (!isQueued(task)) {
                    // Paused, dequeued or removed: keep what was written and save the state the
                    // caller set.
                    store.updateTask(task);
                    return;
                }
                out.write(buffer, 0, read);
                task.setDownloadSize(task.getDownloadSize() + read);
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    lastReport = now;
                    store.updateTask(task);
                }
            }
            in.close();
            if (length < 0) {
                task.setTotalSize(task.getDownloadSize());
            }
            tasks.remove(task);
            task.setStatus(DownloadStatus.STATUS_COMPLETE);
            store.updateTask(task);
        } catch (IOException e) {
            e.printStackTrace();
            tasks.remove(task);
            task.setStatus(DownloadStatus.STATUS_ERROR);
            store.updateTask(task);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
