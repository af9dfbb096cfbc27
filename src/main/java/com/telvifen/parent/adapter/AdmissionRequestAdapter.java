/*
 * Binds a list of AdmissionRequest objects to RecyclerView rows inflated from
 * listitem_admission_request. onCreateViewHolder inflates a row, caches its child views in an
 * AdmissionViewHolder and gives it a ChoiceListener built with this adapter. onBindViewHolder then
 * fills every field for one position: names, class, raw status, a reformatted request time, the
 * unread marker, a status icon with its label, and fonts. All rows share the activity, the
 * FontManager and the caller-supplied background color held in the fields.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.AdmissionRequest;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdmissionRequestAdapter extends RecyclerView.Adapter<AdmissionRequestAdapter.AdmissionViewHolder> {
    /**
     * Color resource ids, not resolved colors; ContextCompat.getColor would be needed to turn one
     * into a color value.
     */
    int[] colors;
    private List<AdmissionRequest> requests;
    FontManager fontHelper;
    Activity activity;
    /**
     * An already-resolved color value, passed straight to setBackgroundColor on the unread marker,
     * so callers must pass a color int rather than a resource id.
     */
    int backgroundColor;
    View selectedView;

    /**
     * The list is kept as the same reference the caller passed, so the caller's later edits to it
     * are what the adapter reads on the next bind.
     */
    public AdmissionRequestAdapter(Activity activity, List<AdmissionRequest> requests, int backgroundColor) {
        this.requests = requests;
        this.fontHelper = new FontManager(activity);
        this.activity = activity;
        this.backgroundColor = backgroundColor;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public AdmissionRequestAdapter.AdmissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_admission_request, parent, false);
        AdmissionViewHolder vh = new AdmissionViewHolder(v);
        vh.itemView.setClickable(true);
        // The listener is attached once per holder when it is created, not on each bind, so it
        // keeps working as the holder is recycled across positions.
        vh.itemView.setOnClickListener(new ChoiceListener(this));
        return vh;
    }

    @Override
    public void onBindViewHolder(AdmissionRequestAdapter.AdmissionViewHolder holder, final int position) {
        // An empty request id selects the three-part names, e.g. "A", "B", "C" gives "A B C"; an
        // empty middle name leaves two spaces. The same empty-id test later picks the offline
        // status.
        if (requests.get(position).getAdmissionRequestId().equals("")) {
            holder.parentNameDetail.setText(requests.get(position).getParentName() + " " + requests.get(position).getParentMiddleName() + " " + requests.get(position).getParentLastName());
            holder.studentNameDetail.setText(requests.get(position).getStudentName() + " " + requests.get(position).getStudentMiddleName() + " " + requests.get(position).getStudentLastName());
        } else {
            // Prefixing "" makes a null first name show as the text "null" instead of throwing.
            holder.parentNameDetail.setText("" + requests.get(position).getParentName());
            holder.studentNameDetail.setText("" + requests.get(position).getStudentName());
        }

        holder.classDetail.setText("" + requests.get(position).getClassName());
        holder.statusDetail.setText("" + requests.get(position).getStatus());
        // Parses a 24-hour stored time and shows it in 12-hour form, e.g. a stored time of
        // 14:05:00 comes out as 02:05 PM after the day, month and year. Both formatters are built
        // again on every bind.
        SimpleDateFormat inputParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat outputParser = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        Date parsed;
        // On a ParseException the failure is logged, and requestedOnDetail shows the unparsed
        // request time.
        try {
            parsed = inputParser.parse(requests.get(position).getRequestOn());
            holder.requestedOnDetail.setText(outputParser.format(parsed));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.requestedOnDetail.setText("" + requests.get(position).getRequestOn());
        }

        // Only the exact string "0" shows the unread marker; any other value hides it. A null
        // isSelfRead would throw here.
        if (requests.get(position).getIsSelfRead().equals("0")) {
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
        // The marker color is set on every bind, whether or not the marker is visible.
        holder.unreadView.setBackgroundColor(backgroundColor);
        // Checked in order: an empty request id means offline, whatever the status. Otherwise
        // pending, follow up or inquiry give the pending look, and confirm, shortlist or pay fees
        // for admission give the approved look, all case-insensitive. Every other status, unknown
        // ones included, falls to rejected; for example "CONFIRM" shows approved and "Closed"
        // shows rejected.
        if (requests.get(position).getAdmissionRequestId().equals("")) {
            holder.statusImage.setImageResource(R.drawable.ic_student_offline);
            holder.statusText.setText(activity.getString(R.string.leaveOffline));
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.leaveOffline));
        } else if ((requests.get(position).getStatus().equalsIgnoreCase("pending")) || (requests.get(position).getStatus().equalsIgnoreCase("Follow Up")) || (requests.get(position).getStatus().equalsIgnoreCase("Inquiry"))) {
            holder.statusImage.setImageResource(R.drawable.ic_leave_pending);
            holder.statusText.setText(activity.getString(R.string.leavePending));
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.leavePending));

        } else if ((requests.get(position).getStatus().equalsIgnoreCase("Confirm")) || (requests.get(position).getStatus().equalsIgnoreCase("ShortList")) || (requests.get(position).getStatus().equalsIgnoreCase("PayFees For Admission"))) {
            holder.statusImage.setImageResource(R.drawable.ic_leave_approve);
            holder.statusText.setText(activity.getString(R.string.leaveApproved));
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.leaveApproved));

        } else {
            holder.statusImage.setImageResource(R.drawable.ic_leave_reject);
            holder.statusText.setText(activity.getString(R.string.leaveRejected));
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.leaveRejected));
        }
        // Fonts are set again on each bind because holders are reused. Titles and separators use
        // the default font, and the detail values are bold.
        holder.parentNameTitle.setTypeface(fontHelper.getDefaultFont());
        holder.parentNameSeparator.setTypeface(fontHelper.getDefaultFont());
        holder.parentNameDetail.setTypeface(fontHelper.getBoldFont());

        holder.studentNameTitle.setTypeface(fontHelper.getDefaultFont());
        holder.studentNameSeparator.setTypeface(fontHelper.getDefaultFont());
        holder.studentNameDetail.setTypeface(fontHelper.getBoldFont());

        holder.classTitle.setTypeface(fontHelper.getDefaultFont());
        holder.classSeparator.setTypeface(fontHelper.getDefaultFont());
        holder.classDetail.setTypeface(fontHelper.getBoldFont());

        holder.statusTitle.setTypeface(fontHelper.getDefaultFont());
        holder.statusSeparator.setTypeface(fontHelper.getDefaultFont());
        holder.statusDetail.setTypeface(fontHelper.getBoldFont());

        holder.requestedOnTitle.setTypeface(fontHelper.getDefaultFont());
        holder.requestedOnSeparator.setTypeface(fontHelper.getDefaultFont());
        holder.requestedOnDetail.setTypeface(fontHelper.getBoldFont());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called on it.
        return (requests != null) ? requests.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row so that binds do not repeat findViewById.
     */
    public class AdmissionViewHolder extends RecyclerView.ViewHolder {

        TextView parentNameTitle;
        TextView parentNameSeparator;
        TextView parentNameDetail;

        TextView studentNameTitle;
        TextView studentNameSeparator;
        TextView studentNameDetail;

        TextView classTitle;
        TextView classSeparator;
        TextView classDetail;

        TextView statusTitle;
        TextView statusSeparator;
        TextView statusDetail;

        TextView requestedOnTitle;
        TextView requestedOnSeparator;
        TextView requestedOnDetail;

        ImageView statusImage;
        TextView statusText;
        View unreadView;

        public AdmissionViewHolder(View itemView) {
            super(itemView);

            parentNameTitle = (TextView) itemView.findViewById(R.id.textViewParentNameTitle);
            parentNameSeparator = (TextView) itemView.findViewById(R.id.textViewParentNameSeperator);
            parentNameDetail = (TextView) itemView.findViewById(R.id.textViewParentNameDetail);

            studentNameTitle = (TextView) itemView.findViewById(R.id.textViewStudentNameTitle);
            studentNameSeparator = (TextView) itemView.findViewById(R.id.textViewStudentNameSeperator);
            studentNameDetail = (TextView) itemView.findViewById(R.id.textViewStudentNameDetail);

            classTitle = (TextView) itemView.findViewById(R.id.textViewClassTitle);
            classSeparator = (TextView) itemView.findViewById(R.id.textViewClassSeperator);
            classDetail = (TextView) itemView.findViewById(R.id.textViewClassDetail);

            statusTitle = (TextView) itemView.findViewById(R.id.textViewStatusTitle);
            statusSeparator = (TextView) itemView.findViewById(R.id.textViewStatusSeperator);
            statusDetail = (TextView) itemView.findViewById(R.id.textViewStatusDetail);


            requestedOnTitle = (TextView) itemView.findViewById(R.id.textViewRequestedOnTitle);
            requestedOnSeparator = (TextView) itemView.findViewById(R.id.textViewRequestedOnSeperator);
            requestedOnDetail = (TextView) itemView.findViewById(R.id.textViewRequestedOnDetail);


            statusImage = (ImageView) itemView.findViewById(R.id.imageViewStatus);
            statusText = (TextView) itemView.findViewById(R.id.textViewStatus);
            unreadView = (View) itemView.findViewById(R.id.viewUnread);
        }
    }
}
