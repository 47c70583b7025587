// Stand-in for the missing part of the cynero ad SDK: the answer of AdRequest.load.
package com.cynero.b;

import java.util.List;

public interface AdLoadCallback {
    /** status 0 = no data; ads holds com.cynero.a.AdInfo. */
    void onPageLoaded(int status, List ads);
}
