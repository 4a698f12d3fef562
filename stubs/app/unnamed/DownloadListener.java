// Stand-in for the download library's listener (not served here).
package unnamed;

public interface DownloadListener {
    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onDownloadProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
