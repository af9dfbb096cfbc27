package com.telvifen.parent;

import c.d.a.a.c_2;
import com.telvifen.parent.adapter.AttachmentAdapter3;

/**
 * Replaces the attachment list with the single result. A null result leaves the list and grid
 * unchanged.
 */
final class UpdateListRunnable implements Runnable {

  final NewLeaveActivity fragment;
  final c_2 result;

  UpdateListRunnable(NewLeaveActivity fragment, c_2 result) {
    this.fragment = fragment;
    this.result = result;
  }

  @Override
  public void run() {
    if (result != null) {
      fragment.attachments.clear();
      fragment.attachments.add(result.a());
      if (fragment.attachments.size() > 0) {
        fragment.optionGrid.setAdapter(new AttachmentAdapter3(fragment.context, fragment.attachments));
      }
    }
  }

}
