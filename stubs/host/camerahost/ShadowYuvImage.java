/*
 * Stand-in for the device's JPEG encoder behind YuvImage.compressToJpeg, which the host
 * (Robolectric) leaves doing nothing. It turns the requested rectangle of an NV21 frame into
 * colour pixels and compresses them as JPEG. Registered in robolectric.properties.
 */
package camerahost;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

@Implements(YuvImage.class)
public class ShadowYuvImage {
	@RealObject
	private YuvImage real;

	@Implementation
	protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
		byte[] yuv = real.getYuvData();
		int width = real.getWidth();
		// Rows are taken as width bytes apart; YuvImage itself uses the strides it was made with.
		int chroma = width * real.getHeight();
		int[] colors = new int[rect.width() * rect.height()];
		for (int y = rect.top; y < rect.bottom; y++) {
			for (int x = rect.left; x < rect.right; x++) {
				// NV21: a full-size Y plane, then V and U bytes shared by each 2x2 block.
				float lum = yuv[y * width + x] & 0xff;
				int uv = chroma + (y / 2) * width + (x & ~1);
				float v = (yuv[uv] & 0xff) - 128, u = (yuv[uv + 1] & 0xff) - 128;
				colors[(y - rect.top) * rect.width() + x - rect.left] = Color.rgb(clamp(lum + 1.402f * v),
						clamp(lum - 0.344f * u - 0.714f * v), clamp(lum + 1.772f * u));
			}
		}
		return Bitmap.createBitmap(colors, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, quality, stream);
	}

	private static int clamp(float value) {
		return Math.max(0, Math.min(255, Math.round(value)));
	}
}
