/*
 * Holds a bitmap as PNG bytes so it can pass through Java serialization, and rebuilds a Bitmap
 * from those bytes on request. getBitmap returns null until serializeBitmap has stored bytes.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

// Keeps a thumbnail inside a serialized eVideo as compressed PNG bytes
class SerialBitmap implements Serializable {

    byte[] bitmapBytes;

    public void serializeBitmap(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        bitmapBytes = stream.toByteArray();
        stream.close();
    }

    public Bitmap getBitmap() {
        if (bitmapBytes == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
    }
}
