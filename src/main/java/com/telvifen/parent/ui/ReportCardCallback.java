/*
 * A Gson TypeToken for Collection<ReportCard> that also holds the
 * ExamResultFragment2.SyncReportCardsTask that created it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.ReportCard;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class ReportCardCallback extends TypeToken<Collection<ReportCard>> {
    final ExamResultFragment2.SyncReportCardsTask owner;

    ReportCardCallback(ExamResultFragment2.SyncReportCardsTask owner) {
        // The subclass is what keeps the generic element type available to Gson at run time.
        super();
        this.owner = owner;
    }
}
