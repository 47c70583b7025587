/*
 * Turns a URL string's query and fragment into a Bundle of decoded strings; null or malformed
 * input gives an empty Bundle.
 */
package com.zenravio.commons.utils;

import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public final class UrlParamParser {
	
	public static Bundle parseUrlParams(String url) {
		Bundle values;
		
		if (url == null) {
			return new Bundle();
		}
		
		// java.net.URL rejects unknown protocols, so this scheme text becomes http first.
		url = url.replace("weiboconnect", "http");
		
		try {
			URL parsedUrl = new URL(url);
			values = parseQueryParams(parsedUrl.getQuery());
			// Fragment values go in last, so a key in both keeps the fragment value.
			values.putAll(parseQueryParams(parsedUrl.getRef()));
		} catch (MalformedURLException e) {
			values = new Bundle();
			e.printStackTrace();
		}
		return values;
	}	
	
    private static Bundle parseQueryParams(String query) {
        Bundle params = new Bundle();
        if (query == null) {
            return params;
        }
        String array[] = query.split("&");
        for (String parameter : array) {
            // A parameter without '=' gets an empty value. A value may itself hold '='.
            String keyValue[] = parameter.split("=", 2);
        	// E.g. "x=a%20b=c" yields x → "a b=c"; an empty segment, as in "a=1&&b=2", adds an
        	// empty key.
        	params.putString(URLDecoder.decode(keyValue[0]), keyValue.length > 1 ? URLDecoder.decode(keyValue[1]) : "");
        }
        return params;
    }
}
