/*
 * Opens a detail screen for a tapped row in the messages list. onItemClick takes the notification
 * at the clicked position from the fragment's messages list, compares its type against a fixed set
 * of names ignoring case, and starts the matching detail activity from the fragment's context with
 * the notification id. Eight types also pass the detail id; attendance, other and any unmatched
 * type pass only the notification id, and unmatched types open the generic message detail screen.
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
import com.telvifen.parent.model.Notification;

class NotificationClickListener implements AdapterView.OnItemClickListener {
    final MessagesFragment fragment;

    NotificationClickListener(MessagesFragment messagesFragment) {
        fragment = messagesFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes messages directly, so the adapter's rows must follow that list's order.
        Notification notification = fragment.messages.get(position);
        String messageType = notification.getNotificationType();
        // Concatenating with "" lets the log line print the type even when it is null.
        Log.w("Message Type", "" + messageType);
        // Sets the process-wide static flag to false on every tap, before any screen opens.
        ServiceConfig.debugEnabled = false;

        // Matching ignores case, so "Assignment" or "ASSIGNMENT" both open the assignment screen;
        // a spelling such as "school_event" matches nothing and falls to the generic screen.
        if (messageType.equalsIgnoreCase("assignment")) {
            Intent intent = new Intent(fragment.context, AssignmentDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(intent);
        } else if (messageType.equalsIgnoreCase("achievement")) {
            Intent intent = new Intent(fragment.context, AchievementDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(intent);
        } else if (messageType.equalsIgnoreCase("gallery")) {
            Intent intent = new Intent(fragment.context, GalleryDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(intent);
        } else if (messageType.equalsIgnoreCase("homework")) {
            Intent intent = new Intent(fragment.context, HomeworkDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(intent);
        } else if (messageType.equalsIgnoreCase("consent")) {
            Intent intent = new Intent(fragment.context, ConsentDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(intent);
        } else if (messageType.equalsIgnoreCase("studentleave")) {
            Intent intent = new Intent(fragment.context, StudentLeaveDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(intent);
        } else if (messageType.equalsIgnoreCase("teacherleave")) {
            Intent intent = new Intent(fragment.context, TeacherLeaveDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(intent);
        } else if (messageType.equalsIgnoreCase("schoolevent")) {
            Intent intent = new Intent(fragment.context, EventDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            intent.putExtra("NotificationDetailId", notification.getNotificationDetailId());
            fragment.context.startActivity(intent);
        } else if (messageType.equalsIgnoreCase("attendance")) {
            // Attendance passes only the notification id, with no detail id extra.
            Intent intent = new Intent(fragment.context, AttendanceDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            fragment.context.startActivity(intent);
        } else if (messageType.equalsIgnoreCase("other")) {
            Intent intent = new Intent(fragment.context, OtherDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            fragment.context.startActivity(intent);
        } else {
            // Every type not listed above, including "message" or an empty string, lands here.
            Intent intent = new Intent(fragment.context, MessageDetailActivity_.class);
            intent.putExtra("NotificationId", notification.getNotificationId());
            fragment.context.startActivity(intent);
        }
    }
}
