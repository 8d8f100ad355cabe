package com.quaberix.flexcoder2.net.callbacks;

import com.quaberix.flexcoder2.c.ResponseHandler;

/**
 * Runs onFailure for errors and binary responses; text responses are ignored.
 */
public abstract class FallbackCallback implements ResponseHandler {

	public abstract void onFailure();
	
	@Override
	public final void handleError(Exception e, boolean eod) {
		onFailure();
	}

	@Override
	public final void handleText(String result) {
	}

	@Override
	public final void handleBytes(byte[] result) {
		// Binary bodies count as failure just like errors.
		onFailure();
	}

}
