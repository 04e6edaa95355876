/*
 * Callbacks through which a download reports its title, status text, description, percentage
 * progress and completion.
 */
package unnamed;

public interface DownloadListener
{
    void setDescription(String description);

    void setProgress(int progress);

    void setTitle(String title);

    void onFinished();

    void setStatus(String status);
}
