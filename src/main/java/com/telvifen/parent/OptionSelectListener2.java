package com.telvifen.parent;

import android.view.View;
import android.widget.CheckBox;

import com.telvifen.prkhatiwala.parent.R;

class OptionSelectListener2 implements View.OnClickListener {
    final String optionValue;
    final ConsentDetailActivity adapterHost;
    final CheckBox checkBox;

    OptionSelectListener2(ConsentDetailActivity adapter, String optionValue, CheckBox checkBox) {
        this.adapterHost = adapter;

        this.optionValue = optionValue;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Tapping a selected option deselects it. Tapping an unselected one adds it only while the
        // selection is below the maximum.
        if (this.adapterHost.selectedOptionIds.contains(optionValue)) {
            this.adapterHost.selectedOptionIds.remove(optionValue);
            checkBox.setChecked(false);
        } else {
            // getMaxOptions() must parse as an integer or parseInt throws. With a maximum of 2 and
            // two chosen, a third tap is refused, its box is unchecked and the limit is shown.
            if (this.adapterHost.selectedOptionIds.size() < Integer.parseInt(this.adapterHost.consent.getMaxOptions()))
            {
                this.adapterHost.selectedOptionIds.add(optionValue);
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
                this.adapterHost.dialogUtility.showMessage(String.format(this.adapterHost.getString(R.string.selectMaxOption), this.adapterHost.consent.getMaxOptions()));
            }
        }
    }
}
