/*
 * Keeps JSON rows in an internal list, filled from a JSONArray or from single objects, and shows
 * them through one layout chosen by the subclass. getView inflates that layout only when no
 * recycled view is passed in. It then hands the context, the whole row list, the position and the
 * view to the abstract getView that fills the row. Ids are read from each row's field named by
 * getIdField, "id" unless a subclass overrides it. None of the add, insert or clear methods notify
 * the view.
 */
package com.zaltatra.commonlib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyBaseAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Created in the constructor and never reassigned, so it is never null.
     */
    private List<JSONObject> rowList;
    private Context context;

    public MyBaseAdapter(Context context, JSONArray rows) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        rowList = new ArrayList<JSONObject>();

        // With null rows the list simply starts empty.
        if (rows != null) {
            add(rows);
        }
    }

    public MyBaseAdapter(Context context) {
        this(context, null);
    }

    public void clear() {
        rowList.clear();
    }

    public void add(JSONArray rows) {
        try {
            for (int i = 0; i < rows.length(); i ++) {
                // getJSONObject throws for an element that is not an object, which ends the loop.
                // If element 1 of 3 fails, only element 0 has been added.
                rowList.add(rows.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(JSONObject row) {
        try {
            rowList.add(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insert(int i, JSONObject row) {
        rowList.add(i, row);
    }

    public long getMinId() {
        try {
            if (rowList.size() > 0) {
                // Reads the id of the last row. An empty list, or an id that cannot be read as a
                // long, gives Long.MAX_VALUE.
                return rowList.get(rowList.size() - 1).getLong(getIdField());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Long.MAX_VALUE;
    }

    public int getCount() {
        return rowList.size();
    }

    public Object getItem(int i) {
        return rowList.get(i);
    }

    public long getItemId(int i) {
        long rs = 0;

        try {
            // A missing or non-numeric id, or an out-of-range index, is caught, and the id stays
            // 0.
            rs = rowList.get(i).getLong(getIdField());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }

    protected String getIdField() {
        return "id";
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(getLayout(), null);
        }

        return getView(context, rowList, i, view);
    }

    protected abstract int getLayout();
    protected abstract View getView(Context context, List<JSONObject> rowList, int i, View view);
}
