package com.telvifen.parent.adapter;

import android.view.View;

class DownloadStartListener implements c.b.e_2 {
    final AttachmentClickListener container;

    DownloadStartListener(AttachmentClickListener container) {
        this.container = container;
    }

    @Override
    public void a(c.b.k downloadProgress) {
        // Shows the loader that AttachmentDownloadCallback hides on completion.
        this.container.adapter.loader.setVisibility(View.VISIBLE);
    }
}
