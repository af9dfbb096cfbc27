package com.telvifen.parent.ui;

import com.telvifen.parent.model.TransportResultPickup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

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
            // The marker text follows the default locale.
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
            int result = format.parse(first.getPickTime()).compareTo(new SimpleDateFormat("hh:mm a").parse(second.getPickTime()));
            return result;
        }
        catch (ParseException e)
        {
            // A time that cannot be parsed compares equal to the other time.
            return 0;
        }
    }
}
