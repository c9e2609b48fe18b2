// Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here; no ad ever loads.
package com.facebook.ads;

public interface Ad {
}
