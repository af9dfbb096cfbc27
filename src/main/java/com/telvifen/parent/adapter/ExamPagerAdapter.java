/*
 * Pages through exams in a ViewPager, filling three fixed slots of one layout per page with exam p
 * and, when they exist, exams p+1 and p+2, so neighbouring pages overlap. Each filled slot gets
 * the exam name, a reformatted result date and a list of per-subject results. That list is drawn
 * by the inner ExamMarkAdapter (grades) when marksOnly is true, or by ExamScoreAdapter (numeric
 * marks) otherwise. Both inner classes are non-static and read the outer fonts field, so they are
 * created through an ExamPagerAdapter instance. Whichever slot holds the list's final exam is
 * tinted with backgroundColor.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.common.ListViewUtils;
import com.telvifen.parent.model.Exam;
import com.telvifen.parent.model.ExamResult;
import com.telvifen.prkhatiwala.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ExamPagerAdapter extends PagerAdapter {

    Activity activity;
    DialogHelper dataStore;
    ArrayList<Exam> exams = new ArrayList<Exam>();
    LayoutInflater inflater;
    FontManager fonts;
    /**
     * Colour value applied to all three date labels of every page.
     */
    int textColor;
    /**
     * Colour value for the results list of whichever slot holds the last exam.
     */
    int backgroundColor;
    /**
     * Unboxed on every instantiateItem call, so a null here throws a NullPointerException there.
     */
    Boolean marksOnly;

    public ExamPagerAdapter(Activity activity,
                            ArrayList<Exam> exams,
                            Boolean marksOnly,
                            int textColor, int backgroundColor) {

        this.activity = activity;
        this.exams = exams;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataStore = new DialogHelper(activity);
        fonts = new FontManager(activity);
        this.marksOnly = marksOnly;
    }

    // Each page shows up to three consecutive exams
    @Override
    public int getCount() {
        // Pages are one fewer than the exams so the last page still starts with two exams: with 4
        // exams there are 3 pages, page 0 showing exams 0 to 2, page 1 exams 1 to 3 and page 2
        // exams 2 and 3 with the third slot empty. With 0 or 1 exams the count equals the size.
        return (exams.size() > 1) ? exams.size() - 1 : exams.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough;
        // the cast requires the layout's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly before it is
        // returned.
        View itemView = inflater.inflate(R.layout.listitem_exam_result, container, false);

        TextView textViewSubject = (TextView) itemView.findViewById(R.id.textViewSubject);
        TextView textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
        ListView listViewResult = (ListView) itemView.findViewById(R.id.listViewResult);

        TextView textViewSubject1 = (TextView) itemView.findViewById(R.id.textViewSubject1);
        TextView textViewDate1 = (TextView) itemView.findViewById(R.id.textViewDate1);
        ListView listViewResult1 = (ListView) itemView.findViewById(R.id.listViewResult1);

        TextView textViewSubject2 = (TextView) itemView.findViewById(R.id.textViewSubject2);
        TextView textViewDate2 = (TextView) itemView.findViewById(R.id.textViewDate2);
        ListView listViewResult2 = (ListView) itemView.findViewById(R.id.listViewResult2);

        // Fonts and date colours go on all three slots before knowing which are filled; unfilled
        // slots keep the layout's own text.
        textViewSubject.setTypeface(fonts.getCalibriBold());
        textViewDate.setTypeface(fonts.getCalibri());
        textViewSubject1.setTypeface(fonts.getCalibriBold());
        textViewDate1.setTypeface(fonts.getCalibri());
        textViewSubject2.setTypeface(fonts.getCalibriBold());
        textViewDate2.setTypeface(fonts.getCalibri());

        textViewDate.setTextColor(textColor);
        textViewDate1.setTextColor(textColor);
        textViewDate2.setTextColor(textColor);

        // position never exceeds getCount() - 1, which is at most size - 1, so this index is
        // always valid.
        Exam exam = exams.get(position);

        textViewSubject.setText(exam.getExamName());

        // Result dates are parsed as yyyy-MM-dd and shown as dd MMM yy; Locale.US keeps the month
        // abbreviation in English whatever the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM yy", Locale.US);
        try {

            // An empty date leaves the label's layout text; an unparseable one is logged and
            // likewise leaves it unchanged.
            if (!exam.getResultDate().equalsIgnoreCase("")) {
                textViewDate.setText(simpleDateFormat1.format(simpleDateFormat.parse(exam.getResultDate())));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (marksOnly) {
            listViewResult.setAdapter(new ExamMarkAdapter(activity, exam.getResult()));
        } else {
            listViewResult.setAdapter(new ExamScoreAdapter(activity, exam.getResult()));
        }

        ListViewUtils.adjustListViewHeight(listViewResult);

        // With two or more exams, position is at most size - 2, so the first slot never holds the
        // last exam; it is tinted only when there is a single exam.
        if (exams.size() == 1) {
            listViewResult.setBackgroundColor(backgroundColor);
        }

        // The second slot is filled only when exam p+1 exists: with 4 exams, pages 0, 1 and 2 all
        // fill it, while with 1 exam page 0 leaves it empty.
        if (position <= exams.size() - 2) {
            exam = exams.get(position + 1);

            textViewSubject1.setText(exam.getExamName());

            try {
                if (!exam.getResultDate().equalsIgnoreCase("")) {
                    textViewDate1.setText(simpleDateFormat1.format(simpleDateFormat.parse(exam.getResultDate())));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (marksOnly) {
                listViewResult1.setAdapter(new ExamMarkAdapter(activity, exam.getResult()));
            } else {
                listViewResult1.setAdapter(new ExamScoreAdapter(activity, exam.getResult()));
            }

            ListViewUtils.adjustListViewHeight(listViewResult1);


            // Exam p+1 is the last one exactly on the final page, so only there does this slot get
            // backgroundColor; elsewhere it is set to white.
            if (position == exams.size() - 2) {
                listViewResult1.setBackgroundColor(backgroundColor);
            } else {
                listViewResult1.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.colorWhite));
            }
        }

        // The third slot needs exam p+2: with 4 exams pages 0 and 1 fill it and page 2 leaves it
        // empty.
        if (position <= exams.size() - 3) {
            exam = exams.get(position + 2);

            textViewSubject2.setText(exam.getExamName());

            try {
                if (!exam.getResultDate().equalsIgnoreCase("")) {
                    textViewDate2.setText(simpleDateFormat1.format(simpleDateFormat.parse(exam.getResultDate())));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (marksOnly) {
                listViewResult2.setAdapter(new ExamMarkAdapter(activity, exam.getResult()));
            } else {
                listViewResult2.setAdapter(new ExamScoreAdapter(activity, exam.getResult()));
            }
            ListViewUtils.adjustListViewHeight(listViewResult2);

            // Exam p+2 is the last one on the page before the final page, so only there is this
            // slot tinted.
            if (position == exams.size() - 3) {
                listViewResult2.setBackgroundColor(backgroundColor);
            } else {
                listViewResult2.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.colorWhite));
            }
        }

        // The page must be added to the container here; the returned view is the key later given
        // to isViewFromObject and destroyItem.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so removing it undoes the addView done in
        // instantiateItem.
        container.removeView((LinearLayout) object);
    }


    /**
     * Rows show each subject's own marks over the whole-number total, with average and maximum
     * marks beside them; recycled rows keep their views in a ScoreViewHolder stored as the row's
     * tag.
     */
    public class ExamScoreAdapter extends BaseAdapter {
        Activity context;
        ArrayList<ExamResult> results;
        LayoutInflater inflater = null;

        public ExamScoreAdapter(Activity activity, ArrayList<ExamResult> results) {
            context = activity;
            this.results = results;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the result; callers needing the data read results
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ScoreViewHolder holder;

            // Views are looked up and fonts set only when a new row is inflated; a recycled row
            // already carries both through its tag.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.listitem_exam_result_mark, null);

                holder = new ScoreViewHolder();

                holder.ownMark = (TextView) vi.findViewById(R.id.textViewOwnMark);
                holder.minMark = (TextView) vi.findViewById(R.id.textViewMinMark);
                holder.avgMark = (TextView) vi.findViewById(R.id.textViewAvgMark);
                holder.maxMark = (TextView) vi.findViewById(R.id.textViewMaxMark);

                holder.hyphen1 = (TextView) vi.findViewById(R.id.textViewHyphen1);
                holder.hyphen2 = (TextView) vi.findViewById(R.id.textViewHyphen2);

                holder.ownMark.setTypeface(fonts.getCalibri());
                holder.avgMark.setTypeface(fonts.getCalibri());
                holder.maxMark.setTypeface(fonts.getCalibri());
                holder.hyphen2.setTypeface(fonts.getCalibri());

                vi.setTag(holder);
            } else {
                holder = (ScoreViewHolder) vi.getTag();
            }

            // Total marks without the decimal part
            String total = "";
            try {
                // The total's text is split on a literal dot and only the whole part kept: own
                // marks "45" with total "100.00" show "45/100", and a total of "80" shows "45/80".
                // If reading the total throws, total stays empty and the row shows "45/".
                String[] strArr = results.get(position).getTotalMarks().toString().split("\\.");
                if (strArr.length > 0) {
                    total = strArr[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.ownMark.setText(results.get(position).getOwnMarks() + "/" + total);
            holder.avgMark.setText(results.get(position).getAvgMark());
            holder.maxMark.setText(results.get(position).getMaxMark());

            // With no own marks the row shows just "-" and hides the average, maximum and second
            // hyphen; the else branch restores them because a recycled row may have been hidden
            // for an earlier result.
            if (results.get(position).getOwnMarks().equals("")) {
                holder.avgMark.setVisibility(View.GONE);
                holder.maxMark.setVisibility(View.GONE);
                holder.hyphen2.setVisibility(View.GONE);

                holder.ownMark.setText("-");
            } else {
                holder.avgMark.setVisibility(View.VISIBLE);
                holder.maxMark.setVisibility(View.VISIBLE);
                holder.hyphen2.setVisibility(View.VISIBLE);
            }
            return vi;
        }

        public class ScoreViewHolder {
            TextView ownMark, minMark, avgMark, maxMark, hyphen1, hyphen2;
        }
    }

    /**
     * Same row layout and recycling as ExamScoreAdapter, but the three columns show own, average
     * and maximum grades instead of marks.
     */
    public class ExamMarkAdapter extends BaseAdapter {
        Activity context;
        ArrayList<ExamResult> results;
        LayoutInflater inflater = null;

        public ExamMarkAdapter(Activity activity, ArrayList<ExamResult> results) {
            context = activity;
            this.results = results;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            MarkViewHolder holder;

            if (convertView == null) {
                vi = inflater.inflate(R.layout.listitem_exam_result_mark, null);

                holder = new MarkViewHolder();

                holder.ownMark = (TextView) vi.findViewById(R.id.textViewOwnMark);
                holder.minMark = (TextView) vi.findViewById(R.id.textViewMinMark);
                holder.avgMark = (TextView) vi.findViewById(R.id.textViewAvgMark);
                holder.maxMark = (TextView) vi.findViewById(R.id.textViewMaxMark);

                holder.hyphen1 = (TextView) vi.findViewById(R.id.textViewHyphen1);
                holder.hyphen2 = (TextView) vi.findViewById(R.id.textViewHyphen2);

                holder.ownMark.setTypeface(fonts.getCalibri());
                holder.avgMark.setTypeface(fonts.getCalibri());
                holder.maxMark.setTypeface(fonts.getCalibri());
                holder.hyphen2.setTypeface(fonts.getCalibri());

                vi.setTag(holder);
            } else {
                holder = (MarkViewHolder) vi.getTag();
            }

            holder.ownMark.setText(results.get(position).getOwnGrade());
            holder.avgMark.setText(results.get(position).getAvgGrade());
            holder.maxMark.setText(results.get(position).getMaxGrade());

            // Visibility follows getOwnMarks, not the grade, so a result with a grade but empty
            // marks still shows only "-".
            if (results.get(position).getOwnMarks().equals("")) {
                holder.avgMark.setVisibility(View.GONE);
                holder.maxMark.setVisibility(View.GONE);
                holder.hyphen2.setVisibility(View.GONE);

                holder.ownMark.setText("-");
            } else {
                holder.avgMark.setVisibility(View.VISIBLE);
                holder.maxMark.setVisibility(View.VISIBLE);
                holder.hyphen2.setVisibility(View.VISIBLE);
            }
            return vi;
        }

        public class MarkViewHolder {
            TextView ownMark, minMark, avgMark, maxMark, hyphen1, hyphen2;
        }
    }
}
