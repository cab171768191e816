/*
 * Robolectric tests that launch SelfieCamera with StartApp.launch and follow it from preview
 * frames through a shot to Display and Makeup. A preview frame is a grey NV21 buffer handed to the
 * shadow camera's preview callback; the blurred background pass then runs off the main thread.
 * frame() waits until a new background bitmap is shown and checktask is false.
 * ShadowPictureCamera's static setters choose the JPEG a shot returns or make opening the camera
 * fail. waitFor and shown are shared with MakeupTest.
 */
package com.BridaRix.BeautyCamSelfieCameraEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import camerahost.ShadowPictureCamera;

@RunWith(RobolectricTestRunner.class)
public class SelfieCameraTest {

	/** Lets the background tasks run and the main looper deliver their results. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 1000 times, 10 ms apart, which is about ten seconds. Each round idles the
		// main looper so results posted from background threads arrive. The final assert fails the
		// test if done never becomes true.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static Bitmap shown(ImageView view) {
		// The drawable is assumed to be a BitmapDrawable; null means the view shows nothing.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Delivers a grey 640x480 NV21 preview frame, as the host's camera does. */
	private static void deliver(SelfieCamera camera) {
		// NV21 has width × height luma bytes plus half as many chroma bytes: 640 × 480 × 3 / 2 =
		// 460800. 128 in every byte means zero chroma, a mid grey.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		shadowOf(camera.camera).invokePreviewCallback(nv21);
	}

	private static Bitmap frame(SelfieCamera camera) throws InterruptedException {
		Bitmap before = shown(camera.backgroundimage);
		deliver(camera);
		// The comparison is by identity with the bitmap shown before delivery. Checktask turning
		// false means that pass has ended, so the next delivery can start a new one.
		waitFor(() -> shown(camera.backgroundimage) != before && !camera.checktask);
		return shown(camera.backgroundimage);
	}

	@Test
	public void previewFramesShowAMaskShapedBackgroundUnderTheGlow() throws Exception {
		SelfieCamera camera = StartApp.launch();
		// 1 equals Camera.CameraInfo.CAMERA_FACING_FRONT, the value the switch test compares with.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(View.VISIBLE, camera.overlayimage.getVisibility());
		// The expected glow is scaled with filtering to the preview size, because sameAs needs
		// exactly equal pixels.
		Bitmap glow = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(camera.getResources(), R.drawable.big1), camera.w1, camera.h1, true);
		assertTrue(glow.sameAs(shown(camera.overlayimage)));

		Bitmap background = frame(camera);
		assertEquals(camera.w1, background.getWidth());
		assertEquals(camera.h1, background.getHeight());
		// Mask 1 is an oval: its corners cut the picture away, its middle keeps it.
		assertEquals(0, background.getPixel(0, 0) >>> 24);
		assertEquals(0xff, background.getPixel(camera.w1 / 2, camera.h1 / 2) >>> 24);
		// Each frame is expected to produce a new bitmap.
		assertNotSame(background, frame(camera));
	}

	@Test
	public void oneBlurPassRunsAtATimeAndPauseCancelsItUntilResume() throws Exception {
		SelfieCamera camera = StartApp.launch();
		deliver(camera);
		SelfieCamera.backasync running = camera.backa;
		// Not PENDING means execute was already called on the task.
		assertNotEquals(AsyncTask.Status.PENDING, running.getStatus());
		deliver(camera);
		// A frame that arrives while a pass is running starts no new task.
		assertSame(running, camera.backa);
		camera.onPause();
		assertTrue(running.isCancelled());
		camera.onResume();
		// Once the cancelled pass ends, the next frame starts a new one.
		waitFor(() -> !camera.checktask);
		assertNotNull(frame(camera));
	}

	@Test
	public void aCameraThatCannotBeOpenedClosesTheScreenWithAMessage() {
		ShadowPictureCamera.setBusy(true);
		try {
			SelfieCamera camera = StartApp.launch();
			assertEquals("Camera is not available", ShadowToast.getTextOfLatestToast());
			assertTrue(camera.isFinishing());
		} finally {
			ShadowPictureCamera.setBusy(false);
		}
	}

	@Test
	public void anOverlaySwapsTheMaskAndGlowAndTheFilterTogglesTheStrip() throws Exception {
		SelfieCamera camera = StartApp.launch();
		camera.overlays[1].performClick();
		// resize is the activity's own scaling, so the reference mask matches the stored bit
		// exactly.
		Bitmap mask = camera.resize(BitmapFactory.decodeResource(camera.getResources(), R.drawable.b2));
		assertTrue(mask.sameAs(camera.bit));
		assertEquals(mask.getWidth(), camera.w1);
		Bitmap glow = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(camera.getResources(), R.drawable.big2), camera.w1, camera.h1, true);
		assertTrue(glow.sameAs(shown(camera.overlayimage)));
		// Mask 2 is a rectangle, so the background keeps its corners now.
		assertEquals(0xff, frame(camera).getPixel(0, 0) >>> 24);

		camera.filter.performClick();
		assertEquals(View.VISIBLE, camera.glowhorizontal.getVisibility());
		camera.filter.performClick();
		assertEquals(View.GONE, camera.glowhorizontal.getVisibility());
	}

	@Test
	public void theBlurSeekbarSetsTheRadiusAndNeverZero() {
		SelfieCamera camera = StartApp.launch();
		camera.seekbar.setProgress(20);
		// BLUR_RADIUS is a private static, so it is read by reflection.
		assertEquals(20f, (float) ReflectionHelpers.getStaticField(SelfieCamera.class, "BLUR_RADIUS"), 0f);
		camera.seekbar.setProgress(0);
		// Progress 0 is pushed back to 1 so the radius never becomes zero.
		assertEquals(1, camera.seekbar.getProgress());
		assertEquals(1f, (float) ReflectionHelpers.getStaticField(SelfieCamera.class, "BLUR_RADIUS"), 0f);
	}

	@Test
	public void flashTogglesTheTorchAndTheSwitchTogglesTheCameras() {
		SelfieCamera camera = StartApp.launch();
		camera.flash.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.camera.getParameters().getFlashMode());
		camera.flash.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.camera.getParameters().getFlashMode());

		camera.cameraswitch.performClick();
		// The switch reopens the other camera and starts its preview again.
		assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera.camera).isPreviewing());
		camera.cameraswitch.performClick();
		assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void aShotGoesThroughDisplayIntoMakeupWhereItsFaceIsFound() throws Exception {
		SelfieCamera camera = StartApp.launch();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		MakeupTest.photo(true).compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		ShadowPictureCamera.setPicture(jpeg.toByteArray());
		camera.click.performClick();

		// The shadow's takePicture calls the JPEG callback at once, so the activity has already
		// started Display and finished.
		assertTrue(camera.isFinishing());
		Intent display = shadowOf(camera).getNextStartedActivity();
		assertEquals(Display.class.getName(), display.getComponent().getClassName());
		// The shot is expected at the preview size, w1 by h1.
		assertEquals(camera.w1, SelfieCamera.savedBitmap.getWidth());
		assertEquals(camera.h1, SelfieCamera.savedBitmap.getHeight());
		assertNotNull(SelfieCamera.bitmapmain);

		Display shown = Robolectric.buildActivity(Display.class, display).setup().get();
		assertTrue(SelfieCamera.savedBitmap.sameAs(shown((ImageView) shown.findViewById(R.id.displayshot))));
		shown.findViewById(R.id.openmakeup).performClick();
		Intent open = shadowOf(shown).getNextStartedActivity();
		assertEquals(Makeup.class.getName(), open.getComponent().getClassName());
		Makeup makeup = MakeupTest.open(open);
		// After JPEG compression and scaling, the face must still be found and cover more than a
		// third of the width.
		assertTrue(makeup.facewidth > camera.w1 / 3);
		// Makeup is expected to delete the file that Display wrote.
		assertFalse(new File(open.getStringExtra("path")).exists());
	}

	@Test
	public void aShotIsTurnedByItsOwnOrientationTag() throws Exception {
		SelfieCamera camera = StartApp.launch();
		// The top half is red: turned a quarter clockwise and mirrored, it lies on the left.
		Bitmap picture = Bitmap.createBitmap(300, 360, Bitmap.Config.ARGB_8888);
		new Canvas(picture).drawColor(Color.BLUE);
		Canvas top = new Canvas(picture);
		top.clipRect(0, 0, 300, 180);
		top.drawColor(Color.RED);
		File jpeg = File.createTempFile("shot", ".jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		ExifInterface exif = new ExifInterface(jpeg.getPath());
		// EXIF orientation 6 asks for a quarter turn clockwise before display.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		ShadowPictureCamera.setPicture(Files.readAllBytes(jpeg.toPath()));
		camera.click.performClick();
		Bitmap shot = SelfieCamera.savedBitmap;
		// Red is sampled a quarter of the way across and blue three quarters of the way, both at
		// half height.
		assertTrue(Color.red(shot.getPixel(shot.getWidth() / 4, shot.getHeight() / 2)) > 200);
		assertTrue(Color.blue(shot.getPixel(shot.getWidth() * 3 / 4, shot.getHeight() / 2)) > 200);
	}

	@Test
	public void aShotWithoutPictureDataToastsAndTheScreenStays() {
		SelfieCamera camera = StartApp.launch();
		// With no picture set, the shot receives an empty array, which is expected to fail with
		// the "Exception Happen" toast and start no activity.
		ShadowPictureCamera.setPicture(null);
		camera.click.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception Happen"));
		assertFalse(camera.isFinishing());
		assertNull(shadowOf(camera).getNextStartedActivity());
	}

	@Test
	public void backFinishesTheScreen() {
		SelfieCamera camera = StartApp.launch();
		// The back view finishes the activity.
		camera.findViewById(R.id.back).performClick();
		assertTrue(camera.isFinishing());
	}
}
