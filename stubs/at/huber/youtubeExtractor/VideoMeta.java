// The project's small working replacement for at.huber.youtubeExtractor's VideoMeta: the video's
// title, taken by YouTubeExtractor from the answer of <youtube.base.url>/get_video_info
// (Java system property "youtube.base.url", default https://www.youtube.com).
package at.huber.youtubeExtractor;

/**
 * Holds only the title, unlike the library's fuller VideoMeta.
 */
public class VideoMeta {

    private final String title;

    VideoMeta(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
