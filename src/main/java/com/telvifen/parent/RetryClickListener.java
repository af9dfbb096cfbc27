package com.telvifen.parent;

import android.content.DialogInterface;

import c.d.a.a.h;

/**
 * The same code, 294, is stored on the activity and passed to h, so the two stay equal.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {

  final NewLeaveActivity fragment;

  RetryClickListener(NewLeaveActivity fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    fragment.pickerRequestCode = 294;
    fragment.imageChooserManager = new h(fragment, 294, true);
    fragment.imageChooserManager.a(fragment);
    try {
      // If this throws, selectedAttachmentUrl keeps its earlier value.
      fragment.selectedAttachmentUrl = fragment.imageChooserManager.c();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
