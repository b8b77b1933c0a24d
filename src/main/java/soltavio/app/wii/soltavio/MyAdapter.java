/*
 * Both the closed spinner and its open list go through getCustomView. It reuses the recycled row
 * when Android passes one in, and otherwise inflates the layout id kept from the constructor, so
 * every row shares one layout.
 */
package soltavio.app.wii.soltavio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The state spinner's adapter: each state's image and name in the given row layout, both in the
 * closed spinner and in its drop-down list.
 */
public class MyAdapter extends ArrayAdapter<ListItem> {
    /**
     * Row layout id. The layout must hold an ImageView with id image and a TextView with id name,
     * because getCustomView casts both views without checking.
     */
    int resource;

    public MyAdapter(Context context, int resource, ArrayList<ListItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * A recycled row keeps its views, and only the image and the text are set again. An item is
     * never null-checked, so a position outside the list fails here.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ListItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.image)).setImageResource(item.getImageResId());
        ((TextView) row.findViewById(R.id.name)).setText(item.getName());
        return row;
    }
}
