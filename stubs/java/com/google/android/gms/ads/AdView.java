// Stand-in for Google Mobile Ads' AdView (an ad service, not served here). The app only declares a
// field of this type and never uses it.
package com.google.android.gms.ads;

/**
 * Empty here; the real AdView is a banner ViewGroup.
 */
public class AdView {
}
