// Stand-in for ExoPlayer 2.x's DefaultExtractorsFactory: android.media.MediaPlayer does its own extracting.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
