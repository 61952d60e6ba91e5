// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so no ad ever loads.
package com.facebook.ads;

public interface Ad {
}
