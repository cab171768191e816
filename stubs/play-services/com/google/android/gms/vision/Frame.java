/*
 * Stand-in for Google Play Services' vision Frame (com.google.android.gms.vision.Frame), which no
 * package registry here serves. It holds only the bitmap that FaceDetector reads.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public static class Builder {
		private final Frame frame = new Frame();

		public Builder setBitmap(Bitmap bitmap) {
			// As in Play Services, the frame takes its size from the bitmap here, so a null
			// bitmap throws.
			bitmap.getWidth();
			frame.bitmap = bitmap;
			return this;
		}

		/**
		 * A builder given no bitmap builds a frame with none here; Play Services throws
		 * IllegalStateException.
		 */
		public Frame build() {
			return frame;
		}
	}
}
