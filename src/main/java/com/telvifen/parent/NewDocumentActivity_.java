/*
 * Subclass of NewDocumentActivity that fills the parent's view fields and attaches click handlers
 * once a layout is set. onCreate makes this instance's notifier current, registers this activity
 * with it, runs the parent's onCreate and then restores the previous notifier. Each setContentView
 * overload afterwards calls notifyViewChanged, which reaches onViewChanged. Views missing from the
 * layout come back null and get no listener.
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
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewDocumentActivity_ extends NewDocumentActivity
        implements HasViews, OnViewChangedListener {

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
        // old notifier afterwards keeps later registrations made elsewhere off this one.
        OnViewChangedNotifier localViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(localViewInjector);
    }

    @Override
    public void setContentView(int paramInt) {
        super.setContentView(paramInt);
        // Notifying only after the parent has inflated the layout is what lets the lookups find
        // the views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // These fields are declared in NewDocumentActivity and stay null until a setContentView
        // call runs this method.
        this.titleText = ((TextView) viewFinder.internalFindViewById(R.id.textViewTitle));
        this.labelText = ((TextView) viewFinder.internalFindViewById(R.id.textViewDocumentTypeTitle));
        this.hintText = ((TextView) viewFinder.internalFindViewById(R.id.textViewDescriptionTitle));
        this.documentTypeSpinner = ((Spinner) viewFinder
                .internalFindViewById(R.id.spinnerDocumentType));
        this.descriptionInput = ((EditText) viewFinder
                .internalFindViewById(R.id.editTextDescription));
        this.attachButton = ((Button) viewFinder.internalFindViewById(R.id.buttonAttachment));
        this.submitButton = ((Button) viewFinder.internalFindViewById(R.id.buttonSend));
        this.attachmentGrid = ((GridView) viewFinder
                .internalFindViewById(R.id.gridViewAttachment));
        this.noConnectionText = ((TextView) viewFinder
                .internalFindViewById(R.id.textViewNoConnection));
        this.loadingImage = ((ImageView) viewFinder.internalFindViewById(R.id.imagevew));
        this.submitProgressButton = ((CircularProgressButton) viewFinder
                .internalFindViewById(R.id.circularProgressButtonSave));
        this.attachmentLayout = ((LinearLayout) viewFinder
                .internalFindViewById(R.id.layoutButtons));
        // The back view is used only for its click handler and is not stored in a field.
        View view = viewFinder.internalFindViewById(R.id.imageViewBack);
        if (this.loadingImage != null) {
            this.loadingImage
                    .setOnClickListener(new NewDocumentFirstClickListener(this));
        }
        if (view != null) {
            view.setOnClickListener(new NewDocumentSecondClickListener(this));
        }
        if (this.attachButton != null) {
            this.attachButton
                    .setOnClickListener(new NewDocumentBackListener(this));
        }
        if (this.submitButton != null) {
            // SendClickListener calls submitDocument on this activity.
            this.submitButton.setOnClickListener(new SendClickListener(this));
        }
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        // Each overload notifies, so views set by any route still get bound.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View paramView) {
        super.setContentView(paramView);
        this.viewInjector.notifyViewChanged(this);
    }
}
