/*
 * Supplies list rows for ShowDataModel items, each row showing the item's date and description
 * from the list given to the constructor. getView reuses recycled rows through a ViewHolder kept
 * in the view tag, so findViewById runs only when a row is first inflated.
 */
package com.cydarix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ShowAll_Adapter extends BaseAdapter {

    private Context context;
    private List<ShowDataModel> list;
    private LayoutInflater inflater;
    /**
     * Holds the last row built or reused by getView; each call overwrites it, and nothing else
     * reads it.
     */
    private View myView;

    public ShowAll_Adapter(Context context, List<ShowDataModel> list) {
        this.context = context;
        this.list = list;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list order changes.
        return position;
    }

    private class ViewHolder {
        TextView date, description;
    }

    @Override
    public View getView(int position, View myView, ViewGroup parent) {

        ViewHolder holder;
        ShowDataModel model = this.list.get(position);
        this.myView = myView;

        // A null convertView means no recycled row is available; the new row is inflated with a
        // null parent, so layout params on the row's root are ignored.
        if (this.myView == null) {

            holder = new ViewHolder();

            this.myView = inflater.inflate(R.layout.show_list_item, null);
            holder.date = (TextView) this.myView.findViewById(R.id.date_edited);
            holder.description = (TextView) this.myView.findViewById(R.id.description_edited);
            this.myView.setTag(holder);
        } else {
            // A recycled row carries the ViewHolder set when it was inflated, so only the text
            // needs updating.
            holder = (ViewHolder) this.myView.getTag();
        }

        holder.date.setText(model.getDate());

        holder.description.setText(model.getDescription());

        return this.myView;


    }
}
