/*
 * Holds one video's title, link, duration, date-time text and thumbnail, and is saved inside
 * ArrayLists in the .ser list files.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import java.io.Serializable;

class eVideo implements Serializable {
    /**
     * Starts as a new SerialBitmap, so getThumb returns an object ready for serializeBitmap unless
     * setThumb replaced it.
     */
    SerialBitmap thumb = new SerialBitmap();
    String vlink;
    String vtitle;
    String vduration;
    String date_time;

    public void setVtitle(String title) {
        vtitle = title;
    }

    public void setVlink(String link) {
        vlink = link;

    }

    public String getVtitle() {
        return vtitle;
    }

    public String getVlink() {
        return vlink;
    }

    public void setVduration(String duration) {
        vduration = duration;
    }

    public String getVduration() {
        return vduration;
    }

    public void setThumb(SerialBitmap bitmap) {
        thumb = bitmap;
    }

    public SerialBitmap getThumb() {
        return thumb;
    }

    public void setDateAndtime(String date_time) {
        this.date_time = date_time;
    }

    public String getDateAndtime() {
        return date_time;
    }
}
