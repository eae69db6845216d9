/*
 * Declares an empty abstract class with no fields or methods.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

public abstract class YoutubeVideoManufactory {
}
