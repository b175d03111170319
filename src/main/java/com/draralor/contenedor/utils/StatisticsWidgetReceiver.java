/*
 * Turns widget usage records from the last thirty days into a nested JSON payload and sends it to
 * the server each time this receiver gets a broadcast. Nothing happens when no user id is stored.
 * onReceive deletes records older than the cutoff and reads the rest. A chain of methods then
 * groups them by day, hour, item id, name and buy_direct, and each innermost group becomes an
 * object of per-action counts. Each grouping step compares a record only with the previous record
 * or the open group, so the result depends on the order the database returns. The receiver is its
 * own network delegate: stored records are cleared only on success for operation 23, and after an
 * error they stay for a later broadcast.
 */
package com.draralor.contenedor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationDelegate;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.StatisticsNewWidget;
import com.draralor.contenedor.io.Server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsWidgetReceiver extends BroadcastReceiver implements NetworkOperationDelegate {
    private String TAG = "new_widget_send_statistics";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppData appData = AppDelegate.getInstance().getAppData();
        // Without a user id there is no widgetClientID to send, so nothing is pruned or sent.
        if (appData.id_user == null) {
            return;
        }
        Date currentDate = new Date();

        // The cutoff is 30 × 86,400,000 = 2,592,000,000 ms before the current time.
        long milisInThirtyDays = TimeUnit.DAYS.toMillis(30);
        long minDate = currentDate.getTime() - milisInThirtyDays;
        // Old records are pruned on every run, even when nothing is sent afterwards.
        DatabaseManager.deleteOldWidgetStatistics(minDate);
        List<StatisticsNewWidget> recoverWidgetStatistics = DatabaseManager.recoveryWidgetStatistics(minDate);

        for (int i = 0; i < recoverWidgetStatistics.size(); i++) {
            Date date = new Date(recoverWidgetStatistics.get(i).date);
            Log.i(TAG, "date :" + date + " id_item " + recoverWidgetStatistics.get(i).id_item + "action : " + recoverWidgetStatistics.get(i).action);
        }

        // With no records no request is made, so the success callback that clears the table never
        // runs.
        if (recoverWidgetStatistics.size() > 0) {
            Hashtable<String, Object> params = new Hashtable<String, Object>();
            JSONObject statisticsObject = new JSONObject();
            // Hashtable rejects null values, so a null useragent would throw NullPointerException
            // at put.
            params.put("widgetClientID", appData.id_user);
            params.put("dispositivo", "AND");
            params.put("so", Build.VERSION.RELEASE);
            params.put("so2", 1);
            params.put("deviceId", appData.useragent);

            try {
                // The version becomes "N<versionName> C<versionCode>"; if the package lookup
                // fails, a fixed string is put instead.
                PackageInfo pinfo = AppDelegate.getInstance().getApplicationContext().getPackageManager().getPackageInfo(AppDelegate.getInstance().getApplicationContext().getPackageName(), 0);
                if (pinfo != null) {
                    params.put("version", "N" + pinfo.versionName + " C" + Integer.toString(pinfo.versionCode));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                params.put("version", "N7.4 C134");
            }
            params.put("cc", "mx");

            // If building the JSON throws, the error is only printed and the request still goes
            // out without the "s" entry.
            try {
                JSONArray array_statistics = generateJSONStatistics(recoverWidgetStatistics);
                statisticsObject.put("s", array_statistics);
                Log.i(TAG, "s :" + array_statistics);
                params.put("s", array_statistics);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.i(TAG, "params :" + params);
            // Passing this as the delegate routes the result to processNetworkResponse or
            // processErroedResponseForOperation below.
            AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_SEND_WIDGET_STATISTICS, params, this);
        }
    }

    /**
     * Splits the records into runs of consecutive records with equal yyyyMMdd strings and emits
     * one single-key object {day: hours} per run. When the day changes, the finished run is
     * flushed under the previous day's key and the current record starts a new run. The last
     * record flushes the run it ends. Example: records on day D at 09:00 and 10:00 and on D+1 at
     * 08:00 give two entries: the first built from two records, the second from one.
     */
    private JSONArray generateJSONStatistics(List<StatisticsNewWidget> recoverWidgetStatistics) throws JSONException {
        JSONArray statisticsArray = new JSONArray();
        // Holds the previous record's day; the i != 0 guard keeps this empty starting value from
        // counting as a change.
        String str_day_new = "";

        List<StatisticsNewWidget> ls_days = new ArrayList<>();
        for (int i = 0; i < recoverWidgetStatistics.size(); i++) {
            Date date = new Date(recoverWidgetStatistics.get(i).date);
            // SimpleDateFormat uses the device's default time zone, so day and hour boundaries
            // follow local time.
            String str_day = new SimpleDateFormat("yyyyMMdd").format(date);
            if (!str_day.equals(str_day_new) && i != 0) {
                JSONObject days_obj = createJsonDaysObject(ls_days, str_day_new);
                statisticsArray.put(days_obj);
                // Clearing is safe because the day object was already built from the list's
                // contents.
                ls_days.clear();
                ls_days.add(recoverWidgetStatistics.get(i));

                if (i == recoverWidgetStatistics.size() - 1) {
                    JSONObject days_obj_final = createJsonDaysObject(ls_days, str_day);
                    statisticsArray.put(days_obj_final);
                }

            } else {
                ls_days.add(recoverWidgetStatistics.get(i));
                if (i == recoverWidgetStatistics.size() - 1) {
                    JSONObject days_obj = createJsonDaysObject(ls_days, str_day);
                    statisticsArray.put(days_obj);
                }
            }
            str_day_new = new SimpleDateFormat("yyyyMMdd").format(date);
        }
        Log.i(TAG, " statisticsArray " + statisticsArray);
        return statisticsArray;
    }

    /**
     * Wraps one day's hour grouping under the day key, giving {day: {hour: [...]}}.
     */
    private JSONObject createJsonDaysObject(List<StatisticsNewWidget> recoverWidgetStatistics, String str_day) throws JSONException {
        JSONObject days_obj = new JSONObject();
        JSONObject days_array = createJsonHourObject(recoverWidgetStatistics);
        days_obj.put(str_day, days_array);
        Log.i(TAG, " days_obj " + days_obj);
        return days_obj;
    }

    /**
     * Groups runs of consecutive records sharing the same 24-hour "HH" string, the same way as the
     * day level. All of a day's hour runs go into one object keyed by hour, each value an item
     * array.
     */
    private JSONObject createJsonHourObject(List<StatisticsNewWidget> recoverWidgetStatistics) throws JSONException {
        JSONObject hour = new JSONObject();
        List<StatisticsNewWidget> ls_hours = new ArrayList<>();
        String item_hour_new = "";
        String item_hour;
        for (int i = 0; i < recoverWidgetStatistics.size(); i++) {
            Date date = new Date(recoverWidgetStatistics.get(i).date);
            item_hour = new SimpleDateFormat("HH").format(date);

            if (!item_hour.equals(item_hour_new) && i != 0) {

                JSONArray hours_array = createJsonItemsArray(ls_hours);
                // item_hour_new is the hour of the run just closed, so its array lands under the
                // right key.
                hour.put(item_hour_new, hours_array);
                ls_hours.clear();
                ls_hours.add(recoverWidgetStatistics.get(i));

                if (i == recoverWidgetStatistics.size() - 1) {
                    JSONArray hours_array_final = createJsonItemsArray(ls_hours);
                    hour.put(item_hour, hours_array_final);
                }

            } else {
                ls_hours.add(recoverWidgetStatistics.get(i));
                if (i == recoverWidgetStatistics.size() - 1) {
                    JSONArray hours_array = createJsonItemsArray(ls_hours);
                    hour.put(item_hour, hours_array);
                }
            }
            item_hour_new = new SimpleDateFormat("HH").format(date);
        }
        Log.i(TAG, " hour " + hour);
        return hour;
    }

    /**
     * Creates the array for one hour and lets the item grouping append its entries into it.
     */
    private JSONArray createJsonItemsArray(List<StatisticsNewWidget> recoverWidgetStatistics) throws JSONException {
        JSONArray item_array = new JSONArray();
        createJsonItemObject(recoverWidgetStatistics, item_array);
        Log.i(TAG, " item_array " + item_array);
        return item_array;
    }

    /**
     * Walks one hour's records and appends three kinds of entries: {id: [...]} for runs of a real
     * item id, {"-1": counts} for runs of id "-1", and a bare on/off object for each record with
     * id "0". ls_item holds the open run. Records with id "0" are emitted at once and never join
     * it. item_new is the previous record's id and is only checked to see whether a "-1" run just
     * ended.
     */
    private void createJsonItemObject(List<StatisticsNewWidget> recoverWidgetStatistics, JSONArray item_array) throws JSONException {
        List<StatisticsNewWidget> ls_item = new ArrayList<>();
        String item_new = "";
        int start = 0;
        int count = 0;

        for (int i = 0; i < recoverWidgetStatistics.size(); i++) {
            String item_id = recoverWidgetStatistics.get(i).id_item;
            Log.i(TAG, "I " + i + " " + item_id);

            if (!item_id.equals("-1")) {

                // A "-1" run closes when the first other id arrives. It is summarized with id_p
                // -1, so no p or f keys are added.
                if (item_new.equals("-1")) {
                    JSONObject item_if = new JSONObject();
                    JSONObject hours_obj_final = createJsonItemObject(ls_item, -1);
                    Log.i(TAG, "hours_obj_final " + hours_obj_final + " item_id " + item_new);
                    item_if.put(item_new, hours_obj_final);
                    item_array.put(item_if);
                    ls_item.clear();
                }

                if (!item_id.equals("0")) {
                    if (count == 0) {
                        start = i;
                        count++;
                    }

                    Log.i(TAG, "i " + i + " count" + count + " start " + start);
                    // An empty ls_item stops the first real item from flushing an empty group.
                    if (!ls_item.isEmpty() && !item_id.equals(ls_item.get(0).id_item)) {
                        // A new id closes the open run under its first record's id. For example,
                        // ids "5","5","7": the third record emits {"5": built from two records},
                        // and, being last, is then emitted alone as {"7": ...}.
                        Log.i(TAG, " item_id else" + item_id + " item_new" + item_new + " start " + start + " i " + i + " ls_item " + ls_item);
                        JSONObject item = new JSONObject();
                        JSONArray hours_array = createItemsByArray(ls_item);
                        item.put(ls_item.get(0).id_item, hours_array);
                        item_array.put(item);
                        ls_item.clear();
                        ls_item.add(recoverWidgetStatistics.get(i));

                        if (i == recoverWidgetStatistics.size() - 1) {
                            JSONObject item_if = new JSONObject();
                            JSONArray hours_array_final = createItemsByArray(ls_item);
                            item_if.put(item_id, hours_array_final);
                            item_array.put(item_if);
                            ls_item.clear();
                            ls_item.add(recoverWidgetStatistics.get(i));
                        }
                    } else {
                        Log.i(TAG, " item_id" + item_id + " item_new" + item_new + " start " + start + " i " + i);
                        JSONObject item = new JSONObject();
                        // The record has the open run's id, or no run is open yet, so it extends
                        // the run. The run is emitted only when this is the last record.
                        ls_item.add(recoverWidgetStatistics.get(i));
                        if (i == recoverWidgetStatistics.size() - 1) {
                            JSONArray hours_array = createItemsByArray(ls_item);
                            item.put(item_id, hours_array);
                            item_array.put(item);
                            ls_item.clear();
                            ls_item.add(recoverWidgetStatistics.get(i));
                        }
                    }
                } else {
                    // Each id "0" record is an on/off toggle written straight into the array.
                    JSONObject hours_obj_final = createJsonOnOffObject(recoverWidgetStatistics.get(i));
                    item_array.put(hours_obj_final);
                    Log.i(TAG, "hours_obj_final " + hours_obj_final + " item_array " + item_array);
                }
            } else {
                // A "-1" record first closes any open run of a real id. Consecutive "-1" records
                // then accumulate, because the run's first element is "-1".
                if (!ls_item.isEmpty() && !ls_item.get(0).id_item.equals("-1")) {
                    JSONObject item = new JSONObject();
                    item.put(ls_item.get(0).id_item, createItemsByArray(ls_item));
                    item_array.put(item);
                    ls_item.clear();
                }
                ls_item.add(recoverWidgetStatistics.get(i));
                JSONObject item_if = new JSONObject();

                // A "-1" run that reaches the last record is flushed here; otherwise it closes
                // when the next different id arrives.
                if (i == recoverWidgetStatistics.size() - 1) {
                    JSONObject hours_obj_final = createJsonItemObject(ls_item, -1);
                    item_if.put(item_id, hours_obj_final);
                    item_array.put(item_if);
                    ls_item.clear();
                }
            }
            // Recorded after processing so the next iteration can tell that a "-1" run just ended.
            item_new = recoverWidgetStatistics.get(i).id_item;
            Log.i(TAG, "item_new " + item_new);
        }
    }

    /**
     * Builds the value array for one item-id run; each name and buy_direct subgroup adds one count
     * object to it.
     */
    private JSONArray createItemsByArray(List<StatisticsNewWidget> ls_items) throws JSONException {
        JSONArray items_array = new JSONArray();
        Log.i(TAG, " createItemsByArray " + ls_items + " items_array " + items_array + " size " + ls_items.size());
        createJSONByName(ls_items, items_array);
        Log.i(TAG, " items_array " + items_array);
        return items_array;
    }

    private void createJSONByName(List<StatisticsNewWidget> ls_items, JSONArray items_array) throws JSONException {
        List<StatisticsNewWidget> ls_by_name = new ArrayList<>();
        String id_name_new = "";
        Log.i(TAG, " createJSONByName " + ls_items + " items_array " + items_array + " size " + ls_items.size());

        // This first pass only logs the names.
        for (int i = 0; i < ls_items.size(); i++) {
            String id_name = ls_items.get(i).name;
            Log.i(TAG, " id_name " + id_name);
        }
        // Splits the list into consecutive runs of equal name, so name must be non-null. Every run
        // is passed on to the buy_direct split, which appends to the same array, so one item id
        // can yield several count objects.
        for (int i = 0; i < ls_items.size(); i++) {
            String id_name = ls_items.get(i).name;
            Log.i(TAG, " id_name " + id_name);
            if (!id_name.equals(id_name_new) && i != 0) {
                createJSONObjectByP(ls_by_name, items_array);
                ls_by_name.clear();
                ls_by_name.add(ls_items.get(i));

                if (i == ls_items.size() - 1) {
                    createJSONObjectByP(ls_by_name, items_array);
                }
            } else {
                ls_by_name.add(ls_items.get(i));
                if (i == ls_items.size() - 1) {
                    createJSONObjectByP(ls_by_name, items_array);
                }
            }
            id_name_new = ls_items.get(i).name;
            Log.i(TAG, " id_name_new " + id_name_new);
        }
    }

    /**
     * Splits a name run into consecutive runs of equal buy_direct and appends one count object per
     * run. The flush on a change passes id_p_new, the closed run's value; the last-record flush
     * passes the current value. For example, buy_direct 2, 2, 0 yields counts for two records with
     * p 2 and f, then counts for one record with neither, since 0 is not greater than zero.
     */
    private void createJSONObjectByP(List<StatisticsNewWidget> ls_items, JSONArray items_array) throws JSONException {
        List<StatisticsNewWidget> ls_by_p = new ArrayList<>();
        // This starting 0 is never compared, because of the i != 0 guard.
        int id_p_new = 0;

        for (int i = 0; i < ls_items.size(); i++) {
            int id_p = ls_items.get(i).buy_direct;
            if (id_p != id_p_new && i != 0) {
                JSONObject infoItem = createJsonItemObject(ls_by_p, id_p_new);
                items_array.put(infoItem);
                ls_by_p.clear();
                ls_by_p.add(ls_items.get(i));

                if (i == ls_items.size() - 1) {
                    JSONObject infoItem_final = createJsonItemObject(ls_by_p, id_p);
                    items_array.put(infoItem_final);
                }
            } else {
                ls_by_p.add(ls_items.get(i));
                if (i == ls_items.size() - 1) {
                    JSONObject infoItem = createJsonItemObject(ls_by_p, id_p);
                    items_array.put(infoItem);
                }
            }
            id_p_new = ls_items.get(i).buy_direct;
            Log.i(TAG, " id_p_new " + id_p_new);
        }
    }

    /**
     * Counts only the five action codes a, l, w, dt and dw; other actions are skipped. Every count
     * is written as a string, zero included. A positive id_p adds p as a number and f as the first
     * record's name, which needs a non-empty group. For example, actions a, a, dw with id_p 3 give
     * a "2", dw "1", the other three "0", plus p 3.
     */
    private JSONObject createJsonItemObject(List<StatisticsNewWidget> recoverWidgetStatistics, int id_p) throws JSONException {
        JSONObject infoItem = new JSONObject();
        int countA = 0;
        int countL = 0;
        int countW = 0;
        int countDt = 0;
        int countDw = 0;
        for (int i = 0; i < recoverWidgetStatistics.size(); i++) {
            if (recoverWidgetStatistics.get(i).action.equals("a")) {
                countA++;
            } else if (recoverWidgetStatistics.get(i).action.equals("l")) {
                countL++;
            } else if (recoverWidgetStatistics.get(i).action.equals("w")) {
                countW++;
            } else if (recoverWidgetStatistics.get(i).action.equals("dt")) {
                countDt++;
            } else if (recoverWidgetStatistics.get(i).action.equals("dw")) {
                countDw++;
            }
        }
        infoItem.put("a", String.valueOf(countA));
        infoItem.put("l", String.valueOf(countL));
        infoItem.put("w", String.valueOf(countW));
        infoItem.put("dt", String.valueOf(countDt));
        infoItem.put("dw", String.valueOf(countDw));
        if (id_p > 0) {
            infoItem.put("p", id_p);
            infoItem.put("f", recoverWidgetStatistics.get(0).name);
        }
        Log.i(TAG, " infoItem " + infoItem);
        return infoItem;
    }

    /**
     * Maps "on" to {"on":"true"} and "off" to {"on":"false"}; any other action yields an empty
     * object, which the caller still appends.
     */
    private JSONObject createJsonOnOffObject(StatisticsNewWidget recoverWidgetStatistics) throws JSONException {
        JSONObject infoItem = new JSONObject();

        if (recoverWidgetStatistics.action.equals("on"))
            infoItem.put("on", "true");
        else if (recoverWidgetStatistics.action.equals("off")) {
            infoItem.put("on", "false");
        }
        Log.i(TAG, " infoItem createJsonOnOffObject" + infoItem);
        return infoItem;
    }

    @Override
    public void processNetworkResponse(Object response, int opId) {
        // Success for operation 23 calls DatabaseManager.deleteAllWidgetStatistics; other
        // operation ids are ignored.
        switch (opId) {
            case 23:
                DatabaseManager.deleteAllWidgetStatistics();
                break;
        }
    }

    /**
     * The receiver shows no progress or message UI, so these callbacks do nothing.
     */
    @Override
    public void showWaitingMessageForOperation(int opId, String message) {
    }

    @Override
    public void showWaitingMessageForOperation(int opId) {
    }

    @Override
    public void dismissWaitingMessageForOperation(int opId) {
    }

    @Override
    public void receivedResponseWithMessageForOperation(String message, int opId) {
    }

    @Override
    public void processErroedResponseForOperation(ServerResponse response, int opId) {
        // A failed send is only logged; the records stay stored and are pruned or sent again on a
        // later broadcast.
        switch (opId) {
            case 23:
                Log.i(TAG, " processErroedResponseForOperation " + response);
                break;
        }
    }

}
