/*
 * Binds GalleryFragment's view fields and starts it once its view exists. onCreate registers this
 * object as a view-changed listener on its own notifier, onCreateView keeps the root view, and
 * onViewCreated fires the notifier so onViewChanged can look up the grid, refresh layout and
 * status views before calling initialize. onDestroyView drops those references again.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GalleryFragment2 extends com.telvifen.parent.ui.GalleryFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier loaderHelper = new OnViewChangedNotifier();

    private void registerInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lookups go to the kept root view, so before onCreateView or after onDestroyView they
        // return null.
        if(this.rootView == null) {
            return null;
        }
        return (T)this.rootView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier installs loaderHelper and returns the previous notifier, so registration
        // during this call lands on loaderHelper; the old one is put back afterwards.
        OnViewChangedNotifier loader = OnViewChangedNotifier.replaceNotifier(this.loaderHelper);
        registerInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(loader);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        // The superclass view is used when it supplies one; otherwise fragment_gallery is
        // inflated.
        this.rootView = super.onCreateView(layoutInflater, parent, bundle);
        if(this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_gallery, parent, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        gridView = null;
        swipeRefresh = null;
        noDataView = null;
        pleaseWaitView = null;
        bottomRefreshLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        loaderHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        gridView = (StickyGridHeadersGridView) finder.internalFindViewById(R.id.stickyGridHeadersGridViewGallery);
        swipeRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
        noDataView = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        pleaseWaitView = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        bottomRefreshLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        initialize();
    }
}
