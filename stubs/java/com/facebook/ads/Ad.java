// Stand-in for Facebook Audience Network's Ad (an ad service, not served here): what the app's
// listeners receive.
package com.facebook.ads;

public interface Ad {
}
