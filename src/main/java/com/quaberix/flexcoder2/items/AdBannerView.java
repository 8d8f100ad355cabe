/*
 * Places a banner AdView inside an ItemBase container and loads it. readXml collects the ad unit
 * id and two alignments from PROPERTY children and passes every other property to the base class.
 * It then discards any previous AdView and builds a new smart-banner one, with RelativeLayout
 * rules taken from those alignments. initialize loads the shared AdRequest into that AdView, so
 * readXml must run before initialize, since adView is created only there. setProperty and
 * resolveProperty let the ad unit id be written and read by key once the base class declines that
 * key.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quaberix.flexcoder2.activities.DynamicActivity;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The AdView is rebuilt on each readXml from the ad unit id and alignments read there.
 */
public final class AdBannerView
extends ItemBase
{
	private String adUnitId;
	private AdView adView;
	/**
	 * Defaults are top and left, so a readXml with no alignment properties pins the banner to the
	 * parent's top-left corner.
	 */
	private int verticalAlignment = Gravity.TOP, horizontalAlignment = Gravity.LEFT;
	private AdRequest adRequest;
	
	public AdBannerView(Context context, PageLayout overlay, int id) {
		super(context, overlay, id);
		this.typeName = TYPE_ADMOB;
		
		this.setSize(80, 80);
		
		// One request is built once here and reused on every initialize; it marks the emulator as
		// a test device.
		adRequest =
		    new AdRequest.Builder()
		        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	}
	
	private void setAdUnitId(String str)
	{
		// A null id is ignored and the current one is kept. Literal backslash-n pairs become real
		// newlines, and when the stored id already equals the given string nothing is rewritten.
		if(str == null)
			return;
		if(adUnitId == null)
		{
			adUnitId = str.replace("\\n", "\n");
		}else if(adUnitId.compareTo(str) != 0)
		{
			adUnitId = str.replace("\\n", "\n");
		}
	}

	@Override
	public final String resolveProperty(String key) {
		String value = super.resolveProperty(key);
			
		// Only keys the base class leaves unresolved fall through to the ad unit id, so a base key
		// with the same name would win.
		if(value == null)
		{
			if(key.compareTo(AD_ANDROID) == 0)
				value = adUnitId;
		}
		
		return value;
	}
	
	@Override
	public final void initialize() {
		super.initialize();
		// adView is created only in readXml, so readXml must have run before this call.
		adView.loadAd(adRequest);
	}
	
	@Override
	public final void readXml(Node node) {
		NodeList props = node.getChildNodes();
		for (int i = 0; i < props.getLength(); i++) {
			Node property = props.item(i);
			// Children other than PROPERTY, such as whitespace text nodes, are skipped; each
			// PROPERTY must carry both Name and Value attributes.
			if(property.getNodeName().compareTo("PROPERTY") == 0)
			{
				String name = property.getAttributes().getNamedItem("Name").getNodeValue();
				String value = property.getAttributes().getNamedItem("Value").getNodeValue();
				
				if(name.compareTo(AD_ANDROID) == 0)
					setAdUnitId(value);
				else if(name.compareTo("VerticalAlignment") == 0)
					verticalAlignment = DynamicActivity.gravityFromName(value, true);
				else if(name.compareTo("HorizontalAlignment") == 0)
					horizontalAlignment = DynamicActivity.gravityFromName(value, false);
				else
					super.readXml(property);
			}
		}
		
		// The old AdView is removed before a new one is made, so repeated readXml calls leave a
		// single banner rather than a stack of them.
		if(adView != null)
			removeView(adView);
		
		adView = new AdView(DynamicActivity.instance);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(adUnitId);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Gravity values other than the three matched here add no rule on that axis, which leaves
		// the RelativeLayout default of the top or left edge.
		if(verticalAlignment == Gravity.CENTER_VERTICAL)
			params.addRule(RelativeLayout.CENTER_VERTICAL);
		else if(verticalAlignment == Gravity.TOP)
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		else if(verticalAlignment == Gravity.BOTTOM)
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		if(horizontalAlignment == Gravity.CENTER_HORIZONTAL)
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		else if(horizontalAlignment == Gravity.LEFT)
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		else if(horizontalAlignment == Gravity.RIGHT)
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		adView.setLayoutParams(params);
		addView(adView);
	}
	
	@Override
	public final boolean setProperty(String key, String value) {
		// The ad unit id is taken only when the base class does not handle the key. A new id
		// reaches the banner only when readXml rebuilds the AdView.
		final boolean handled = super.setProperty(key, value);
		if(!handled && key.compareTo(AD_ANDROID) == 0)
		{
			setAdUnitId(value);
			return true;
		}
		
		return handled;
	}
}
