// The project's small working replacement for at.huber.youtubeExtractor's Format: one entry of the
// itag table in YouTubeExtractor, which reads its data from <youtube.base.url>/get_video_info
// (Java system property "youtube.base.url", default https://www.youtube.com).
package at.huber.youtubeExtractor;

public class Format {

    private final int itag;
    private final String ext;
    private final int height;
    private final int audioBitrate;
    private final boolean dashContainer;

    Format(int itag, String ext, int height, int audioBitrate, boolean dashContainer) {
        this.itag = itag;
        this.ext = ext;
        this.height = height;
        this.audioBitrate = audioBitrate;
        this.dashContainer = dashContainer;
    }

    int getItag() {
        return itag;
    }

    /** File extension without the dot, e.g. "mp4", "webm", "m4a". */
    public String getExt() {
        return ext;
    }

    /** Video height in pixels, or -1 for an audio-only format. */
    public int getHeight() {
        return height;
    }

    /** Audio bitrate in kbit/s for audio-only formats, -1 where the table gives none. */
    public int getAudioBitrate() {
        return audioBitrate;
    }

    /** True for DASH (adaptive) formats, which carry either video without sound or audio only. */
    public boolean isDashContainer() {
        return dashContainer;
    }

    @Override
    public String toString() {
        return "Format{itag=" + itag + ", ext=" + ext + ", height=" + height
                + ", audioBitrate=" + audioBitrate + ", dash=" + dashContainer + "}";
    }
}
