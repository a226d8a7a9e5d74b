package com.example.mls.mdspaipan.Us;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ChartRecord;
import app.core.UserValue;
import app.settings.PagedListActivity;
import app.settings.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's network collection of charts, paged from the server, with a query by name and
 * collect time and a long-press delete.
 */
public class UserNetCollectionListForm extends PagedListActivity {
    public LinearLayout queryLayout;
    public TextView queryNoteTextView;
    public TextView startTimeTextView;
    public TextView endTimeTextView;
    public EditText nameEditText;
    public int selectedIndex = -1;
    public Calendar startDate;
    public Calendar endDate;

    {
        cacheKey = "net_collection_" + UserSession.userId;
    }

    /**
     * Reads {"r_code":0,"c_list":[{"c_id":..,"c_data":..,"c_time":..}]}; null for any other reply.
     */
    @Override
    public ArrayList<Object> parseList(String data) {
        try {
            JSONObject reply = new JSONObject(data);
            if (reply.getInt("r_code") != 0) {
                return null;
            }
            JSONArray array = reply.getJSONArray("c_list");
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                UserValue value = new UserValue();
                value.id = o.getInt("c_id");
                value.data = o.getString("c_data");
                value.collectTime = o.getLong("c_time");
                list.add(value);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A record without a birth place shows its place detail.
     */
    public void fillPlace(ChartRecord record, String place) {
        record.birthPlace = place.isEmpty() ? record.placeDetail : place;
    }

    public void initQueryDates() {
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        startTimeTextView.setText(formatDate(startDate));
        endTimeTextView.setText(formatDate(endDate));
    }

    /**
     * Opens a date picker at date; the picked day goes into date and view.
     */
    public void pickDate(final Calendar date, final TextView view) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                date.set(year, month, day);
                view.setText(formatDate(date));
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The start of the day of date plus days, in epoch ms; 0 (no bound) while view shows no date.
     */
    public long dayStart(TextView view, Calendar date, int days) {
        if (view.length() == 0) {
            return 0;
        }
        return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH) + days).getTimeInMillis();
    }

    private static String formatDate(Calendar date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }
}
