/*
 * Subclass of NewMessageToSchoolActivity that fills the parent's view fields and attaches click
 * handlers after a layout is set. onCreate makes this instance's notifier current, registers this
 * activity, runs the parent's onCreate and then restores the previous notifier. Each
 * setContentView overload afterwards calls notifyViewChanged, which reaches onViewChanged. Views
 * missing from the layout come back null and get no listener.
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
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewMessageToSchoolActivity_ extends
        NewMessageToSchoolActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered while it is current; each activity instance has its own.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void injectDependencies(Bundle bundle) {
        // Registers with whichever notifier is current, which is why onCreate swaps in
        // viewInjector first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int paramInt) {
        return findViewById(paramInt);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap must come before injectDependencies and the parent's onCreate. Restoring the
        // old notifier afterwards keeps other registrations off this one.
        OnViewChangedNotifier localViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(localViewInjector);
    }

    @Override
    public void setContentView(int paramInt) {
        super.setContentView(paramInt);
        // Notifying after the parent has inflated the layout lets the lookups find the views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.titleText = ((TextView) viewFinder.internalFindViewById(R.id.textViewTitle));
        // cancelButton holds buttonAttachment, and its handler is
        // NewMessageToSchoolAttachListener. Go by the ids, not the field names, when changing a
        // handler.
        this.cancelButton = ((Button) viewFinder.internalFindViewById(R.id.buttonAttachment));
        this.sendButton = ((Button) viewFinder.internalFindViewById(R.id.buttonSend));
        this.messageForLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewForTitle));
        this.subjectLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewSubjectTitle));
        this.descriptionLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewDescriptionTitle));
        this.messageForInput = ((EditText) viewFinder.internalFindViewById(R.id.editTextFor));
        this.subjectInput = ((EditText) viewFinder.internalFindViewById(R.id.editTextSubject));
        this.descriptionInput = ((EditText) viewFinder.internalFindViewById(R.id.editTextDescription));
        this.optionsGrid = ((GridView) viewFinder.internalFindViewById(R.id.gridViewAttachment));
        this.submitButton = ((CircularProgressButton) viewFinder.internalFindViewById(R.id.circularProgressButtonSave));
        this.statusIcon = ((ImageView) viewFinder.internalFindViewById(R.id.imagevew));
        this.formLayout = ((LinearLayout) viewFinder.internalFindViewById(R.id.layoutButtons));
        this.offlineLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewNoConnection));
        // The back view is used only for its click handler and is not stored in a field.
        View view = viewFinder.internalFindViewById(R.id.imageViewBack);
        if (view != null) {
            view.setOnClickListener(new NewMessageToSchoolCloseListener(this));
        }
        if (sendButton != null) {
            this.sendButton.setOnClickListener(new NewMessageToSchoolSendListener(this));
        }
        if (cancelButton != null) {
            this.cancelButton.setOnClickListener(new NewMessageToSchoolAttachListener(this));
        }
        if (statusIcon != null) {
            this.statusIcon.setOnClickListener(new NewMessageClickListener(this));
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
