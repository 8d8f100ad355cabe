package com.quaberix.flexcoder2.actions;

import android.content.Context;
import android.net.Uri;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.BrowserItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class WebViewQueryAction extends ActionItem {

	private final String webviewKey;
	private final String parameterKey;

	public WebViewQueryAction(Context context) {
		super(context, 0, GET_URL_QUERY_PARAMETER);
		webviewKey = "WEBVIEW";
		parameterKey = "Parameter";
	}

	private PropertyBinding findItem(String key) {
		PropertyBinding ret = findProperty(key);
		if (ret == null) {
			throw new IllegalArgumentException();
		}
		return ret;
	}

	@Override
	public final String getName() {
		String ret;
		try {
			PropertyBinding webPropertyBinding = findItem(webviewKey);
			PropertyBinding parameterPropertyBinding = findItem(parameterKey);

			ItemBase item = webPropertyBinding.getObject();
			if (item == null || !(item instanceof BrowserItem)) {
				throw new IllegalStateException();
			}

			String webUrlStr = ((BrowserItem) item).getUrl();
			String paramuName = parameterPropertyBinding.getDisplayText();
			Uri webUri = Uri.parse(webUrlStr);
			ret = webUri.getQueryParameter(paramuName);
		} catch (Exception ex) {
			ex.printStackTrace();
			ret = null;
		}
		return ret;
	}
}
