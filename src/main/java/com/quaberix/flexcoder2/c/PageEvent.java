package com.quaberix.flexcoder2.c;

/**
 * Receives the scale and edge notifications of a zoomable image: scaling started or finished,
 * and a swipe that reached an edge of the image.
 */
public interface PageEvent {
	public void onScaleStart();
	public void onScaleFinish();
	public void onImageLeft();
	public void onImageRight();
	public void onImageTop();
	public void onImageBottom();
}
