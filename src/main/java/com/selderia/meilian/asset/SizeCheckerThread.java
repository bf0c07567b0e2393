/*
 * Background cleanup of the cache folder: runs, at most one at a time across all instances, delete
 * up to three regular files with the earliest modification times when the folder holds more than
 * 75 entries, then log the folder's total size. Helpers compute recursive size, find the
 * earliest-modified file, and delete files older than the keep-alive time while the folder exceeds
 * the byte limit.
 */
package com.selderia.meilian.asset;

import android.util.Log;

import java.io.File;

class SizeCheckerThread extends Thread {
    private long cacheKeepAliveSec;
    private long maxCacheSize;
    private String path;
    /**
     * Static, so the guard is shared by every SizeCheckerThread; the flag is checked and set under
     * this lock, and a run that finds it set returns without scanning.
     */
    private static Object objForSynchronize = new Object();
    private static volatile boolean hasWorkerRunning;

    public SizeCheckerThread(String path, long cacheKeepAliveSec, long maxCacheSize) {
        this.path = path;
        this.cacheKeepAliveSec = cacheKeepAliveSec;
        this.maxCacheSize = maxCacheSize;
    }

    @Override
    public void run() {
        super.run();

        synchronized (objForSynchronize) {
            if(hasWorkerRunning)
                return;

            hasWorkerRunning = true;
        }

        File file = new File(path);
        if(file.exists()) {
            // Counts every entry, subfolders and ".temp" files included; 76 entries triggers the
            // deletion.
            if(file.listFiles().length > 75){
                removeLastTouchedFile(file);
            }

            Log.i(SizeCheckerThread.class.getSimpleName(), "folderSize: " + folderSize(file));
        }

        hasWorkerRunning = false;
    }

    private void removeExpiredCache(File rootFolder) {
        File[] children = rootFolder.listFiles();
        // Folder size is recomputed before each child, so deletion stops once the total drops to
        // maxCacheSize or below.
        for(int index = 0; index < children.length && folderSize(rootFolder) > maxCacheSize; index++) {
            File next = children[index].getAbsoluteFile();
            removeIfExpired(next);
        }
    }

    private void removeLastTouchedFile(File rootFolder) {
        // Rescans on each of the three passes so the next-oldest file is found after a deletion; a
        // file whose delete fails stays in place and may be picked again.
        for(int index = 0; index < 3; index++){
            File file = getLastModifiedFileFromPath(rootFolder);
            if(file == null) {
                continue;
            }
            if (!file.delete()) {
                Log.w(SizeCheckerThread.class.getSimpleName(), "Unable to delete file : " + file.toString());
            } else {
                Log.i(SizeCheckerThread.class.getSimpleName(), "file deleted : " + file.toString());
            }
        }
    }

    private File getLastModifiedFileFromPath(File rootFolder){
        //文件夹下的文件
        File[] lastModifiedFiles = rootFolder.listFiles();
        File lastModifiedFile = null;
        for(int index = 0 ; index < lastModifiedFiles.length ; index++){
            File file = lastModifiedFiles[index];
            if(!file.isFile()){
                continue;
            }
            if(lastModifiedFile == null){
                lastModifiedFile = file;
                continue;
            }else if(lastModifiedFile.lastModified() > file.lastModified()){
                lastModifiedFile = file;
            }
        }
        return lastModifiedFile;
    }

    private void removeIfExpired(File file) {
        if(file.isFile() && isExpired(file)) {
            if (!file.delete())
                Log.w(SizeCheckerThread.class.getSimpleName(), "Unable to delete file : " + file.toString());
        }
    }

    private boolean isExpired(File file) {
        long last = file.lastModified();
        long current = System.currentTimeMillis();

        long diff = current - last;
        // Keep-alive is in seconds and lastModified in milliseconds; with 3600 s a file expires
        // once it is more than 3,600,000 ms old.
        return diff > cacheKeepAliveSec * 1000;
    }

    public static long folderSize(File directory) {
        long length = 0;
        try{
            for (File file : directory.listFiles()) {
                if (file.isFile())
                    length += file.length();
                else
                    length += folderSize(file);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        return length;
    }
}
