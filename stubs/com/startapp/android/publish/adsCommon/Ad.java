// Stand-in for StartApp's Ad: not the SDK, no ad is served.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
