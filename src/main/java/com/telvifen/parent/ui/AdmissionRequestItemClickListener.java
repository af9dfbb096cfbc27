/*
 * Opens the detail screen for a tapped admission request. The position indexes owner.requests, and
 * the request's id is passed to AdmissionRequestDetailActivity_ under the extra
 * "AdmissionRequestId".
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;

import com.telvifen.parent.AdmissionRequestDetailActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.AdmissionRequest;

import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;

class AdmissionRequestItemClickListener implements RecyclerItemClickListener.OnItemClickListener{
    final AdmissionRequestFragment3 owner;

    AdmissionRequestItemClickListener(AdmissionRequestFragment3 Fragment) {
        this.owner = Fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Every tap turns the shared debugEnabled flag off, even when no screen opens.
        ServiceConfig.debugEnabled = false;
        AdmissionRequest admissionRequest = owner.requests.get(position);
        // A request whose id equals the empty string opens nothing.
        if(!admissionRequest.getAdmissionRequestId().equals("")){
            Intent intent = (new Intent(this.owner.context, AdmissionRequestDetailActivity_.class));

            intent.putExtra("AdmissionRequestId", admissionRequest.getAdmissionRequestId());

            this.owner.context.startActivity(intent);

        }
    }
}
