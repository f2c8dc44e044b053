/*
 * ListView adapter that shows one text line per school-calendar entry. It reuses row views through
 * a holder stored as the view tag and reads the list passed to the constructor directly.
 */
package com.ralmelor.elves.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralmelor.elves.Bean.SchoolCalendarBean;
import com.ralmelor.elves.R;

import java.util.List;

public class SchoolCalendarAdapter extends BaseAdapter {
    private Context context;
    private List<SchoolCalendarBean.DataBean> items;
    private LayoutInflater inflater;

    public SchoolCalendarAdapter(Context context, List<SchoolCalendarBean.DataBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CalendarHolder holder;
        // The layout is inflated and tv_content looked up only for a fresh view; recycled views
        // supply their holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_text_layout_school_calendar, null);
            holder = new CalendarHolder();
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (CalendarHolder) view.getTag();
        }
        // The text is set on every call, so a recycled row never keeps an earlier entry's content.
        holder.contentView.setText(items.get(i).getContent());
        return view;
    }

    public class CalendarHolder {

        TextView contentView;

    }
}
