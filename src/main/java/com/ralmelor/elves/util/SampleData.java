package com.ralmelor.elves.util;

import com.ralmelor.elves.api.ApiUrls;

/** Sample content for screens whose real data the server does not give yet. */
public class SampleData {
    /** What the school card's QR dialog encodes: the app's server address. */
    public static final String imageUrl13 = ApiUrls.BASE_URL;
}
