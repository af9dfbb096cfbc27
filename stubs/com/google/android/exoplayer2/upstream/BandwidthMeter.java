// Stand-in for ExoPlayer 2.7-2.9 (com.google.android.exoplayer2; no served version has this API): the bandwidth meter type.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
