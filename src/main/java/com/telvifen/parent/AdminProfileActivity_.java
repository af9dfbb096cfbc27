/*
 * Binds the admin profile screen's text and image views into fields of its parent class whenever a
 * layout is set, and gives the back image a listener. Binding is driven by a notifier that
 * onCreate makes current only while the parent onCreate runs. The activity is registered on it
 * first, so a setContentView made inside that call still reaches onViewChanged.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of AdminProfileActivity that binds the profile layout's views into inherited
 * fields after each setContentView.
 */
public final class AdminProfileActivity_
    extends AdminProfileActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registering before super.onCreate is required; otherwise a layout set inside the parent
        // onCreate would never be bound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views exist only after super.setContentView has inflated them, which is why the notify
        // comes second.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the layout just set.
        this.nameText = ((TextView) hasViews.internalFindViewById(R.id.textViewName));
        this.designationText = ((TextView) hasViews.internalFindViewById(R.id.textViewDesignation));
        this.employeeIdText = ((TextView) hasViews.internalFindViewById(R.id.textViewEmployeeId));
        this.contactText = ((TextView) hasViews.internalFindViewById(R.id.textViewContactNumber));
        this.emailText = ((TextView) hasViews.internalFindViewById(R.id.textViewEmailId));
        // statusText is bound to the no-connection message view.
        this.statusText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        this.editIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewEdit));
        this.userImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewUser));
        // The back view is not stored; it is fetched only to take the close listener, which is
        // skipped when the id is missing.
        View backView = hasViews.internalFindViewById(R.id.imageViewBack);
        if (backView != null) {
            backView.setOnClickListener(new AdminProfileCloseListener(this));
        }
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
