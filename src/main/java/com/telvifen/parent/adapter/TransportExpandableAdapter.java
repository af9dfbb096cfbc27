/*
 * Feeds an ExpandableListView with one group per Transport and one child per stop, in either
 * pickup or drop mode fixed at construction. The mode picks the ordered point list
 * (getPointsOrdering or getPointsOrderingDrop), the point-to-time map (getHashMapPickup or
 * getHashMapDrop) and the vehicleNumbers keys read: "ComingVehicleNumber" and "ComingPickupPoint"
 * for pickup, "GoingVehicleNumber" and "GoingDropPoint" for drop. A group whose vehicle number
 * matches, and a child whose point name matches, get the current_vehicle colour; others get a
 * neutral one. Row views are reused through holders stored in each view's tag.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.Transport;
import com.telvifen.parent.model.TransportResultDrop;
import com.telvifen.parent.model.TransportResultPickup;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransportExpandableAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    List<Transport> transports;

    FontManager fonts;
    /**
     * An already resolved colour value, not a resource id, since it goes straight to
     * setBackgroundColor on the first child's header strip.
     */
    int headerColor;
    ArrayList<String> pointNames;
    /**
     * Chosen once in the constructor; every mode-dependent method branches on it.
     */
    private boolean pickupMode;
    /**
     * Must hold the two keys for the current mode. A missing point key makes get return null and
     * the equalsIgnoreCase call in getChildView throw; a missing vehicle key only leaves every
     * header grey.
     */
    private HashMap<String, String> vehicleNumbers;

    public TransportExpandableAdapter(Activity activity, List<Transport> transports, int headerColor, HashMap<String, String> vehicleNumbers, boolean pickupMode) {
        this.activity = activity;
        this.headerColor = headerColor;
        this.pointNames = pointNames;
        this.transports = transports;
        this.fonts = new FontManager(activity);
        this.vehicleNumbers = vehicleNumbers;
        this.pickupMode = pickupMode;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (see getGroupId and getChildId), so they are not stable across
        // data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        Transport transportListItem = (Transport) getGroup(groupPosition);
        LayoutInflater li = LayoutInflater.from(activity);
        // A holder is inflated and cached only for a fresh view; a recycled one already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = li.inflate(R.layout.listitem_transport_parent, parent, false);

            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // equals is exact and case-sensitive here, unlike the case-insensitive point match in
        // getChildView.
        if (pickupMode) {
            if (transportListItem.getVehicleNumber().equals(vehicleNumbers.get("ComingVehicleNumber"))) {
                groupViewHolder.headerLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.current_vehicle));
            } else {
                groupViewHolder.headerLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, android.R.color.darker_gray));
            }
        } else {
            if (transportListItem.getVehicleNumber().equals(vehicleNumbers.get("GoingVehicleNumber"))) {
                groupViewHolder.headerLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.current_vehicle));
            } else {
                groupViewHolder.headerLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, android.R.color.darker_gray));
            }
        }

        groupViewHolder.busNumber.setTypeface(fonts.getBoldFont());
        groupViewHolder.routeName.setTypeface(fonts.getBoldFont());

        // Shown as the vehicle number, a hyphen, then the vehicle type.
        groupViewHolder.busNumber.setText(transportListItem.getVehicleNumber() + "-" + transportListItem.getVehicleType());
        // The subtitle is the route's endpoint for the mode: the first pickup point or the last
        // drop point, falling back to getRoute when the list is null. With four drop points, the
        // name at index 3 is shown. A non-null empty list throws IndexOutOfBoundsException.
        if (pickupMode) {
            if (transports.get(groupPosition).getPointsOrdering() == null) {
                groupViewHolder.routeName.setText(transportListItem.getRoute());
            } else {
                groupViewHolder.routeName.setText(transports.get(groupPosition).getPointsOrdering().get(0).getPointName());
            }
        } else {
            if (transports.get(groupPosition).getPointsOrderingDrop() == null) {
                groupViewHolder.routeName.setText(transportListItem.getRoute());
            } else {
                groupViewHolder.routeName.setText(transports.get(groupPosition).getPointsOrderingDrop().get(transports.get(groupPosition).getPointsOrderingDrop().size() - 1).getPointName());
            }
        }
        // The icon shows minus when expanded and plus when collapsed.
        if (isExpanded) {
            groupViewHolder.plusIcon.setImageResource(R.drawable.ic_minus);
        } else {
            groupViewHolder.plusIcon.setImageResource(R.drawable.ic_plus);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        Transport transport = transports.get(groupPosition);
        LayoutInflater li = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = li.inflate(R.layout.listitem_transport_child, parent, false);

            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Only the first child shows the column header strip, tinted with headerColor; later
        // children hide it so recycled views do not keep it.
        if (childPosition == 0) {
            childViewHolder.topLayout.setVisibility(View.VISIBLE);
            childViewHolder.topLayout.setBackgroundColor(headerColor);
            childViewHolder.pointTitle.setTypeface(fonts.getBoldFont());
            childViewHolder.pickupTimeTitle.setTypeface(fonts.getBoldFont());
            childViewHolder.dropTimeTitle.setTypeface(fonts.getBoldFont());
            // The same title view is relabelled, so in drop mode it reads as the drop time
            // heading.
            if (pickupMode) {
                childViewHolder.pickupTimeTitle.setText(activity.getString(R.string.pickuptime));
            } else {
                childViewHolder.pickupTimeTitle.setText(activity.getString(R.string.droptime));
            }
        } else {
            childViewHolder.topLayout.setVisibility(View.GONE);
        }
        // The cast gives the list's element type for each mode; the point name is the key for both
        // the time lookup and the highlight.
        String pointName = null;
        if (pickupMode) {
            pointName = ((TransportResultPickup) transport.getPointsOrdering().get(childPosition)).getPointName();
        } else {
            pointName = ((TransportResultDrop) transport.getPointsOrderingDrop().get(childPosition)).getPointName();
        }
        childViewHolder.pointName.setText(pointName);

        // Times are looked up by point name, so two stops with the same name show the same time; a
        // name absent from the map shows "-".
        if (pickupMode) {
            if (transport.getHashMapPickup().containsKey(pointName)) {
                childViewHolder.pickupTime.setText(transport.getHashMapPickup().get(pointName));
            } else {
                childViewHolder.pickupTime.setText("-");
            }
            // Highlights the stop whose name equals the coming pickup point, ignoring case.
            if (vehicleNumbers.get("ComingPickupPoint").equalsIgnoreCase(((TransportResultPickup) transport.getPointsOrdering().get(childPosition)).getPointName())) {
                childViewHolder.pointsLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.current_vehicle));
            } else {
                childViewHolder.pointsLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.colorHeader));
            }

        }else {
            // Drop times go into the same pickupTime view; dropTime's text is never set here.
            if (transport.getHashMapDrop().containsKey(pointName)) {
                childViewHolder.pickupTime.setText(transport.getHashMapDrop().get(pointName));
            } else {
                childViewHolder.pickupTime.setText("-");
            }
            // The same highlight rule applies against the going drop point.
            if (vehicleNumbers.get("GoingDropPoint").equalsIgnoreCase(((TransportResultDrop) transport.getPointsOrderingDrop().get(childPosition)).getPointName())) {
                childViewHolder.pointsLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.current_vehicle));
            } else {
                childViewHolder.pointsLayout.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.colorHeader));
            }
        }

        // Typefaces are set on every bind.
        childViewHolder.pointName.setTypeface(fonts.getDefaultFont());
        childViewHolder.pickupTime.setTypeface(fonts.getDefaultFont());
        childViewHolder.dropTime.setTypeface(fonts.getDefaultFont());
        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position doubles as the id, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come from the same ordered lists that getChildView indexes, so positions match;
        // the list must not be null for any group in the current mode.
        if (pickupMode) {
            return transports.get(groupPosition).getPointsOrdering().size();
        } else {
            return transports.get(groupPosition).getPointsOrderingDrop().size();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads getResultPickup or getResultDrop, not the ordering lists used for counts and
        // views, so childPosition indexes these lists directly.
        if (pickupMode) {
            return transports.get(groupPosition).getResultPickup().get(childPosition);
        } else {
            return transports.get(groupPosition).getResultDrop().get(childPosition);
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return transports.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // transports must not be null; each element becomes one group.
        return transports.size();
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Every child can be tapped and selected.
        return true;
    }


    /**
     * Header views for a group row, kept in the row's tag.
     */
    private class GroupViewHolder {
        LinearLayout headerLayout;
        TextView routeName, busNumber;
        ImageView plusIcon;

        public GroupViewHolder(View v) {
            headerLayout = (LinearLayout) v.findViewById(R.id.ll_header);
            routeName = (TextView) v.findViewById(R.id.textViewRouteName);
            busNumber = (TextView) v.findViewById(R.id.textViewTransportBusNo);
            plusIcon = (ImageView) v.findViewById(R.id.imagePlus);
        }
    }

    /**
     * Child row views: the header strip and titles, plus the per-stop name and times.
     */
    private class ChildViewHolder {
        LinearLayout topLayout, pointsLayout;
        TextView pointTitle, pickupTimeTitle, dropTimeTitle;
        TextView pointName, pickupTime, dropTime;

        public ChildViewHolder(View v) {
            topLayout = (LinearLayout) v.findViewById(R.id.layoutTop);
            pointsLayout = (LinearLayout) v.findViewById(R.id.ll_points);
            pointTitle = (TextView) v.findViewById(R.id.textViewTransportPointTitle);
            pickupTimeTitle = (TextView) v.findViewById(R.id.textViewTransportPickupTimeTitle);
            dropTimeTitle = (TextView) v.findViewById(R.id.textViewTransportDropTimeTitle);
            pointName = (TextView) v.findViewById(R.id.textViewTransportPoint);
            pickupTime = (TextView) v.findViewById(R.id.textViewTransportPickupTime);
            dropTime = (TextView) v.findViewById(R.id.textViewTransportDropTime);
        }
    }
}
