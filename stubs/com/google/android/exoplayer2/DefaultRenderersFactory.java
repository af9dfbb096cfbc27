// Stand-in for ExoPlayer 2.7-2.9 (com.google.android.exoplayer2; no served version has this API): the default
// renderers' factory (no renderers here).
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
