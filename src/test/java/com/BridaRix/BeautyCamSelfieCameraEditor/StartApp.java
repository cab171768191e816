package com.BridaRix.BeautyCamSelfieCameraEditor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.io.FileOutputStream;

/**
 * Starts the app in its host as Android does: the launcher activity SelfieCamera is created,
 * started and resumed, then the window system makes its surface callbacks. The screen is written
 * to target/selfie_camera.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * setup() creates, starts and resumes the activity. The surface callbacks are then called by
	 * hand, created before changed, as the window system calls them.
	 */
	static SelfieCamera launch() {
		SelfieCamera activity = Robolectric.buildActivity(SelfieCamera.class).setup().get();
		SurfaceView surface = activity.findViewById(R.id.surface);
		FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
		}
		// Runs what the callbacks posted, such as starting the preview.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void start() throws Exception {
		View screen = launch().getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative to the working directory, the project root under Maven.
		try (FileOutputStream out = new FileOutputStream("target/selfie_camera.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
