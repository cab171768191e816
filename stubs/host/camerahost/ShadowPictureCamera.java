/*
 * Stand-in for the camera's picture: the host's camera (Robolectric's ShadowCamera) hands the
 * JPEG callback an empty array. This one hands it the JPEG bytes set with setPicture, or an empty
 * array, as the host does, when none were set. While setBusy(true) holds, opening a camera fails
 * as it does on a device whose camera another app holds. Registered in robolectric.properties.
 */
package camerahost;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
	private static byte[] picture;
	private static boolean busy;

	@RealObject
	private Camera real;

	public static void setPicture(byte[] jpeg) {
		picture = jpeg;
	}

	public static void setBusy(boolean held) {
		busy = held;
	}

	@Implementation
	protected static Camera open(int cameraId) {
		if (busy) {
			throw new RuntimeException("Fail to connect to camera service");
		}
		return ShadowCamera.open(cameraId);
	}

	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		// Calls the JPEG callback at once and never the shutter or raw ones, unlike Camera, which
		// calls them later.
		if (jpeg != null) {
			jpeg.onPictureTaken(picture == null ? new byte[0] : picture, real);
		}
	}
}
