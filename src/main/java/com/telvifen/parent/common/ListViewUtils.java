/*
 * Sizes a ListView to show all its rows without scrolling. It builds and measures every adapter
 * row, adds the divider heights between rows and sets the total as the layout height; three 40 px
 * rows with 2 px dividers give 124. With a null adapter the height is left as it is.
 */
package com.telvifen.parent.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    public static void adjustListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) return;

        int totalHeight = 0;
        int i = 0;

        for (i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Zero specs mean unspecified, so each row measures at its natural height.
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        // listView.getDividerHeight() returns the height of
        // divider between each item in the list

        listView.setLayoutParams(params);
    }
}
