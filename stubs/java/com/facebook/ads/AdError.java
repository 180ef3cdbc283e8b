// Stand-in for Facebook Audience Network's AdError (an ad service, not served here). The stand-ins
// never fail, so nothing creates one; the app's listeners only name the type.
package com.facebook.ads;

public class AdError {
}
