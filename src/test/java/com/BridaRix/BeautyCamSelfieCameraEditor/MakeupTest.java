/*
 * Robolectric tests that drive the Makeup screen through its view fields and check what it shows.
 * Each test draws a synthetic photo and writes it to a temporary PNG. It then opens Makeup with
 * that path in the "path" extra and clicks tool rows and their items. It reads back the bitmap
 * each ImageView shows with SelfieCameraTest.shown. Because the photo is a skin-coloured oval on
 * blue, face sizes and landmark positions can be predicted in pixels, and green samples tell
 * painted makeup, which lowers the green channel, from bare skin. Touches are dispatched to
 * imagerelative as hand-built MotionEvents, and the save tests poll with SelfieCameraTest.waitFor
 * for the background write.
 */
package com.BridaRix.BeautyCamSelfieCameraEditor;

import static com.BridaRix.BeautyCamSelfieCameraEditor.SelfieCameraTest.shown;
import static com.BridaRix.BeautyCamSelfieCameraEditor.SelfieCameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MakeupTest {
	/**
	 * Its green channel is 172; tests compare sampled green against Color.green(SKIN) to show a
	 * pixel was left untouched.
	 */
	private static final int SKIN = Color.rgb(224, 172, 140);

	/** A 300x360 photo: a 200x280 skin-toned oval at (50, 40) on a blue background, or only blue. */
	static Bitmap photo(boolean face) {
		Bitmap photo = Bitmap.createBitmap(300, 360, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(Color.rgb(58, 110, 165));
		Paint paint = new Paint();
		paint.setColor(SKIN);
		if (face) {
			// The oval's box is 200 by 280 with its top-left at (50, 40), which is where the face
			// tests expect facewidth, faceheight and the overlay positions to come from.
			canvas.drawOval(50, 40, 250, 320, paint);
		}
		return photo;
	}

	static String file(Bitmap photo) throws IOException {
		// PNG is lossless, so the decoded photo can match the original pixel for pixel with
		// sameAs.
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	static Makeup open(Intent intent) {
		// setup() takes the activity through create, start and resume, so the photo is already
		// loaded and the face analysed when it returns.
		Makeup makeup = Robolectric.buildActivity(Makeup.class, intent).setup().get();
		// Lets the overlays' moves to the landmarks run to their end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return makeup;
	}

	static Makeup open(Bitmap photo) throws IOException {
		// Makeup is expected to delete the file after decoding it, so each open writes a fresh
		// temporary file.
		return open(new Intent().putExtra("path", file(photo)));
	}

	private static int green(Makeup m, float x, float y) {
		// Float coordinates are truncated by the casts; the view must be showing a bitmap, since
		// shown returns null otherwise.
		return Color.green(shown(m.image).getPixel((int) x, (int) y));
	}

	@Test
	public void thePhotoShowsWithTheOverlaysOnItsFaceAndItsFileIsDeleted() throws Exception {
		Bitmap photo = photo(true);
		String path = file(photo);
		Makeup m = open(new Intent().putExtra("path", path));
		assertTrue(photo.sameAs(shown(m.image)));
		assertFalse(new File(path).exists());
		assertEquals(200, m.facewidth);
		assertEquals(280, m.faceheight);
		// 20 is a tenth of the 200 px face width.
		assertEquals(20, m.eyewidth);
		// The person's left eye is on the picture's right, the mouth between the eyes and the chin.
		assertEquals(190, m.elx1, 0.5f);
		assertEquals(110, m.erx1, 0.5f);
		// Only the vertical order is checked: eye above nose above lby1, and all of it above the
		// oval's bottom edge at y = 320.
		assertTrue(m.ely1 < m.ny1 && m.ny1 < m.lby1 && m.lby1 < 320);
		// The lens is expected 5 px left of the eye point and the right lens 10 px above its eye
		// point.
		assertEquals(m.elx1 - 5, m.lefteye.getTranslationX(), 0.01f);
		assertEquals(m.ery1 - 10, m.righteye.getTranslationY(), 0.01f);
		// 50 is the oval's left edge; 180 equals its top, 40, plus half its height, 280 / 2.
		assertEquals(50, m.headset.getTranslationX(), 0.01f);
		assertEquals(180, m.necklace.getTranslationY(), 0.01f);
	}

	@Test
	public void aFileThatIsNoImageToastsAndTheScreenStaysUsable() throws Exception {
		// The file has a .jpg name but text content, so it cannot be decoded into a bitmap.
		File text = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("no image".getBytes());
		}
		Makeup m = open(new Intent().putExtra("path", text.getPath()));
		assertEquals("Image has corrupted!", ShadowToast.getTextOfLatestToast());
		// The eye tools work from their own art and need no photo, so they stay usable.
		m.eyelayout.performClick();
		assertEquals(View.VISIBLE, m.eyehorizontal.getVisibility());
		m.layouteye[0].performClick();
		assertEquals(40, shown(m.lefteye).getWidth());
		// The tools that paint on the photo have nothing to paint on.
		m.blushlayout.performClick();
		m.effectlayout[0].performClick();
		m.liplayout.performClick();
		m.layoutlipstick[0].performClick();
		// These clicks must not throw, and the image view stays empty.
		assertNull(shown(m.image));
	}

	@Test
	public void eyeLensesSitOnBothEyesScaleFadeAndGo() throws Exception {
		Makeup m = open(photo(true));
		m.eyelayout.performClick();
		m.layouteye[0].performClick();
		// The lens is expected at 10 px, half the eye width of 20.
		assertEquals(10, shown(m.lefteye).getWidth());
		assertEquals(10, shown(m.righteye).getHeight());
		// Progress 25 gives scale 2.5, like 30 giving 3 and 15 giving 1.5 in the eyebrow test: a
		// tenth of the progress.
		m.seekbar.setProgress(25);
		assertEquals(2.5f, m.lefteye.getScaleX(), 0f);
		assertEquals(2.5f, m.righteye.getScaleY(), 0f);
		// The second seekbar is expected to set each lens's image alpha to its progress.
		m.seekbar2.setProgress(50);
		assertEquals(50, m.lefteye.getImageAlpha());
		assertEquals(50, m.righteye.getImageAlpha());
		// Item 10 is expected to clear both lenses.
		m.layouteye[10].performClick();
		assertNull(shown(m.lefteye));
		assertNull(shown(m.righteye));
	}

	@Test
	public void blushPreviewsOnBothCheeksAndItemZeroReturnsToThePhoto() throws Exception {
		Makeup m = open(photo(true));
		m.blushlayout.performClick();
		m.effectlayout[0].performClick();
		// The blush tool keeps the loaded photo as its base and shows the preview as a separate
		// bitmap.
		assertSame(m.myBitmap, m.tempbitmap);
		assertNotSame(m.tempbitmap, shown(m.image));
		// Each blush is 50x50 (facewidth/4 by 2.5*eyewidth); its middle is pink on the skin.
		assertTrue(green(m, m.clx1 - 25 + 25, m.cly1 - 32 + 25) < 100);
		assertTrue(green(m, m.crx1 - 28 + 25, m.cry1 - 32 + 25) < 100);
		// The point (150, 100) lies inside the oval but away from both cheeks, so it keeps the
		// skin's green.
		assertEquals(Color.green(SKIN), green(m, 150, 100));
		Bitmap blush = shown(m.image);
		// Confirming makes the preview the new base and leaves it on screen.
		m.correct.performClick();
		assertSame(blush, m.tempbitmap);
		assertSame(blush, shown(m.image));
		// Item 10 goes back to myBitmap, the photo as loaded, rather than the blush just
		// confirmed.
		m.effectlayout[10].performClick();
		assertSame(m.myBitmap, shown(m.image));
	}

	@Test
	public void lipstickPaintsBothLipsAtTheSeekbarsAlpha() throws Exception {
		Makeup m = open(photo(true));
		m.liplayout.performClick();
		// Before a colour is chosen the seekbar only sets the alpha.
		m.seekbar.setProgress(100);
		assertSame(m.myBitmap, shown(m.image));
		m.layoutlipstick[0].performClick();
		// The painted result is expected in checkbitmap.
		assertSame(m.checkbitmap, shown(m.image));
		// y = 266 and y = 255 are expected to fall on the lower and upper lip; y = 200 lies
		// between the eyes and the mouth.
		int lower = green(m, 150, 266), upper = green(m, 150, 255);
		assertTrue(lower < 130 && upper < 130);
		assertEquals(Color.green(SKIN), green(m, 150, 200));
		// At alpha 240 the lower lip's green is expected to fall more than 50 below its value at
		// alpha 100.
		m.seekbar.setProgress(240);
		assertTrue(green(m, 150, 266) < lower - 50);
		// Item 10 removes the lipstick and shows the photo again.
		m.layoutlipstick[10].performClick();
		assertSame(m.myBitmap, shown(m.image));
	}

	@Test
	public void theZoomToolsLeaveTheLipsAndTheirAlphaAlone() throws Exception {
		Makeup m = open(photo(true));
		m.liplayout.performClick();
		m.layoutlipstick[0].performClick();
		m.seekbar.setProgress(240);
		// The lower lip's green at alpha 240 is recorded to check that the alpha outlives the
		// eyebrow tool.
		Bitmap lips = m.checkbitmap;
		int lower = green(m, 150, 266);
		m.eyebrowlayout.performClick();
		// Opening another tool must not repaint or replace the lips.
		assertSame(lips, m.checkbitmap);
		m.seekbar.setProgress(25);
		// setProgress does not end a drag, so the stop callback is called by hand.
		shadowOf(m.seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(m.seekbar);
		m.cancel.performClick();
		m.liplayout.performClick();
		m.layoutlipstick[0].performClick();
		// The same colour picked again shows the same green, so the eyebrow seekbar did not change
		// the lipstick alpha.
		assertEquals(lower, green(m, 150, 266));
	}

	@Test
	public void eyebrowsAndEyelashesFitTheFaceAndScaleWithTheSeekbar() throws Exception {
		Makeup m = open(photo(true));
		m.eyebrowlayout.performClick();
		m.layouteyebrow[0].performClick();
		// The expected eyebrow is 50 px wide and 20 px high, and the eyelash is 20 px in each
		// direction.
		assertEquals(50, shown(m.lefteyebrow).getWidth());
		assertEquals(20, shown(m.righteyebrow).getHeight());
		m.seekbar.setProgress(30);
		assertEquals(3f, m.righteyebrow.getScaleX(), 0f);
		m.correct.performClick();
		m.eyelashlayout.performClick();
		m.layouteyelash[0].performClick();
		assertEquals(20, shown(m.lefteyelash).getWidth());
		assertEquals(20, shown(m.righteyelash).getHeight());
		m.seekbar.setProgress(15);
		assertEquals(1.5f, m.lefteyelash.getScaleY(), 0f);
		// The eyebrow keeps its scale of 3 after the eyelash seekbar moves: the seekbar drives
		// only the open tool's overlays.
		assertEquals(3f, m.lefteyebrow.getScaleX(), 0f);
	}

	@Test
	public void necklaceAndHeadbandFitTheFaceBox() throws Exception {
		Makeup m = open(photo(true));
		m.necklacelayout.performClick();
		m.layoutnecklace[0].performClick();
		// Necklace and headband are scaled to the face box, 200 by 280.
		assertEquals(200, shown(m.necklace).getWidth());
		assertEquals(280, shown(m.necklace).getHeight());
		m.headlayout.performClick();
		m.layouthead[0].performClick();
		assertEquals(200, shown(m.headset).getWidth());
		assertEquals(280, shown(m.headset).getHeight());
	}

	@Test
	public void withoutAFaceTheArtKeepsItsOwnSize() throws Exception {
		Makeup m = open(photo(false));
		// The photo without an oval gives a face width of 0, and the sizes below are the art's
		// own.
		assertEquals(0, m.facewidth);
		m.blushlayout.performClick();
		m.effectlayout[0].performClick();
		assertEquals(40, m.photoleftblush.getWidth());
		m.necklacelayout.performClick();
		m.layoutnecklace[0].performClick();
		assertEquals(100, shown(m.necklace).getWidth());
		m.headlayout.performClick();
		m.layouthead[0].performClick();
		assertEquals(100, shown(m.headset).getHeight());
		m.eyebrowlayout.performClick();
		m.layouteyebrow[0].performClick();
		assertEquals(60, shown(m.lefteyebrow).getWidth());

		// A face 8 px wide has an eyewidth of 0.
		Bitmap tiny = photo(false);
		// SRC mode fills every pixel with skin, so after scaling to 8 by 8 the whole photo is
		// face.
		new Canvas(tiny).drawColor(SKIN, android.graphics.PorterDuff.Mode.SRC);
		m = open(Bitmap.createScaledBitmap(tiny, 8, 8, false));
		assertEquals(8, m.facewidth);
		m.eyebrowlayout.performClick();
		m.layouteyebrow[0].performClick();
		// Even with an eye width of 0, the eyebrow is expected to be 16 px high.
		assertEquals(16, shown(m.righteyebrow).getHeight());
	}

	@Test
	public void confirmKeepsAPreviewAndCancelDropsItOrRestoresTheOverlay() throws Exception {
		Makeup m = open(photo(true));
		m.liplayout.performClick();
		m.layoutlipstick[0].performClick();
		Bitmap lips = m.checkbitmap;
		m.correct.performClick();
		// Confirming the lipstick makes checkbitmap the base that later previews start from.
		assertSame(lips, m.tempbitmap);
		assertSame(lips, shown(m.image));

		m.blushlayout.performClick();
		m.effectlayout[0].performClick();
		// Cancelling a blush preview returns to the confirmed lips, not to the photo as loaded.
		m.cancel.performClick();
		assertSame(lips, shown(m.image));

		// The first cancel of a tool clears its overlay.
		m.eyelayout.performClick();
		m.layouteye[0].performClick();
		m.cancel.performClick();
		assertNull(shown(m.lefteye));
		// Later, cancel restores what the tool showed when it was opened.
		m.eyelayout.performClick();
		m.layouteye[1].performClick();
		m.correct.performClick();
		Bitmap kept = shown(m.lefteye);
		m.eyelayout.performClick();
		m.layouteye[2].performClick();
		// Choosing item 2 replaces the lens that was confirmed.
		assertNotSame(kept, shown(m.lefteye));
		m.cancel.performClick();
		assertSame(kept, shown(m.lefteye));
		// After cancelling, the bottom tool strip is shown again.
		assertEquals(View.VISIBLE, m.bottomrelative.getVisibility());
	}

	@Test
	public void refreshReturnsToThePhotoWithEveryOverlayCleared() throws Exception {
		Makeup m = open(photo(true));
		m.liplayout.performClick();
		m.layoutlipstick[3].performClick();
		m.correct.performClick();
		m.eyelayout.performClick();
		m.layouteye[0].performClick();
		m.eyebrowlayout.performClick();
		m.layouteyebrow[0].performClick();
		m.necklacelayout.performClick();
		m.layoutnecklace[0].performClick();
		m.refreshlayout.performClick();
		// Refresh shows the photo as loaded, dropping the confirmed lipstick.
		assertSame(m.myBitmap, shown(m.image));
		for (ImageView overlay : new ImageView[] { m.lefteye, m.righteye, m.lefteyebrow, m.righteyebrow,
				m.lefteyelash, m.righteyelash, m.necklace, m.headset }) {
			assertNull(shown(overlay));
		}
	}

	/**
	 * Builds one pointer per (x, y) pair, with ids 0, 1 and so on, and sends the event through
	 * imagerelative so it reaches the overlay by normal dispatch. Returns whether any view took
	 * the event.
	 */
	private static boolean touch(Makeup m, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return m.imagerelative.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void anOverlayDragsAndPinchesWhileItsToolIsOpen() throws Exception {
		Makeup m = open(photo(true));
		m.eyelayout.performClick();
		m.layouteye[0].performClick();
		// Runs posted work before the lens's position is read.
		shadowOf(Looper.getMainLooper()).idle();
		// A point 5 px inside the lens's top-left corner, so the finger lands on the lens.
		float x = m.lefteye.getTranslationX() + 5, y = m.lefteye.getTranslationY() + 5;
		assertTrue(touch(m, MotionEvent.ACTION_DOWN, x, y));
		touch(m, MotionEvent.ACTION_MOVE, x + 20, y + 30);
		touch(m, MotionEvent.ACTION_UP, x + 20, y + 30);
		// The lens moved by the finger's 20 and 30: x − 5 + 20 = x + 15 and y − 5 + 30 = y + 25.
		assertEquals(x + 15, m.lefteye.getTranslationX(), 0.01f);
		assertEquals(y + 25, m.lefteye.getTranslationY(), 0.01f);

		x += 20;
		y += 30;
		touch(m, MotionEvent.ACTION_DOWN, x - 3, y);
		// The pointer index 1 in the action's upper bits marks the second finger going down, 6 px
		// from the first on the same line.
		touch(m, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 3, y, x + 3, y);
		// The spread grows from 6 to 12 px, so the scale doubles; the fingers stay level, so the
		// angle stays 0.
		touch(m, MotionEvent.ACTION_MOVE, x - 6, y, x + 6, y);
		assertEquals(2f, m.lefteye.getScaleX(), 0.01f);
		assertEquals(0f, m.lefteye.getRotation(), 0.01f);
		// Now dx = 12 and dy = 12, so atan2 gives 45 degrees.
		touch(m, MotionEvent.ACTION_MOVE, x - 6, y - 6, x + 6, y + 6);
		assertEquals(45f, m.lefteye.getRotation(), 0.01f);
		touch(m, MotionEvent.ACTION_UP, x, y);

		m.correct.performClick();
		// Once the tool is confirmed, the overlay takes no touches, so dispatch returns false.
		assertFalse(touch(m, MotionEvent.ACTION_DOWN, x, y));
		// x was moved on by 20, so x − 5 is where the first drag left the lens.
		assertEquals(x - 5, m.lefteye.getTranslationX(), 0.01f);
	}

	@Test
	public void saveWritesTheComposedViewUnderBeautyCamAndScansIt() throws Exception {
		Makeup m = open(photo(true));
		m.eyelayout.performClick();
		m.layouteye[0].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		m.savelayout.performClick();
		waitFor(() -> "saved".equals(ShadowToast.getTextOfLatestToast()));
		File[] saved = new File(Environment.getExternalStorageDirectory(), "BeautyCam").listFiles();
		// Exactly one file is expected in the BeautyCam folder, named Image followed by digits and
		// .jpg.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		// The saved image keeps the photo's 300 px width.
		assertEquals(300, jpeg.getWidth());
		// The blue lens, at its starting alpha of 100, shows on the left eye.
		int lens = jpeg.getPixel((int) m.lefteye.getTranslationX() + 5, (int) m.lefteye.getTranslationY() + 5);
		assertTrue(Color.blue(lens) > Color.red(lens));
		// The saved path is expected to have been passed to MediaScannerConnection.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
	}

	@Test
	public void aSaveThatCannotWriteItsFileSaysSoAndRegistersNothing() throws Exception {
		Makeup m = open(photo(true));
		// A file where the BeautyCam folder belongs makes the JPEG impossible to write.
		new File(Environment.getExternalStorageDirectory(), "BeautyCam").createNewFile();
		m.savelayout.performClick();
		// Waiting for any toast first means the message check does not race the background save.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
	}

	@Test
	public void backFinishesTheScreen() throws Exception {
		Makeup m = open(photo(true));
		m.back.performClick();
		// The back control finishes the activity.
		assertTrue(m.isFinishing());
	}
}
