/*
 * A dialog body that lists a note's alarm times. Outside the view they are one comma-separated
 * string; inside, they are the alarmTimes list. setAlarmList splits the string into the list that
 * AlarmAdapter displays. Removing an alarm in the adapter, or a broadcast announcing an added or
 * edited reminder, changes the list and reports the rejoined string through
 * AlarmListener.onAlarmChanged. Adding and editing happen elsewhere: the view only asks the
 * listener through onAddAlarm or onEditAlarm and then waits for the matching broadcast. The
 * broadcast receiver lives from construction until save, cancel or detach.
 */
package com.galtetix.notelist.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.adapter.AlarmAdapter;

import java.util.ArrayList;

import app.crypto2.CompatUtils;

public class AlarmListView extends LinearLayout {


    /**
     * Holds the times shown by AlarmAdapter, which receives this list in initView. It never
     * contains empty strings, because every path that adds or sets an entry checks for them first.
     */
    public final ArrayList<String> alarmTimes = new ArrayList<>();
    public AlarmListener listener;
    public AlarmAdapter adapter;
    public BroadcastReceiver receiver;

    /**
     * Every constructor calls initView, so creating the view, including inflating it from XML,
     * builds the layout and registers the broadcast receiver.
     */
    public AlarmListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AlarmListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlarmListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Replaces the list without calling the listener. Empty pieces are skipped: "09:00,,10:30"
     * gives ["09:00", "10:30"], and null or "" gives an empty list.
     */
    public void setAlarmList(String alarmList) {
        alarmTimes.clear();
        if (!TextUtils.isEmpty(alarmList)) {
            String[] split = alarmList.split(",");
            for (String time : split) {
                if (!TextUtils.isEmpty(time)) {
                    alarmTimes.add(time);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    public final String joinAlarmTimes() {
        StringBuilder builder = new StringBuilder();
        for (String time : alarmTimes) {
            if (!TextUtils.isEmpty(time)) {
                builder.append(time);
                // A comma follows every entry except the last, so ["09:00", "10:30"] joins to
                // "09:00,10:30".
                if (alarmTimes.indexOf(time) != alarmTimes.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    public void setAlarmListener(AlarmListener listener) {
        this.listener = listener;
    }

    public final void initView(Context context) {
        // Inflated with attachToRoot set to true, so the returned view is this layout itself and
        // the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alarm_list, this, true);
        RecyclerView alarmRecycle = view.findViewById(R.id.alarm_recycle);
        View timeLayout = view.findViewById(R.id.time_layout);
        TextView save = view.findViewById(R.id.dialog_ok);
        TextView cancel = view.findViewById(R.id.dialog_cancel);
        save.setText(R.string.edit_save);
        cancel.setText(R.string.cancel);

        adapter = new AlarmAdapter(context, alarmTimes, new AlarmAdapter.OnAlarmActionListener() {
            @Override
            public void onAlarmRemoved(String time) {
                // remove(Object) drops the first entry equal to time. The string is then rebuilt
                // the same way joinAlarmTimes builds it.
                alarmTimes.remove(time);
                StringBuilder builder = new StringBuilder("");
                for (String alarm : alarmTimes) {
                    if (!TextUtils.isEmpty(alarm)) {
                        builder.append(alarm);
                        if (alarmTimes.indexOf(alarm) != alarmTimes.size() - 1) {
                            builder.append(",");
                        }
                    }
                }
                if (listener != null) {
                    // A removal is always reported as DOES_NOT_REPEAT, whatever option the alarms
                    // had before.
                    listener.onAlarmChanged(builder.toString(), SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT);
                }
                Toast.makeText(context, R.string.delete_alarm_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAlarmClicked(String time) {
                // A click is forwarded as onEditAlarm.
                if (listener != null)
                    listener.onEditAlarm(time);
            }
        });
        alarmRecycle.setLayoutManager(new LinearLayoutManager(context));
        alarmRecycle.setAdapter(adapter);

        // Adding is only requested here; the new time arrives later through the
        // galtetix.reminder.added broadcast.
        timeLayout.setOnClickListener(this::onTimeClick);
        cancel.setOnClickListener(this::onCancelClick);
        save.setOnClickListener(this::onSaveClick);

        // The receiver is registered as soon as the view is built. Save, cancel or the view leaving
        // its window (the dialog dismissed in any way) unregisters it.
        registerReceiver(context);
    }

    private void onCancelClick(View view) {
        // Unregistering before onClose means no broadcast can change the list after the listener
        // has taken its result.
        unregisterReceiver2();
        if (listener != null) listener.onClose(false);
    }

    private void onSaveClick(View view) {
        unregisterReceiver2();
        if (listener != null) listener.onClose(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver2();
    }

    private void onTimeClick(View view) {
        if (listener != null) {
            listener.onAddAlarm();
        }
    }


    /**
     * receiver is cleared once unregistered, so a second call (save or cancel, then the detach)
     * does nothing: unregistering it twice would throw IllegalArgumentException.
     */
    public final void unregisterReceiver2() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final void registerReceiver(Context context) {
        // Both actions read the time from the alarm_time extra and an optional RecurrenceOption
        // from the recurrence extra. getSerializableExtra returns null when that extra is absent,
        // and the null is passed on to onAlarmChanged.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("---", "---------getAction-------" + intent.getAction());
                if ("galtetix.reminder.added".equals(intent.getAction())) {
                    String alarmTime = intent.getStringExtra("alarm_time");
                    if (!TextUtils.isEmpty(alarmTime)) {
                        // New times go to the front, so the latest addition is listed first.
                        alarmTimes.add(0, alarmTime);
                        adapter.notifyDataSetChanged();
                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption =
                                (SublimeRecurrencePicker.RecurrenceOption) intent.getSerializableExtra("recurrence");
                        listener.onAlarmChanged(joinAlarmTimes(), recurrenceOption);
                        Toast.makeText(context,R.string.set_alarm_success, Toast.LENGTH_SHORT).show();
                    }
                } else if ("galtetix.reminder.edited".equals(intent.getAction())) {
                    String oldAlarmTime = intent.getStringExtra("old_alarm_time");
                    String newAlarmTime = intent.getStringExtra("alarm_time");
                    Log.i("---", "===========oldAlarmTime=====" + oldAlarmTime);
                    Log.i("---", "===========newAlarmTime=====" + newAlarmTime);
                    if (!TextUtils.isEmpty(oldAlarmTime) && !TextUtils.isEmpty(newAlarmTime)) {
                        // indexOf matches the first equal entry. If the old time is not in the
                        // list, the broadcast is ignored, with no callback and no toast.
                        final int indexOf = alarmTimes.indexOf(oldAlarmTime);
                        if (indexOf >= 0) {
                            alarmTimes.set(indexOf, newAlarmTime);
                            adapter.notifyDataSetChanged();
                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption =
                                    (SublimeRecurrencePicker.RecurrenceOption) intent.getSerializableExtra("recurrence");
                            listener.onAlarmChanged(joinAlarmTimes(), recurrenceOption);
                            Toast.makeText(context,R.string.edit_alarm_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("galtetix.reminder.added");
        intentFilter.addAction("galtetix.reminder.edited");
        Log.i("---", "--------registerReceiver------");
        // getContext() is used here and in unregisterReceiver2, so both calls go to the same
        // context.
        CompatUtils.registerReceiverCompat(getContext(),
                receiver, intentFilter);
    }


    /**
     * onClose(true) follows save and onClose(false) follows cancel. A detach without either of
     * them does not call it.
     */
    public interface AlarmListener {
        void onAddAlarm();

        void onEditAlarm(String time);

        void onAlarmChanged(String alarms, SublimeRecurrencePicker.RecurrenceOption option);

        void onClose(boolean save);
    }
}
