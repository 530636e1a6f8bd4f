// Stand-in for the live chat SDK, a sign-in service that no registry here serves: it only keeps the
// visitor for the stand-in chat screen.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;

public class ZopimChat {
    private static VisitorInfo visitorInfo;

    public static void init(String accountKey) {
        // No chat service is reached, so the account key is not used.
    }

    public static void setVisitorInfo(VisitorInfo visitorInfo) {
        ZopimChat.visitorInfo = visitorInfo;
    }

    public static VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }
}
