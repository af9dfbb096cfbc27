// Stand-in for ExoPlayer 2.7-2.9 (com.google.android.exoplayer2; no served version has this API): a media source.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
