/*
 * Abstract base that implements PageListener without defining onPageReady, leaving it to
 * subclasses.
 */
package com.quaberix.flexcoder2.items.webview;

abstract public class AbstractPageListener implements PageListener {
	
}
