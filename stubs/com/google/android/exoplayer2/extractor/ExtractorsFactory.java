// Stand-in for ExoPlayer 2.7-2.9 (com.google.android.exoplayer2; no served version has this API): the extractors' factory type.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
