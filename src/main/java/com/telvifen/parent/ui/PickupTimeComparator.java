package com.telvifen.parent.ui;

import com.telvifen.parent.model.TransportResultPickup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

class PickupTimeComparator implements Comparator<TransportResultPickup> {
    final TransportFragment owner;

    PickupTimeComparator(TransportFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public int compare(TransportResultPickup first, TransportResultPickup second)
    {
        try
        {
            // Parses 12-hour times with an AM/PM marker, so "07:30 AM" sorts before "01:15 PM".
            // The marker text is read in the English locale.
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
            int result = format.parse(first.getPickTime()).compareTo(new SimpleDateFormat("hh:mm a", Locale.US).parse(second.getPickTime()));
            return result;
        }
        catch (ParseException e)
        {
            // A time that cannot be parsed compares equal to the other time.
            return 0;
        }
    }
}
