/*
 * Opens the consent detail screen when a row in the owning ConsentFragment's list is tapped. The
 * tapped position selects a consent, whose id goes to ConsentDetailActivity_ as an intent extra.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telvifen.parent.ConsentDetailActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Consent;

class ConsentItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ConsentFragment owner;

    ConsentItemClickListener(ConsentFragment consentfragment)
    {
        owner = consentfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // ServiceConfig.debugEnabled is a static, process-wide flag, and every consent tap clears
        // it before the detail screen opens.
        ServiceConfig.debugEnabled = false;
        Consent consent = owner.consents.get(i);
        Intent intent = new Intent(owner.context, ConsentDetailActivity_.class);
        intent.putExtra("NotificationId", "0");
        intent.putExtra("NotificationDetailId", consent.getConsentId());
        owner.context.startActivity(intent);
    }
}
