/*
 * Orders transport drops by time of day, parsing both drop times with a 12-hour pattern on every
 * comparison.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.TransportResultDrop;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

class DateTimeComparator implements Comparator<TransportResultDrop> {

    final TransportFragment fragment;

    DateTimeComparator( TransportFragment transportfragment ) {
        fragment = transportfragment;
    }

    @Override
    public int compare( TransportResultDrop drop, TransportResultDrop otherDrop ) {
        int i;
        try {
            // The AM/PM marker is parsed in the English locale. For example, "09:30 AM" sorts
            // before "01:15 PM".
            i = ( new SimpleDateFormat( "hh:mm a", Locale.US ) ).parse( drop.getDropTime() ).compareTo( ( new SimpleDateFormat( "hh:mm a", Locale.US ) ).parse( otherDrop.getDropTime() ) );
        }
        catch( ParseException parseexception ) {
        	// If either time cannot be parsed, the pair compares as equal, so such a drop gets no
        	// defined place in the order.
        	return 0;
        }
        return i;
    }
}
