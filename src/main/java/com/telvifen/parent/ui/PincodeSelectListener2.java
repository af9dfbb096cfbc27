/*
 * Handles a tap on a pincode suggestion in AdmissionRequestFragment. It sets isRefreshEnabled and
 * copies the item's pincode, city and state into the fragment's inputs. It also stores the item's
 * PincodeId in countryId, StateId in stateId and CityId in cityId.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class PincodeSelectListener2
    implements android.widget.AdapterView.OnItemClickListener
{

    final AdmissionRequestFragment fragment;
    final AdmissionRequestFragment.PincodeAutoCompleteAdapter adapterItem;

    PincodeSelectListener2(AdmissionRequestFragment admissionrequestfragment, AdmissionRequestFragment.PincodeAutoCompleteAdapter pincodeautocompleteadapter)
    {
        fragment = admissionrequestfragment;
        adapterItem = pincodeautocompleteadapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int pos, long id)
    {
        fragment.isRefreshEnabled = true;
        fragment.pincodeInput.setText(adapterItem.getItem(pos).Pincode);
        fragment.cityInput.setText(adapterItem.getItem(pos).City);
        fragment.stateInput.setText(adapterItem.getItem(pos).State);
        fragment.countryId = adapterItem.getItem(pos).PincodeId;
        fragment.stateId = adapterItem.getItem(pos).StateId;
        fragment.cityId = adapterItem.getItem(pos).CityId;
    }
}
