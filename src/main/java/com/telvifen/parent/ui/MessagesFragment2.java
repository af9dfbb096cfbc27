/*
 * Binds the views of the messages screen into fields declared by MessagesFragment. During onCreate
 * it installs its own OnViewChangedNotifier so that this fragment registers as a listener on it.
 * onViewCreated fires that notifier, and onViewChanged looks each view up in the inflated content
 * and then calls initViews. onDestroyView drops every view reference, so the views are usable only
 * between onViewChanged and onDestroyView.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class MessagesFragment2 extends com.telvifen.parent.ui.MessagesFragment implements HasViews, OnViewChangedListener
{
    private View contentView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public MessagesFragment2()
    {
    }

    private void registerInjector(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        // Returns null before the content view exists and after it is destroyed.
        if(contentView == null)
            return null;
        else
            return contentView.findViewById(i);
    }

    public void onCreate(Bundle bundle)
    {
        // The swap must wrap registerInjector, because registration goes to whichever notifier is
        // current. The previous notifier is restored afterwards.
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(injector);
        registerInjector(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView = super.onCreateView(layoutinflater, viewgroup, bundle);
        // Falls back to inflating fragment_notification when the superclass supplies no view.
        if(contentView == null)
            contentView = layoutinflater.inflate(R.layout.fragment_notification, viewgroup, false);
        return contentView;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        contentView = null;
        listView = null;
        refreshLayout = null;
        emptyView = null;
        subtitleView = null;
        loadingView = null;
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        injector.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasviews)
    {
        listView = (StickyListHeadersListView)hasviews.internalFindViewById(R.id.stickyListHeadersListViewMessages);
        refreshLayout = (SwipeRefreshLayout)hasviews.internalFindViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView)hasviews.internalFindViewById(R.id.textViewNoData);
        subtitleView = (TextView)hasviews.internalFindViewById(R.id.textViewPleaseWait);
        loadingView = (LinearLayout)hasviews.internalFindViewById(R.id.layoutBottomRefresh);
        // initViews runs last because it relies on the fields assigned just above.
        initViews();
    }
}
