/*
 * Subclass of PaidFeesDetailActivity whose view fields and click handlers are filled in by an
 * AndroidAnnotations notifier rather than by hand. onCreate swaps in this activity's notifier and
 * registers the activity before calling the superclass, then restores whatever notifier was active
 * before. Every setContentView overload sets the content first and notifies afterwards, so
 * onViewChanged can find the new views by id.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaidFeesDetailActivity_
        extends PaidFeesDetailActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();


    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (((T) (findViewById(id))));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this activity's notifier while the superclass creates the views, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Order matters: registration goes to the notifier made current on the line above, and
        // must precede super.onCreate so a layout set there is bound.
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super.setContentView means the lookups in onViewChanged see the inflated
        // layout.
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        recyclerView = (RecyclerView)finder.internalFindViewById(R.id.recyclerFees);
        noConnectionView = (TextView)finder.internalFindViewById(R.id.textViewNoConnection);
        titleView = (TextView)finder.internalFindViewById(R.id.textViewTermTitle);
        paidDateView = (TextView)finder.internalFindViewById(R.id.textViewDate);
        headerView = (TextView)finder.internalFindViewById(R.id.textViewTitle);
        progressButton = (CircularProgressButton)finder.internalFindViewById(R.id.circularProgressButtonReceipt);
        // The back view is held only in a local, since nothing but its click handler is needed.
        View view = finder.internalFindViewById(R.id.imageViewBack);
        // Missing views are left null and get no listener.
        if (progressButton!= null) {
            progressButton.setOnClickListener(new ReceiptClickListener(this));
        }
        if (view!= null) {
            view.setOnClickListener(new FavoriteClickListener2(this));
        }
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View container, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(container, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
