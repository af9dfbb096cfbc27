/*
 * Item click listener for the box list. It reads the tapped entry from the fragment's boxes list
 * and picks a detail activity by the entry's notification type. It then starts that activity with
 * the entry's identifiers. Types are tested top to bottom, ignoring case; the first match wins,
 * and anything unmatched opens the message detail screen.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.telvifen.parent.AchievementDetailActivity_;
import com.telvifen.parent.AssignmentDetailActivity_;
import com.telvifen.parent.AttendanceDetailActivity_;
import com.telvifen.parent.ConsentDetailActivity_;
import com.telvifen.parent.EventDetailActivity_;
import com.telvifen.parent.GalleryDetailActivity_;
import com.telvifen.parent.HomeworkDetailActivity_;
import com.telvifen.parent.MessageDetailActivity_;
import com.telvifen.parent.OtherDetailActivity_;
import com.telvifen.parent.StudentLeaveDetailActivity_;
import com.telvifen.parent.TeacherLeaveDetailActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.MyBox;

class NotificationClickListener2 implements AdapterView.OnItemClickListener{
    final MyBoxFragment fr;
    NotificationClickListener2(MyBoxFragment fr)
    {
        this.fr=fr;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The click position indexes fr.boxes directly, so that list must be in the same order as
        // the adapter's rows.
        MyBox mb = fr.boxes.get(position);
        // The type must be non-null, since every branch below calls equalsIgnoreCase on it.
        String nottype=mb.getNotificationType();
        Log.w("Notification Type",""+nottype);

        // The debug flag is switched off on every tap, before any branch is chosen.
        ServiceConfig.debugEnabled = false;

        // Case-insensitive, so "Assignment" and "ASSIGNMENT" both open the assignment detail
        // screen.
        if(nottype.equalsIgnoreCase("assignment"))
        {
            Intent detailIntent = new Intent(fr.context,
                    AssignmentDetailActivity_.class);
            // The first eight types pass both the notification id and the notification detail id
            // under these extra keys.
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            detailIntent.putExtra("NotificationDetailId", mb.getNotificationDetailId());
            // Each branch starts its activity through fr.context, so the fragment's context must
            // be set when the click arrives.
            fr.context.startActivity(detailIntent);
        }
        else if(nottype.equalsIgnoreCase("achievement"))
        {
            Intent detailIntent = new Intent(fr.context,
                    AchievementDetailActivity_.class);
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            detailIntent.putExtra("NotificationDetailId", mb.getNotificationDetailId());
            fr.context.startActivity(detailIntent);
        }
        else if(nottype.equalsIgnoreCase("gallery"))
        {
            Intent detailIntent = new Intent(fr.context,
                    GalleryDetailActivity_.class);
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            detailIntent.putExtra("NotificationDetailId", mb.getNotificationDetailId());
            fr.context.startActivity(detailIntent);
        }
        else if(nottype.equalsIgnoreCase("homework"))
        {
            Intent detailIntent = new Intent(fr.context,
                    HomeworkDetailActivity_.class);
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            detailIntent.putExtra("NotificationDetailId", mb.getNotificationDetailId());
            fr.context.startActivity(detailIntent);
        }
        else if(nottype.equalsIgnoreCase("consent"))
        {
            Intent detailIntent = new Intent(fr.context,
                    ConsentDetailActivity_.class);
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            detailIntent.putExtra("NotificationDetailId", mb.getNotificationDetailId());
            fr.context.startActivity(detailIntent);
        }
        else if(nottype.equalsIgnoreCase("studentleave"))
        {
            // The leave types need the compact spelling; "student leave" with a space falls
            // through to the message screen.
            Intent detailIntent = new Intent(fr.context,
                    StudentLeaveDetailActivity_.class);
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            detailIntent.putExtra("NotificationDetailId", mb.getNotificationDetailId());
            fr.context.startActivity(detailIntent);
        }
        else if(nottype.equalsIgnoreCase("teacherleave"))
        {
            Intent detailIntent = new Intent(fr.context,
                    TeacherLeaveDetailActivity_.class);
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            detailIntent.putExtra("NotificationDetailId", mb.getNotificationDetailId());
            fr.context.startActivity(detailIntent);
            }
        else if(nottype.equalsIgnoreCase("schoolevent"))
        {
            // "schoolevent" maps to the event detail screen.
            Intent detailIntent = new Intent(fr.context,
                    EventDetailActivity_.class);
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            detailIntent.putExtra("NotificationDetailId", mb.getNotificationDetailId());
            fr.context.startActivity(detailIntent);
        }
        else if(nottype.equalsIgnoreCase("attendance"))
        {
            // Attendance, like "other" below, passes only the notification id, with no detail id
            // extra.
            Intent detailIntent = new Intent(fr.context,
                    AttendanceDetailActivity_.class);
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            fr.context.startActivity(detailIntent);
        }
        else if(nottype.equalsIgnoreCase("other"))
        {
            Intent detailIntent = new Intent(fr.context,
                    OtherDetailActivity_.class);
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            fr.context.startActivity(detailIntent);
        }
        else
        {
            // Fallback for every type not listed above, e.g. "message" or an unknown value; only
            // the notification id is passed.
            Intent detailIntent = new Intent(fr.context,
                    MessageDetailActivity_.class);
            detailIntent.putExtra("NotificationId", mb.getNotificationId());
            fr.context.startActivity(detailIntent);
        }

    }


}
