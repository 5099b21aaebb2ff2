// Stand-in for the RxHttp library (not served here): upload/download progress as handed to the
// progress callbacks of RxHttpFormParam.upload and RxHttp.asDownload.
package rxhttp.wrapper.entity;

public class Progress {
    private final int progress;
    private final long currentSize;
    private final long totalSize;

    /**
     * @param progress    percent done, 0-100 (0 while the total size is unknown)
     * @param currentSize bytes transferred so far
     * @param totalSize   total bytes, -1 when unknown
     */
    public Progress(int progress, long currentSize, long totalSize) {
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return progress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
