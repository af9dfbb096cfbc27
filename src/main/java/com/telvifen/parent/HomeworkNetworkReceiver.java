/*
 * Broadcast receiver that HomeworkDetailActivity registers for networkChangeDetail; on each
 * broadcast it checks connectivity with the received context and shows the offline text only when
 * disconnected.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class HomeworkNetworkReceiver extends BroadcastReceiver {

    final HomeworkDetailActivity homework;

    HomeworkNetworkReceiver(HomeworkDetailActivity act) {
        homework = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (homework.networkStatus.isConnected(context)) {
            homework.offlineText.setVisibility(View.GONE);
        } else {
            homework.offlineText.setVisibility(View.VISIBLE);
        }
    }

}
