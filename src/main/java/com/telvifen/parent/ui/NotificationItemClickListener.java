/*
 * Opens the detail screen that matches the tapped notification's type. The type string is compared
 * case-insensitively against a fixed chain of codes, and any code not in the chain falls through
 * to the message detail screen. Every screen receives NotificationId. The nine types from
 * assignment to schoolevent also receive NotificationDetailId, while attendance, other, gatepass
 * and the fallback do not. Activities are started from the fragment's context field.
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
import com.telvifen.parent.GatePassDetailActivity_;
import com.telvifen.parent.HomeworkDetailActivity_;
import com.telvifen.parent.MessageDetailActivity_;
import com.telvifen.parent.OtherDetailActivity_;
import com.telvifen.parent.StudentLeaveDetailActivity_;
import com.telvifen.parent.SyllabusDetailActivity_;
import com.telvifen.parent.TeacherLeaveDetailActivity_;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Notification;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final NotificationFragment2 owner;

    NotificationItemClickListener(NotificationFragment2 notificationFragment) {
        this.owner = notificationFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes owner.notifications directly, so the list view's rows must line up one
        // to one with that list, with no header rows before them.
        Notification item = owner.notifications.get(position);
        // The raw type string is used without trimming, so surrounding spaces prevent every match
        // and send the tap to the fallback.
        String notificationTypeCode = item.getNotificationType();

        // Concatenating "" logs a null type as "null", but the first equalsIgnoreCase call below
        // is then made on null and throws NullPointerException.
        Log.w("Notification Type", notificationTypeCode + "");

        // Clears a static ServiceConfig flag on every tap, before any branch is chosen, so it is
        // off whichever screen opens.
        ServiceConfig.debugEnabled = false;

        // Every code in the chain is distinct, so branch order does not affect matching, and the
        // mixed-case "Syllabus" matches just as lower case would.
        if (notificationTypeCode.equalsIgnoreCase("assignment")) {
            Intent intent = new Intent(owner.context, AssignmentDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            intent.putExtra("NotificationDetailId", item.getNotificationDetailId());
            // owner.context must be non-null, because it is used both to build the intent and to
            // start it.
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("achievement")) {
            Intent intent = new Intent(owner.context, AchievementDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            intent.putExtra("NotificationDetailId", item.getNotificationDetailId());
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("gallery")) {
            Intent intent = new Intent(owner.context, GalleryDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            intent.putExtra("NotificationDetailId", item.getNotificationDetailId());
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("homework")) {
            Intent intent = new Intent(owner.context, HomeworkDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            intent.putExtra("NotificationDetailId", item.getNotificationDetailId());
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("Syllabus")) {
            Intent intent = new Intent(owner.context, SyllabusDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            intent.putExtra("NotificationDetailId", item.getNotificationDetailId());
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("consent")) {
            Intent intent = new Intent(owner.context, ConsentDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            intent.putExtra("NotificationDetailId", item.getNotificationDetailId());
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("studentleave")) {
            Intent intent = new Intent(owner.context, StudentLeaveDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            intent.putExtra("NotificationDetailId", item.getNotificationDetailId());
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("teacherleave")) {
            Intent intent = new Intent(owner.context, TeacherLeaveDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            intent.putExtra("NotificationDetailId", item.getNotificationDetailId());
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("schoolevent")) {
            Intent intent = new Intent(owner.context, EventDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            intent.putExtra("NotificationDetailId", item.getNotificationDetailId());
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("attendance")) {
            // From here on, only NotificationId is passed; these screens are started without a
            // detail id.
            Intent intent = new Intent(owner.context, AttendanceDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("other")) {
            Intent intent = new Intent(owner.context, OtherDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            owner.context.startActivity(intent);
        } else if (notificationTypeCode.equalsIgnoreCase("gatepass")) {
            Intent intent = new Intent(owner.context, GatePassDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            owner.context.startActivity(intent);
        } else {
            // Any other type, including unknown ones, opens the message detail screen rather than
            // being ignored.
            Intent intent = new Intent(owner.context, MessageDetailActivity_.class);
            intent.putExtra("NotificationId", item.getNotificationId());
            owner.context.startActivity(intent);
        }
    }
}
