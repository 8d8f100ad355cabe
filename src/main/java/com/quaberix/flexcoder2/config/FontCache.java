/*
 * Creates typefaces from the fonts asset folder and caches them by name, so each font asset is
 * read once. The constructor makes itself the static instance and starts with an empty cache.
 */
package com.quaberix.flexcoder2.config;

import android.graphics.Typeface;

import com.quaberix.flexcoder2.activities.DynamicActivity;

import java.util.HashMap;
import java.util.Map;

public final class FontCache {
	
    public static FontCache instance = null;
    
    public FontCache() {
    	instance = this;
    	typefaces = new HashMap();
    }
    
    public Map typefaces;

    public final Typeface loadTypeface(String fontPool) {
    	Typeface ret = null;
    	if (fontPool != null) {
	    	// Only the text before the first ';' names the font, so "Roboto;14" tries
	    	// "fonts/Roboto.ttf" and then "fonts/Roboto.otf". A name that finds neither file is
	    	// not cached and yields null.
	    	String[] parms = fontPool.split(";");
	    	if (typefaces.containsKey(parms[0])) {
	    		ret = (Typeface)typefaces.get(parms[0]);
	    	} else {
	    		try {
					ret = Typeface.createFromAsset(DynamicActivity.instance.getAssets(), "fonts/" + parms[0] + ".ttf");
					typefaces.put(parms[0], ret);
	    		} catch (Exception e) {
	    			// no .ttf asset: fall back to .otf
	    			try {
						ret = Typeface.createFromAsset(DynamicActivity.instance.getAssets(), "fonts/" + parms[0] + ".otf");
						typefaces.put(parms[0], ret);
	    			} catch (Exception ex) {
	    			}
	    		}
	    	}
    	}
    	return ret;
    }

}
