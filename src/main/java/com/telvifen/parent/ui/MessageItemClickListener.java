/*
 * Opens MessageToSchoolDetailActivity_ when a row in the fragment's message list is tapped,
 * passing that message's ParentQueryId as an intent extra. The position must be a valid index into
 * the owner's messages list.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;

import com.telvifen.parent.MessageToSchoolDetailActivity_;
import com.telvifen.parent.model.MessageToSchool;
import com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener;

class MessageItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
   final MessageToSchoolFragment owner;

   MessageItemClickListener(MessageToSchoolFragment fragment) {
      this.owner = fragment;
   }

   public void onItemClick(View view, int position) {
      MessageToSchool message = (MessageToSchool)this.owner.messages.get(position);
      // Only messages with a non-empty token open the detail screen. getToken must return a
      // non-null value here, since equals is called on it.
      if (!message.getToken().equals("")) {
         Intent intent = new Intent(this.owner.getActivity(), MessageToSchoolDetailActivity_.class);
         intent.putExtra("ParentQueryId", message.getParentQueryId());
         this.owner.startActivity(intent);
      }

   }
}
