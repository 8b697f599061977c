/*
 * Compresses a bitmap to lossless PNG bytes and splices them, Base64-encoded as a PNG data URI,
 * into the front of an existing JSON object string as an imgsrc field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static String toJsonWithImage(Bitmap bitmap, String json) {
        byte[] data = toPngBytes(bitmap);
        String encoded = new String(Base64.encode(data, Base64.NO_WRAP));
        // json must begin with an opening brace: its first character is dropped and the rest is
        // appended after the imgsrc field and a comma.
        return "{\"imgsrc\":\"data:image/png;base64," + encoded + "\"," + json.substring(1);
    }
}
