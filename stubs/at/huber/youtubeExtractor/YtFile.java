// The project's small working replacement for at.huber.youtubeExtractor's YtFile: a format and its
// stream url, as found by YouTubeExtractor in the answer of <youtube.base.url>/get_video_info
// (Java system property "youtube.base.url", default https://www.youtube.com).
package at.huber.youtubeExtractor;

public class YtFile {

    private final Format format;
    private final String url;

    YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public Format getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "YtFile{" + format + ", url=" + url + "}";
    }
}
