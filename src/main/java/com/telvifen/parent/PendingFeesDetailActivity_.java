/*
 * Binds the views of PendingFeesDetailActivity after its layout is set, using an
 * AndroidAnnotations notifier. During onCreate this activity's notifier replaces the current one
 * and the activity registers as its listener; each setContentView overload then fires
 * notifyViewChanged, and onViewChanged assigns fields by id and attaches click handlers. The
 * earlier notifier is restored when super.onCreate returns.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PendingFeesDetailActivity_
        extends PendingFeesDetailActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();


    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast: the type the caller assigns to decides the view type, and a
        // mismatch throws there.
        return (((T) (findViewById(id))));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this activity's notifier while the superclass creates the views, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring keeps listeners registered afterwards off this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        recyclerView = (RecyclerView)finder.internalFindViewById(R.id.recyclerFees);
        // Each field takes whatever view has the given id, whatever its name suggests.
        headerImage = (ImageView)finder.internalFindViewById(R.id.imageViewBack);
        headerText = (TextView)finder.internalFindViewById(R.id.textViewNoConnection);
        amountText = (TextView)finder.internalFindViewById(R.id.textViewTermTitle);
        dueDateText = (TextView)finder.internalFindViewById(R.id.textViewDate);
        titleText = (TextView)finder.internalFindViewById(R.id.textViewTitle);
        payButton = (AppCompatButton)finder.internalFindViewById(R.id.buttonViewpaynow);
        // Both listeners are attached only when their view exists in the layout.
        if (payButton!= null) {
            payButton.setOnClickListener(new PendingFeesClickListener(this));
        }
        if (headerImage!= null) {
            headerImage.setOnClickListener(new PendingFeesClickListenerB(this));
        }
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View container, ViewGroup.LayoutParams params) {
        // Same set-then-notify order as the other overloads.
        super.setContentView(container, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
