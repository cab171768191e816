/*
 * Stand-in for Google Play Services' Face: the box of a face found by FaceDetector and its
 * landmarks.
 */
package com.google.android.gms.vision.face;

import android.graphics.PointF;

import java.util.List;

public class Face {
	private final PointF position;
	private final float width, height;
	private final List<Landmark> landmarks;

	Face(PointF position, float width, float height, List<Landmark> landmarks) {
		this.position = position;
		this.width = width;
		this.height = height;
		this.landmarks = landmarks;
	}

	/** The top-left corner of the face's box. */
	public PointF getPosition() {
		return position;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** Smiles are not classified here, so the answer is the "not computed" value, -1. */
	public float getIsSmilingProbability() {
		return -1f;
	}

	public List<Landmark> getLandmarks() {
		return landmarks;
	}
}
