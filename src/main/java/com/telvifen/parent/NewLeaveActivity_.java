/*
 * Subclass of NewLeaveActivity that fills the parent's view fields and attaches click handlers
 * after a layout is set. onCreate makes this instance's notifier current, registers this activity
 * with it, runs the parent's onCreate and then restores the previous notifier. Each setContentView
 * overload afterwards calls notifyViewChanged, which reaches onViewChanged, where views are looked
 * up by id. Views missing from the layout come back null and get no listener.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewLeaveActivity_ extends NewLeaveActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered while it is current; each activity instance has its own.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void injectDependencies(Bundle bundle) {
        // Registers with whichever notifier is current, which is why onCreate swaps in
        // viewInjector before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int paramInt) {
        return findViewById(paramInt);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swapping before injectDependencies and the parent's onCreate, then restoring afterwards,
        // limits this notifier to this activity's registration.
        OnViewChangedNotifier localViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(localViewInjector);
    }

    @Override
    public void setContentView(int paramInt) {
        super.setContentView(paramInt);
        // Notifying after the parent inflates the layout lets the lookups find the views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // These fields are declared in NewLeaveActivity and stay null until a setContentView call
        // runs this method.
        this.titleView = ((TextView) viewFinder.internalFindViewById(R.id.textViewTitle));
        this.fromDateLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewFromDateTitle));
        this.fromDateValue = ((TextView) viewFinder.internalFindViewById(R.id.textViewFromDate));
        this.toDateLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewToDateTitle));
        this.toDateValue = ((TextView) viewFinder.internalFindViewById(R.id.textViewToDate));
        this.reasonLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewReasonTitle));
        this.reasonInput = ((EditText) viewFinder.internalFindViewById(R.id.editTextReason));
        this.attachButton = ((Button) viewFinder.internalFindViewById(R.id.buttonAttachment));
        this.submitButtonHelper = ((Button) viewFinder.internalFindViewById(R.id.buttonSend));
        // Field names differ from the ids: attachmentIcon holds imageViewBack, attachButton and
        // submitButtonHelper hold buttonAttachment and buttonSend, and progressOverlay holds
        // imagevew. Check the id, not the field name, before changing a handler.
        this.attachmentIcon = ((ImageView) viewFinder.internalFindViewById(R.id.imageViewBack));
        this.fromDateContainer = ((RelativeLayout) viewFinder.internalFindViewById(R.id.RelativeLayoutFromDate));
        this.toDateContainer = ((RelativeLayout) viewFinder.internalFindViewById(R.id.RelativeLayoutToDate));
        this.submitButton = ((CircularProgressButton) viewFinder.internalFindViewById(R.id.circularProgressButtonSave));
        this.formContainer = ((LinearLayout) viewFinder.internalFindViewById(R.id.layoutButtons));
        this.optionGrid = ((GridView) viewFinder.internalFindViewById(R.id.gridViewAttachment));
        this.networkErrorView = ((TextView) viewFinder.internalFindViewById(R.id.textViewNoConnection));
        this.progressOverlay = ((ImageView) viewFinder.internalFindViewById(R.id.imagevew));
        if (this.attachmentIcon != null) {
            this.attachmentIcon.setOnClickListener(new NewLeaveSubmitListener(this));
        }
        if (this.attachButton != null) {
            this.attachButton.setOnClickListener(new NewLeaveSaveListener(this));
        }
        if (this.submitButtonHelper != null) {
            this.submitButtonHelper.setOnClickListener(new NewLeaveDraftListener(this));
        }
        if (this.progressOverlay != null) {
            this.progressOverlay.setOnClickListener(new NewLeaveAttachListener(this));
        }
        // Each date row has its own listener, and each listener is built with this activity.
        if (this.fromDateContainer != null) {
            this.fromDateContainer.setOnClickListener(new NewLeaveCloseListener(this));
        }
        if (this.toDateContainer != null) {
            this.toDateContainer.setOnClickListener(new LeaveClickListener(this));
        }
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        // Each overload notifies, so a layout set by any route still gets bound.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View paramView) {
        super.setContentView(paramView);
        this.viewInjector.notifyViewChanged(this);
    }
}
