/*
 * Stand-in for Google Play Services' FaceDetector, an on-device service that no package registry
 * here serves. It finds at most one face: the bounding box of the frame's skin-toned pixels, with
 * each landmark at a fixed fraction of that box.
 */
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
	public static final int NO_LANDMARKS = 0;
	public static final int ALL_LANDMARKS = 1;

	/** Landmark types and their places as fractions of the face box's width and height. */
	private static final int[] TYPES = { Landmark.LEFT_EYE, Landmark.RIGHT_EYE, Landmark.NOSE_BASE,
			Landmark.LEFT_MOUTH, Landmark.RIGHT_MOUTH, Landmark.BOTTOM_MOUTH, Landmark.LEFT_CHEEK,
			Landmark.RIGHT_CHEEK, Landmark.LEFT_EAR, Landmark.RIGHT_EAR, Landmark.LEFT_EAR_TIP,
			Landmark.RIGHT_EAR_TIP };
	private static final float[][] PLACES = { { 0.70f, 0.38f }, { 0.30f, 0.38f }, { 0.50f, 0.62f },
			{ 0.65f, 0.78f }, { 0.35f, 0.78f }, { 0.50f, 0.86f }, { 0.75f, 0.62f },
			{ 0.25f, 0.62f }, { 1.00f, 0.45f }, { 0.00f, 0.45f }, { 1.00f, 0.30f },
			{ 0.00f, 0.30f } };

	private final int landmarkType;

	private FaceDetector(int landmarkType) {
		this.landmarkType = landmarkType;
	}

	/**
	 * Always true here, unlike the real detector, which gives false until its native code is
	 * downloaded.
	 */
	public boolean isOperational() {
		return true;
	}

	public void release() {
	}

	public SparseArray<Face> detect(Frame frame) {
		SparseArray<Face> faces = new SparseArray<Face>();
		Bitmap bitmap = frame.getBitmap();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int minX = w, minY = h, maxX = -1, maxY = -1;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (isSkin(pixels[y * w + x])) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
			}
		}
		if (maxX < 0) {
			return faces;
		}
		float width = maxX - minX + 1, height = maxY - minY + 1;
		List<Landmark> landmarks = new ArrayList<Landmark>();
		if (landmarkType == ALL_LANDMARKS) {
			for (int i = 0; i < TYPES.length; i++) {
				landmarks.add(new Landmark(new PointF(minX + PLACES[i][0] * width,
						minY + PLACES[i][1] * height), TYPES[i]));
			}
		}
		faces.append(0, new Face(new PointF(minX, minY), width, height, landmarks));
		return faces;
	}

	/** A common RGB rule for skin seen in daylight. */
	static boolean isSkin(int pixel) {
		int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
		int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
		return Color.alpha(pixel) > 0 && r > 95 && g > 40 && b > 20 && max - min > 15
				&& Math.abs(r - g) > 15 && r > g && r > b;
	}

	public static class Builder {
		private int landmarkType = NO_LANDMARKS;

		public Builder(Context context) {
		}

		/**
		 * The flag is ignored here, whereas the real builder uses it to keep faces' ids across
		 * frames.
		 */
		public Builder setTrackingEnabled(boolean tracking) {
			return this;
		}

		public Builder setLandmarkType(int landmarkType) {
			this.landmarkType = landmarkType;
			return this;
		}

		public FaceDetector build() {
			return new FaceDetector(landmarkType);
		}
	}
}
