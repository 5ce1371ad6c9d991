/*
 * Stand-in for the ad service's AdRequest (com.google.ads), which this build cannot have: the ad
 * service is not rebuilt. A request carries nothing; handing it to loadAd marks the ad loaded.
 */
package com.google.ads;

public class AdRequest {
}
