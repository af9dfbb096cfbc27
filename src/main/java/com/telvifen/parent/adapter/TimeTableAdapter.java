/*
 * Fills a RecyclerView with a weekly timetable grid in which each row is one period slot, holding
 * a period-number cell and a subject-and-teacher cell for each of seven days. The caller passes
 * one list per day and the row count. onCreateViewHolder inflates the row layout and attaches a
 * click listener. onBindViewHolder reads the entry at the row's position from every non-empty day
 * list, numbers the row from Monday's list alone, and gives Break and "ZERO PERIOD" entries their
 * own colours while hiding the period number and teacher. Holders are reused, so each bind first
 * restores the colours and visibility that later branches may override.
 */
package com.telvifen.parent.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.model.TimeTableResult;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;

/**
 * Adapter that holds seven day lists and a fixed row count. Every day list is read with the same
 * row position, so each non-empty list needs at least itemCount entries or get throws
 * IndexOutOfBoundsException during bind.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.TimeTableViewHolder> {
    /**
     * Day lists are indexed by row position. An empty list takes its day's else branch in every
     * bind, so that day's column is hidden in every row. Monday's list also drives the period
     * numbering.
     */
    ArrayList<TimeTableResult> mondayPeriods;
    ArrayList<TimeTableResult> tuesdayPeriods;
    ArrayList<TimeTableResult> wednesdayPeriods;
    ArrayList<TimeTableResult> thursdayPeriods;
    ArrayList<TimeTableResult> fridayPeriods;
    ArrayList<TimeTableResult> saturdayPeriods;
    ArrayList<TimeTableResult> sundayPeriods;
    /**
     * Period label for the row being bound. It is recomputed from Monday's list in
     * onBindViewHolder for each bind.
     */
    private int periodNumber;
    /**
     * Used as the Context for ContextCompat.getColor when resolving R.color.colorText during bind.
     */
    Activity activity;
    /**
     * Row count reported to RecyclerView, taken from the constructor as given; nothing here
     * derives it from the list sizes or updates it later.
     */
    int itemCount;
    /**
     * Applied only to the seven teacher views on every bind. Subject text colours come from
     * R.color.colorText or from the fixed Break and zero-period colours.
     */
    int textColor;
    /**
     * Created once in the constructor; its default font is applied to all fifteen text views on
     * every bind.
     */
    FontManager typefaceHelper;
    View rootView;

    /**
     * The lists are stored as references to the caller's own ArrayList objects, so later binds
     * read their current contents. itemCount stays at the value passed here.
     */
    public TimeTableAdapter(Activity activity, ArrayList<TimeTableResult> mondayPeriods, ArrayList<TimeTableResult> tuesdayPeriods,
                            ArrayList<TimeTableResult> wednesdayPeriods, ArrayList<TimeTableResult> thursdayPeriods, ArrayList<TimeTableResult> fridayPeriods,
                            ArrayList<TimeTableResult> saturdayPeriods, ArrayList<TimeTableResult> sundayPeriods, int itemCount, int textColor
    ) {

        this.mondayPeriods=mondayPeriods;
        this.tuesdayPeriods=tuesdayPeriods;
        this.wednesdayPeriods=wednesdayPeriods;
        this.thursdayPeriods=thursdayPeriods;
        this.fridayPeriods=fridayPeriods;
        this.saturdayPeriods=saturdayPeriods;
        this.sundayPeriods=sundayPeriods;
        this.itemCount=itemCount;
        // Built from the constructor argument, so it does not depend on the activity field being
        // assigned first.
        this.typefaceHelper=new FontManager(activity);
        this.activity=activity;
        this.textColor=textColor;
        // onBindViewHolder sets periodNumber back to 1 before counting, so rows never display this
        // starting value.
        this.periodNumber=1;
    }

    @Override
    public int getItemCount() {
        // RecyclerView binds positions 0 to itemCount - 1, and each of those positions is used as
        // an index into every non-empty day list.
        return itemCount;
    }

    @Override
    public TimeTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's root layout parameters be resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_timetable, parent, false);
        TimeTableViewHolder timeTableViewHolder = new TimeTableViewHolder(view);
        // Makes the whole row view accept taps, so the listener set on the next line is reached.
        timeTableViewHolder.itemView.setClickable(true);
        // Each holder gets its own listener instance built with this adapter; what a tap does is
        // decided inside HolderSelectListener.
        timeTableViewHolder.itemView.setOnClickListener(new HolderSelectListener(this));
        return timeTableViewHolder;
    }

    /**
     * Binds one row in a fixed order: period number, fonts, teacher colour, a reset of the shared
     * period cell, and then one block per day from Monday to Sunday. Every day block can recolour
     * and hide the shared period cell, so the last day with a Break or zero period decides its
     * final colours. For example, if Monday is a normal subject and Wednesday is a Break, the
     * row's period cell ends up with the Break colours and its number hidden.
     */
    @Override
    public void onBindViewHolder(TimeTableViewHolder holder, int position) {
        // period numbers are counted from the rows above, skipping breaks
        if(this.mondayPeriods!=null && this.mondayPeriods.size()>0) {
            // Numbering follows Monday's list only. A row whose Monday entry is not a Break gets
            // one more than the number of non-Break Monday entries before its position.
            if(!this.mondayPeriods.get(position).getSubject().equalsIgnoreCase("Break")) {
                this.periodNumber=1;
                // Example: Monday subjects Maths, English, Break, Science. At position 3 the loop
                // sees Maths and English as non-Break, so periodNumber goes 1 to 2 to 3 and the
                // row shows "3". Position 2 is a Break and skips this block entirely.
                for(int i=0;i<position;i++) {
                    if(!this.mondayPeriods.get(i).getSubject().equalsIgnoreCase("Break")) {
                        this.periodNumber+=1;
                    }
                }
                // Converted to a String because TextView.setText(int) would treat the int as a
                // string resource id rather than as text.
                String period=""+this.periodNumber;
                // No text is set here for a row whose Monday entry is a Break. For such a row, the
                // Monday block below hides the period view instead.
                holder.periodNoView.setText(period);
            }
        }
        // The same default font is set on every text view in the row, so a reused holder always
        // ends up with it whatever its previous row was.
        holder.periodNoView.setTypeface(typefaceHelper.getDefaultFont());
        holder.mondaySubjectView.setTypeface(typefaceHelper.getDefaultFont());
        holder.mondayTeacherView.setTypeface(typefaceHelper.getDefaultFont());
        holder.tuesdaySubjectView.setTypeface(typefaceHelper.getDefaultFont());
        holder.tuesdayTeacherView.setTypeface(typefaceHelper.getDefaultFont());
        holder.wednesdaySubjectView.setTypeface(typefaceHelper.getDefaultFont());
        holder.wednesdayTeacherView.setTypeface(typefaceHelper.getDefaultFont());
        holder.thursdaySubjectView.setTypeface(typefaceHelper.getDefaultFont());
        holder.thursdayTeacherView.setTypeface(typefaceHelper.getDefaultFont());
        holder.fridaySubjectView.setTypeface(typefaceHelper.getDefaultFont());
        holder.fridayTeacherView.setTypeface(typefaceHelper.getDefaultFont());
        holder.saturdaySubjectView.setTypeface(typefaceHelper.getDefaultFont());
        holder.saturdayTeacherView.setTypeface(typefaceHelper.getDefaultFont());
        holder.sundaySubjectView.setTypeface(typefaceHelper.getDefaultFont());
        holder.sundayTeacherView.setTypeface(typefaceHelper.getDefaultFont());

        // The teacher colour is the same for all seven days and comes from the constructor.
        // Subject colours are set separately inside each day block.
        holder.mondayTeacherView.setTextColor(this.textColor);
        holder.tuesdayTeacherView.setTextColor(this.textColor);
        holder.wednesdayTeacherView.setTextColor(this.textColor);
        holder.thursdayTeacherView.setTextColor(this.textColor);
        holder.fridayTeacherView.setTextColor(this.textColor);
        holder.saturdayTeacherView.setTextColor(this.textColor);
        holder.sundayTeacherView.setTextColor(this.textColor);

        // Shown with the normal colours by default here. Any day below whose entry is a Break or
        // "ZERO PERIOD" hides or recolours it again, so these lines must run before the day blocks.
        holder.periodNoView.setVisibility(View.VISIBLE);
        holder.periodNoLayout.setBackgroundColor(Color.TRANSPARENT);
        holder.periodNoView.setTextColor(ContextCompat.getColor(this.activity, R.color.colorText));


        // The steps in this block are repeated for the other six days with their own views. The
        // subject is first shown upper-cased. A Break keeps that text, a zero period replaces it
        // with a title-cased form, and an empty subject replaces it with "-".
        if(this.mondayPeriods.size()>0) {
            // Example: "science" is shown as "SCIENCE". The zero-period and empty-subject branches
            // below overwrite this text.
            holder.mondaySubjectView.setText(this.mondayPeriods.get(position).getSubject().toUpperCase());
            // Title-cases the teacher string. It is lower-cased, split on single spaces, and each
            // non-empty piece gets its first character upper-cased and is followed by one space.
            // Example: "  AB  cD" lower-cases to "  ab  cd" and splits into "", "", "ab", "",
            // "cd". The empty pieces are dropped, giving "Ab Cd " with a trailing space.
            StringBuffer buffer=new StringBuffer();
            String [] words = this.mondayPeriods.get(position).getTeacher().toLowerCase().split(" ");
            for(String word : words){
                // Splitting on single spaces leaves empty pieces wherever spaces repeat. A piece
                // that is empty after trim is skipped, so runs of spaces never add extra spaces to
                // the output.
                char[] wordArray = word.trim().toCharArray();
                if(wordArray.length > 0){
                    // Only the first character is upper-cased; the rest stay lower-case from the
                    // earlier toLowerCase.
                    wordArray[0] = Character.toUpperCase(wordArray[0]);
                    buffer.append(new String(wordArray));
                    buffer.append(" ");
                }
            }
            // The built text keeps the trailing space added after the last word.
            holder.mondayTeacherView.setText(buffer.toString());
            // Resets the subject colour and the cell background first, so a holder last used for a
            // Break or zero-period row gets the normal colours back unless a branch below overrides
            // them.
            int subjectTextColor= ContextCompat.getColor(this.activity, R.color.colorText);
            holder.mondaySubjectView.setTextColor(subjectTextColor);
            holder.mondayLayout.setBackgroundColor(Color.TRANSPARENT);
            // The match ignores case, so "BREAK" and "break" both take this branch. It colours
            // both this day's cell and the shared period cell, and hides the period number and the
            // teacher.
            if(this.mondayPeriods.get(position).getSubject().equalsIgnoreCase("Break")) {
                holder.mondayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.mondaySubjectView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNoView.setTextColor(Color.parseColor("#FFFFFF"));
                // GONE removes the period number from the layout rather than just making it
                // invisible, so the cell takes no space for its text.
                holder.periodNoView.setVisibility(View.GONE);
                holder.mondayTeacherView.setVisibility(View.GONE);
            }
            else {
                // Only case is ignored, so "Zero  Period" with two spaces or with surrounding
                // spaces does not match and is shown as a normal subject.
                if (this.mondayPeriods.get(position).getSubject().equalsIgnoreCase("ZERO PERIOD")) {
                    holder.mondaySubjectView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.mondayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.periodNoView.setVisibility(View.GONE);
                    holder.mondayTeacherView.setVisibility(View.GONE);

                    // Runs the same title-casing on the subject, replacing the upper-cased text
                    // set earlier. Example: "ZERO PERIOD" becomes "Zero Period ".
                    buffer=new StringBuffer();
                    words = this.mondayPeriods.get(position).getSubject().toLowerCase().split(" ");
                    for(String word : words){
                        char[] wordArray = word.trim().toCharArray();
                        if(wordArray.length > 0){
                            wordArray[0] = Character.toUpperCase(wordArray[0]);
                            buffer.append(new String(wordArray));
                            buffer.append(" ");
                        }
                    }
                    holder.mondaySubjectView.setText(buffer.toString());


                }
                else {
                    // Matches only a truly empty subject. A subject of " " does not match; it is
                    // shown as " " and its teacher view stays visible.
                    if (this.mondayPeriods.get(position).getSubject().equalsIgnoreCase("")) {
                        // "-" fills an empty slot, and the teacher view is hidden because there is
                        // no subject to attribute.
                        holder.mondaySubjectView.setText("-");
                        holder.mondayTeacherView.setVisibility(View.GONE);
                    }
                    else {
                        // Set back to VISIBLE because a reused holder may have hidden this view
                        // for a Break, zero period or empty entry in its previous row.
                        holder.mondayTeacherView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        else {
            // Hides the whole Monday cell. With an empty Monday list, every bind takes this
            // branch, so the column stays hidden in every row.
            holder.mondaySubjectView.setVisibility(View.GONE);
            holder.mondayTeacherView.setVisibility(View.GONE);
            holder.mondayLayout.setVisibility(View.GONE);
        }

        // Same steps as the Monday block, using Tuesday's views. A Tuesday Break or zero period
        // overwrites the shared period cell even when Monday left it with normal colours.
        if(this.tuesdayPeriods.size()>0) {
            holder.tuesdaySubjectView.setText(this.tuesdayPeriods.get(position).getSubject().toUpperCase());
            StringBuffer buffer=new StringBuffer();
            String [] words = this.tuesdayPeriods.get(position).getTeacher().toLowerCase().split(" ");
            for(String word : words){
                char[] wordArray = word.trim().toCharArray();
                if(wordArray.length > 0){
                    wordArray[0] = Character.toUpperCase(wordArray[0]);
                    buffer.append(new String(wordArray));
                    buffer.append(" ");
                }
            }
            holder.tuesdayTeacherView.setText(buffer.toString());
            int subjectTextColor= ContextCompat.getColor(this.activity, R.color.colorText);
            holder.tuesdaySubjectView.setTextColor(subjectTextColor);
            holder.tuesdayLayout.setBackgroundColor(Color.TRANSPARENT);
            // Tuesday runs after Monday, so a Tuesday Break gives the shared period cell the Break
            // colours even if Monday's entry was a zero period.
            if(this.tuesdayPeriods.get(position).getSubject().equalsIgnoreCase("Break")) {
                holder.tuesdayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.tuesdaySubjectView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNoView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoView.setVisibility(View.GONE);
                holder.tuesdayTeacherView.setVisibility(View.GONE);
            }
            else {
                if (this.tuesdayPeriods.get(position).getSubject().equalsIgnoreCase("ZERO PERIOD")) {
                    holder.tuesdaySubjectView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.tuesdayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.periodNoView.setVisibility(View.GONE);
                    holder.tuesdayTeacherView.setVisibility(View.GONE);

                    buffer=new StringBuffer();
                    words = this.tuesdayPeriods.get(position).getSubject().toLowerCase().split(" ");
                    for(String word : words){
                        char[] wordArray = word.trim().toCharArray();
                        if(wordArray.length > 0){
                            wordArray[0] = Character.toUpperCase(wordArray[0]);
                            buffer.append(new String(wordArray));
                            buffer.append(" ");
                        }
                    }
                    holder.tuesdaySubjectView.setText(buffer.toString());
                }
                else {
                    if (this.tuesdayPeriods.get(position).getSubject().equalsIgnoreCase("")) {
                        holder.tuesdaySubjectView.setText("-");
                        holder.tuesdayTeacherView.setVisibility(View.GONE);
                    }
                    else {
                        holder.tuesdayTeacherView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        else {
            // An empty Tuesday list hides the Tuesday column in every row.
            holder.tuesdaySubjectView.setVisibility(View.GONE);
            holder.tuesdayTeacherView.setVisibility(View.GONE);
            holder.tuesdayLayout.setVisibility(View.GONE);
        }

        // Same steps as the Monday block, using Wednesday's views and list.
        if(this.wednesdayPeriods.size()>0) {
            holder.wednesdaySubjectView.setText(this.wednesdayPeriods.get(position).getSubject().toUpperCase());
            StringBuffer buffer=new StringBuffer();
            String [] words = this.wednesdayPeriods.get(position).getTeacher().toLowerCase().split(" ");
            for(String word : words){
                char[] wordArray = word.trim().toCharArray();
                if(wordArray.length > 0){
                    wordArray[0] = Character.toUpperCase(wordArray[0]);
                    buffer.append(new String(wordArray));
                    buffer.append(" ");
                }
            }
            holder.wednesdayTeacherView.setText(buffer.toString());
            int subjectTextColor= ContextCompat.getColor(this.activity, R.color.colorText);
            holder.wednesdaySubjectView.setTextColor(subjectTextColor);
            holder.wednesdayLayout.setBackgroundColor(Color.TRANSPARENT);
            // As for the other days, this branch also writes to the shared period cell, which
            // later day blocks may overwrite again.
            if(this.wednesdayPeriods.get(position).getSubject().equalsIgnoreCase("Break")) {
                holder.wednesdayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.wednesdaySubjectView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNoView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoView.setVisibility(View.GONE);
                holder.wednesdayTeacherView.setVisibility(View.GONE);
            }
            else {
                if (this.wednesdayPeriods.get(position).getSubject().equalsIgnoreCase("ZERO PERIOD")) {
                    holder.wednesdaySubjectView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.wednesdayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.periodNoView.setVisibility(View.GONE);
                    holder.wednesdayTeacherView.setVisibility(View.GONE);

                    buffer=new StringBuffer();
                    words = this.wednesdayPeriods.get(position).getSubject().toLowerCase().split(" ");
                    for(String word : words){
                        char[] wordArray = word.trim().toCharArray();
                        if(wordArray.length > 0){
                            wordArray[0] = Character.toUpperCase(wordArray[0]);
                            buffer.append(new String(wordArray));
                            buffer.append(" ");
                        }
                    }
                    holder.wednesdaySubjectView.setText(buffer.toString());
                }
                else {
                    if (this.wednesdayPeriods.get(position).getSubject().equalsIgnoreCase("")) {
                        holder.wednesdaySubjectView.setText("-");
                        holder.wednesdayTeacherView.setVisibility(View.GONE);
                    }
                    else {
                        holder.wednesdayTeacherView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        else {
            // An empty Wednesday list hides the Wednesday column in every row.
            holder.wednesdaySubjectView.setVisibility(View.GONE);
            holder.wednesdayTeacherView.setVisibility(View.GONE);
            holder.wednesdayLayout.setVisibility(View.GONE);
        }

        // Same steps as the Monday block, using Thursday's views and list.
        if(this.thursdayPeriods.size()>0) {
            holder.thursdaySubjectView.setText(this.thursdayPeriods.get(position).getSubject().toUpperCase());
            StringBuffer buffer=new StringBuffer();
            String [] words = this.thursdayPeriods.get(position).getTeacher().toLowerCase().split(" ");
            for(String word : words){
                char[] wordArray = word.trim().toCharArray();
                if(wordArray.length > 0){
                    wordArray[0] = Character.toUpperCase(wordArray[0]);
                    buffer.append(new String(wordArray));
                    buffer.append(" ");
                }
            }
            holder.thursdayTeacherView.setText(buffer.toString());
            int subjectTextColor= ContextCompat.getColor(this.activity, R.color.colorText);
            holder.thursdaySubjectView.setTextColor(subjectTextColor);
            holder.thursdayLayout.setBackgroundColor(Color.TRANSPARENT);
            if(this.thursdayPeriods.get(position).getSubject().equalsIgnoreCase("Break")) {
                holder.thursdayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.thursdaySubjectView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNoView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoView.setVisibility(View.GONE);
                holder.thursdayTeacherView.setVisibility(View.GONE);
            }
            else {
                // Changes the shared period cell to the zero-period colours, replacing any Break
                // colours set by an earlier day in this row.
                if (this.thursdayPeriods.get(position).getSubject().equalsIgnoreCase("ZERO PERIOD")) {
                    holder.thursdaySubjectView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.thursdayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.periodNoView.setVisibility(View.GONE);
                    holder.thursdayTeacherView.setVisibility(View.GONE);

                    buffer=new StringBuffer();
                    words = this.thursdayPeriods.get(position).getSubject().toLowerCase().split(" ");
                    for(String word : words){
                        char[] wordArray = word.trim().toCharArray();
                        if(wordArray.length > 0){
                            wordArray[0] = Character.toUpperCase(wordArray[0]);
                            buffer.append(new String(wordArray));
                            buffer.append(" ");
                        }
                    }
                    holder.thursdaySubjectView.setText(buffer.toString());
                }
                else {
                    if (this.thursdayPeriods.get(position).getSubject().equalsIgnoreCase("")) {
                        holder.thursdaySubjectView.setText("-");
                        holder.thursdayTeacherView.setVisibility(View.GONE);
                    }
                    else {
                        holder.thursdayTeacherView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        else {
            // An empty Thursday list hides the Thursday column in every row.
            holder.thursdaySubjectView.setVisibility(View.GONE);
            holder.thursdayTeacherView.setVisibility(View.GONE);
            holder.thursdayLayout.setVisibility(View.GONE);
        }

        // Same steps as the Monday block, using Friday's views and list.
        if(fridayPeriods.size()>0) {
            holder.fridaySubjectView.setText(fridayPeriods.get(position).getSubject().toUpperCase());
            StringBuffer buffer=new StringBuffer();
            String [] words = this.fridayPeriods.get(position).getTeacher().toLowerCase().split(" ");
            for(String word : words){
                char[] wordArray = word.trim().toCharArray();
                if(wordArray.length > 0){
                    wordArray[0] = Character.toUpperCase(wordArray[0]);
                    buffer.append(new String(wordArray));
                    buffer.append(" ");
                }
            }
            holder.fridayTeacherView.setText(buffer.toString());
            int subjectTextColor= ContextCompat.getColor(this.activity, R.color.colorText);
            holder.fridaySubjectView.setTextColor(subjectTextColor);
            holder.fridayLayout.setBackgroundColor(Color.TRANSPARENT);
            // A Friday Break hides the period number even for rows where Monday, which drives the
            // numbering, holds a normal subject.
            if(this.fridayPeriods.get(position).getSubject().equalsIgnoreCase("Break")) {
                holder.fridayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.fridaySubjectView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNoView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoView.setVisibility(View.GONE);
                holder.fridayTeacherView.setVisibility(View.GONE);
            }
            else {
                if (this.fridayPeriods.get(position).getSubject().equalsIgnoreCase("ZERO PERIOD")) {
                    holder.fridaySubjectView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.fridayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.periodNoView.setVisibility(View.GONE);
                    holder.fridayTeacherView.setVisibility(View.GONE);

                    buffer=new StringBuffer();
                    words = this.fridayPeriods.get(position).getSubject().toLowerCase().split(" ");
                    for(String word : words){
                        char[] wordArray = word.trim().toCharArray();
                        if(wordArray.length > 0){
                            wordArray[0] = Character.toUpperCase(wordArray[0]);
                            buffer.append(new String(wordArray));
                            buffer.append(" ");
                        }
                    }
                    holder.fridaySubjectView.setText(buffer.toString());
                }
                else {
                    if (this.fridayPeriods.get(position).getSubject().equalsIgnoreCase("")) {
                        holder.fridaySubjectView.setText("-");
                        holder.fridayTeacherView.setVisibility(View.GONE);
                    }
                    else {
                        holder.fridayTeacherView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        else {
            // An empty Friday list hides the Friday column in every row.
            holder.fridaySubjectView.setVisibility(View.GONE);
            holder.fridayTeacherView.setVisibility(View.GONE);
            holder.fridayLayout.setVisibility(View.GONE);
        }

        // Same steps as the Monday block, using Saturday's views and list.
        if(this.saturdayPeriods.size()>0) {
            holder.saturdaySubjectView.setText(this.saturdayPeriods.get(position).getSubject().toUpperCase());
            StringBuffer buffer=new StringBuffer();
            String [] words = this.saturdayPeriods.get(position).getTeacher().toLowerCase().split(" ");
            for(String word : words){
                char[] wordArray = word.trim().toCharArray();
                if(wordArray.length > 0){
                    wordArray[0] = Character.toUpperCase(wordArray[0]);
                    buffer.append(new String(wordArray));
                    buffer.append(" ");
                }
            }
            holder.saturdayTeacherView.setText(buffer.toString());
            int subjectTextColor= ContextCompat.getColor(this.activity, R.color.colorText);
            holder.saturdaySubjectView.setTextColor(subjectTextColor);
            holder.saturdayLayout.setBackgroundColor(Color.TRANSPARENT);
            if(this.saturdayPeriods.get(position).getSubject().equalsIgnoreCase("Break")) {
                holder.saturdayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.saturdaySubjectView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNoView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoView.setVisibility(View.GONE);
                holder.saturdayTeacherView.setVisibility(View.GONE);
            }
            else {
                if (this.saturdayPeriods.get(position).getSubject().equalsIgnoreCase("ZERO PERIOD")) {
                    holder.saturdaySubjectView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.saturdayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.periodNoView.setVisibility(View.GONE);
                    holder.saturdayTeacherView.setVisibility(View.GONE);

                    buffer=new StringBuffer();
                    words = this.saturdayPeriods.get(position).getSubject().toLowerCase().split(" ");
                    for(String word : words){
                        char[] wordArray = word.trim().toCharArray();
                        if(wordArray.length > 0){
                            wordArray[0] = Character.toUpperCase(wordArray[0]);
                            buffer.append(new String(wordArray));
                            buffer.append(" ");
                        }
                    }
                    holder.saturdaySubjectView.setText(buffer.toString());
                }
                else {
                    if (this.saturdayPeriods.get(position).getSubject().equalsIgnoreCase("")) {
                        holder.saturdaySubjectView.setText("-");
                        holder.saturdayTeacherView.setVisibility(View.GONE);
                    }
                    else {
                        holder.saturdayTeacherView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        else {
            // An empty Saturday list hides the Saturday column in every row.
            holder.saturdaySubjectView.setVisibility(View.GONE);
            holder.saturdayTeacherView.setVisibility(View.GONE);
            holder.saturdayLayout.setVisibility(View.GONE);
        }

        // Sunday runs last, so its branches have the final say over the shared period cell.
        // Example: a Monday Break followed by a Sunday zero period leaves the cell with the
        // zero-period colours; the number is hidden in both cases.
        if(sundayPeriods.size()>0) {
            holder.sundaySubjectView.setText(sundayPeriods.get(position).getSubject().toUpperCase());
            StringBuffer buffer=new StringBuffer();
            String [] words = this.sundayPeriods.get(position).getTeacher().toLowerCase().split(" ");
            for(String word : words){
                char[] wordArray = word.trim().toCharArray();
                if(wordArray.length > 0){
                    wordArray[0] = Character.toUpperCase(wordArray[0]);
                    buffer.append(new String(wordArray));
                    buffer.append(" ");
                }
            }
            holder.sundayTeacherView.setText(buffer.toString());
            int subjectTextColor= ContextCompat.getColor(this.activity, R.color.colorText);
            holder.sundaySubjectView.setTextColor(subjectTextColor);
            holder.sundayLayout.setBackgroundColor(Color.TRANSPARENT);
            if(this.sundayPeriods.get(position).getSubject().equalsIgnoreCase("Break")) {
                holder.sundayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.sundaySubjectView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNoView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNoView.setVisibility(View.GONE);
                holder.sundayTeacherView.setVisibility(View.GONE);
            }
            else {
                if (this.sundayPeriods.get(position).getSubject().equalsIgnoreCase("ZERO PERIOD")) {
                    holder.sundaySubjectView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.sundayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.periodNoView.setTextColor(Color.parseColor("#8E8E8E"));
                    holder.periodNoView.setVisibility(View.GONE);
                    holder.sundayTeacherView.setVisibility(View.GONE);

                    buffer=new StringBuffer();
                    words = this.sundayPeriods.get(position).getSubject().toLowerCase().split(" ");
                    for(String word : words){
                        char[] wordArray = word.trim().toCharArray();
                        if(wordArray.length > 0){
                            wordArray[0] = Character.toUpperCase(wordArray[0]);
                            buffer.append(new String(wordArray));
                            buffer.append(" ");
                        }
                    }
                    holder.sundaySubjectView.setText(buffer.toString());
                }
                else {
                    if (this.sundayPeriods.get(position).getSubject().equalsIgnoreCase("")) {
                        holder.sundaySubjectView.setText("-");
                        holder.sundayTeacherView.setVisibility(View.GONE);
                    }
                    else {
                        holder.sundayTeacherView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        else {
            // An empty Sunday list hides the Sunday column in every row.
            holder.sundaySubjectView.setVisibility(View.GONE);
            holder.sundayTeacherView.setVisibility(View.GONE);
            holder.sundayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's 23 views: fifteen text views (the period number plus a subject and a
     * teacher for each day) and eight layouts (one per day plus the period cell). The lookups run
     * once per holder instead of on every bind.
     */
    public class TimeTableViewHolder extends RecyclerView.ViewHolder {
        TextView periodNoView;
        TextView mondaySubjectView;
        TextView mondayTeacherView;
        TextView tuesdaySubjectView;
        TextView tuesdayTeacherView;
        TextView wednesdaySubjectView;
        TextView wednesdayTeacherView;
        TextView thursdaySubjectView;
        TextView thursdayTeacherView;
        TextView fridaySubjectView;
        TextView fridayTeacherView;
        TextView saturdaySubjectView;
        TextView saturdayTeacherView;
        TextView sundaySubjectView;
        TextView sundayTeacherView;
        LinearLayout mondayLayout;
        LinearLayout tuesdayLayout;
        LinearLayout wednesdayLayout;
        LinearLayout thursdayLayout;
        LinearLayout fridayLayout;
        LinearLayout saturdayLayout;
        LinearLayout sundayLayout;
        LinearLayout periodNoLayout;

        /**
         * Each cast assumes the id exists in listitem_timetable with that view type. A type
         * mismatch throws ClassCastException here, and an id that is not found leaves the field
         * null until bind uses it.
         */
        public TimeTableViewHolder(View itemView) {
            super(itemView);
            periodNoView= (TextView) itemView.findViewById(R.id.textViewTimeTablePno);
            mondaySubjectView = (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectMondayName);
            mondayTeacherView = (TextView) itemView.findViewById(R.id.textViewSubjectTeacher1Name);

            tuesdaySubjectView= (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectTusedayName);
            tuesdayTeacherView= (TextView) itemView.findViewById(R.id.textViewSubjectTeacher2Name);

            wednesdaySubjectView= (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectWednsdayName);
            wednesdayTeacherView= (TextView) itemView.findViewById(R.id.textViewSubjectTeacher3Name);

            thursdaySubjectView= (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectThursdayName);
            thursdayTeacherView= (TextView) itemView.findViewById(R.id.textViewSubjectTeacher4Name);

            fridaySubjectView= (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectFridayName);
            fridayTeacherView= (TextView) itemView.findViewById(R.id.textViewSubjectTeacher5Name);

            saturdaySubjectView= (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectSaturdayName);
            saturdayTeacherView= (TextView) itemView.findViewById(R.id.textViewSubjectTeacher6Name);

            sundaySubjectView= (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectSundaydayName);
            sundayTeacherView= (TextView) itemView.findViewById(R.id.textViewSubjectTeacher7Name);

            mondayLayout=(LinearLayout) itemView.findViewById(R.id.linearLayoutMonday);
            tuesdayLayout=(LinearLayout) itemView.findViewById(R.id.linearLayoutTuseday);
            wednesdayLayout=(LinearLayout) itemView.findViewById(R.id.linearLayoutWedsday);
            thursdayLayout=(LinearLayout) itemView.findViewById(R.id.linearLayoutThursday);
            fridayLayout=(LinearLayout) itemView.findViewById(R.id.linearLayoutFirday);
            saturdayLayout=(LinearLayout) itemView.findViewById(R.id.linearLayoutSaturday);
            sundayLayout=(LinearLayout) itemView.findViewById(R.id.linearLayoutSunday);
            // This one period cell is written by all seven day blocks during bind, which is why
            // their order decides its final colours.
            periodNoLayout=(LinearLayout)itemView.findViewById(R.id.linearLayoutPNo);
        }
    }
}
