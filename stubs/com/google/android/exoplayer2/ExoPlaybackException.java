// Stand-in for ExoPlayer 2.7-2.9 (com.google.android.exoplayer2; no served version has this API): a playback error.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
