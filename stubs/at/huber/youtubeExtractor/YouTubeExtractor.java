// The project's small working replacement for at.huber.youtubeExtractor's YouTubeExtractor.
// It reads the video id from a "watch?v=<id>" or "youtu.be/<id>" link, asks
// <base>/get_video_info?video_id=<id>, where <base> is the Java system property "youtube.base.url"
// (default https://www.youtube.com, read at each extraction), and parses the url-encoded answer:
// "title", plus "url_encoded_fmt_stream_map" and "adaptive_fmts", each a comma-separated list of
// url-encoded entries with "itag" and "url". Known itags become YtFiles. The work runs in
// doInBackground; onExtractionComplete runs on the main thread, with nulls on any failure.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library, which reads the watch page and deciphers signed stream urls, this version
 * asks only get_video_info and uses each entry's url as given, so an entry without a "url" field
 * is dropped. Only itags in its fixed table become YtFiles.
 */
public abstract class YouTubeExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {

    public static final String BASE_URL_PROPERTY = "youtube.base.url";
    static final String DEFAULT_BASE_URL = "https://www.youtube.com";

    private static final String TAG = "YouTubeExtractor";
    private static final int TIMEOUT_MS = 15000;

    /**
     * Twenty itags here, fewer than the library knows, so other formats the server offers are
     * skipped in addStreams.
     */
    private static final SparseArray<Format> FORMATS = new SparseArray<Format>();

    static {
        // progressive (video with sound)
        add(17, "3gp", 144, -1, false);
        add(36, "3gp", 240, -1, false);
        add(18, "mp4", 360, -1, false);
        add(22, "mp4", 720, -1, false);
        add(43, "webm", 360, -1, false);
        // DASH video (no sound)
        add(160, "mp4", 144, -1, true);
        add(133, "mp4", 240, -1, true);
        add(134, "mp4", 360, -1, true);
        add(135, "mp4", 480, -1, true);
        add(136, "mp4", 720, -1, true);
        add(137, "mp4", 1080, -1, true);
        add(242, "webm", 240, -1, true);
        add(243, "webm", 360, -1, true);
        add(244, "webm", 480, -1, true);
        add(247, "webm", 720, -1, true);
        // DASH audio (height -1)
        add(140, "m4a", -1, 128, true);
        add(141, "m4a", -1, 256, true);
        add(171, "webm", -1, 128, true);
        add(249, "webm", -1, 50, true);
        add(251, "webm", -1, 160, true);
    }

    private static void add(int itag, String ext, int height, int audioBitrate, boolean dash) {
        FORMATS.put(itag, new Format(itag, ext, height, audioBitrate, dash));
    }

    private boolean includeWebM;
    private VideoMeta videoMeta;

    /** The context is not needed: the answer comes over plain HttpURLConnection. */
    public YouTubeExtractor(Context context) {
    }

    /**
     * Starts the extraction in the background. parseDashManifest is accepted for the callers'
     * sake; DASH formats always come from the answer's "adaptive_fmts".
     */
    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        this.includeWebM = includeWebM;
        execute(youtubeLink);
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    @Override
    protected SparseArray<YtFile> doInBackground(String... params) {
        videoMeta = null;
        String link = params[0];
        String videoId = videoIdOf(link);
        if (videoId == null) {
            Log.w(TAG, "no video id in link: " + link);
            return null;
        }
        try {
            String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
            String body = get(base + "/get_video_info?video_id=" + URLEncoder.encode(videoId, "UTF-8"));
            if (body == null) {
                return null;
            }
            Map<String, String> info = parseQuery(body);
            SparseArray<YtFile> files = new SparseArray<YtFile>();
            addStreams(info.get("url_encoded_fmt_stream_map"), files);
            addStreams(info.get("adaptive_fmts"), files);
            if (files.size() == 0) {
                Log.w(TAG, "no usable formats for video " + videoId);
                return null;
            }
            String title = info.get("title");
            videoMeta = new VideoMeta(title != null ? title : videoId);
            return files;
        } catch (IOException e) {
            Log.w(TAG, "extraction failed for video " + videoId, e);
            return null;
        } catch (RuntimeException e) {
            Log.w(TAG, "extraction failed for video " + videoId, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> ytFiles) {
        onExtractionComplete(ytFiles, ytFiles != null ? videoMeta : null);
    }

    /** The id after "watch?v=" (up to & or #) or after "youtu.be/" (up to ?, &, # or /); else null. */
    static String videoIdOf(String link) {
        if (link == null) {
            return null;
        }
        String id = null;
        int i = link.indexOf("watch?v=");
        if (i >= 0) {
            id = cut(link.substring(i + "watch?v=".length()), "&#");
        } else {
            i = link.indexOf("youtu.be/");
            if (i >= 0) {
                id = cut(link.substring(i + "youtu.be/".length()), "?&#/");
            }
        }
        return (id == null || id.length() == 0) ? null : id;
    }

    private static String cut(String s, String stops) {
        for (int i = 0; i < s.length(); i++) {
            if (stops.indexOf(s.charAt(i)) >= 0) {
                return s.substring(0, i);
            }
        }
        return s;
    }

    private static String get(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP " + code + " from " + address);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Parses "key=value&key=value" (url-encoded, UTF-8); the first value of a key wins. */
    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : query.trim().split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
            String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
            if (!map.containsKey(key)) {
                map.put(key, value);
            }
        }
        return map;
    }

    private void addStreams(String streamMap, SparseArray<YtFile> files)
            throws UnsupportedEncodingException {
        if (streamMap == null || streamMap.length() == 0) {
            return;
        }
        for (String entry : streamMap.split(",")) {
            Map<String, String> fields = parseQuery(entry);
            String itagText = fields.get("itag");
            String url = fields.get("url");
            if (itagText == null || url == null || url.length() == 0) {
                continue;
            }
            int itag;
            try {
                itag = Integer.parseInt(itagText.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            Format format = FORMATS.get(itag);
            if (format == null || (!includeWebM && "webm".equals(format.getExt()))) {
                continue;
            }
            if (files.get(itag) == null) {
                files.put(itag, new YtFile(format, url));
            }
        }
    }
}
