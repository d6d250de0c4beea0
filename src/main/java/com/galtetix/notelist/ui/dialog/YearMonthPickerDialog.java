/*
 * Builds two scroll pickers: years from twenty before to twenty after the current year, and months
 * 1 to 12. The initial selection comes from optional bundle arguments and falls back to the
 * current year and month. Confirm parses both selected strings back to ints and passes them to the
 * listener. Both confirm and cancel dismiss the dialog.
 */
package com.galtetix.notelist.ui.dialog;

import app.log.ToastHelper;

import android.os.Bundle;
import android.view.View;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.widget.scrollpicker.NewStringScrollPicker;
import com.pridelor.libbase.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年份和月份选择器Dialog
 */
public class YearMonthPickerDialog extends BaseDialogFragment {

    public static final String ARG_DEFAULT_YEAR = "arg_default_year";
    public static final String ARG_DEFAULT_MONTH = "arg_default_month";

    public static YearMonthPickerDialog newInstance() {
        return new YearMonthPickerDialog();
    }

    /**
     * 使用默认年月创建 Dialog
     */
    public static YearMonthPickerDialog newInstanceWithDefaults(int defaultYear, int defaultMonth) {
        // Defaults travel in the arguments bundle, so they survive fragment recreation. They are
        // matched against the picker strings, so the month must be 1-based.
        YearMonthPickerDialog dialog = new YearMonthPickerDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_DEFAULT_YEAR, defaultYear);
        args.putInt(ARG_DEFAULT_MONTH, defaultMonth);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_year_month_picker;
    }

    public interface OnYearMonthSelectedListener {
        void onYearMonthSelected(int year, int month);
    }

    /**
     * Kept only in a field, so it is gone after recreation unless the caller sets it again. With
     * none set, confirm just dismisses.
     */
    private OnYearMonthSelectedListener listener;

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH 是 0 基

        // 读取传入的默认值（如果有）
        int defaultYear = -1;
        int defaultMonth = -1;
        // -1 marks an absent default, so a caller that actually passes -1 gets the same result as
        // passing nothing.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_DEFAULT_YEAR)) {
                defaultYear = args.getInt(ARG_DEFAULT_YEAR, -1);
            }
            if (args.containsKey(ARG_DEFAULT_MONTH)) {
                defaultMonth = args.getInt(ARG_DEFAULT_MONTH, -1);
            }
        }

        NewStringScrollPicker sYear = view.findViewById(R.id.ssp_year);
        NewStringScrollPicker sMonth = view.findViewById(R.id.ssp_month);
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any parse failure, such as a null selection becoming the string "null",
                    // shows a toast instead of calling the listener. The dialog is dismissed
                    // either way.
                    int year = Integer.parseInt("" + sYear.getSelectedItem());
                    int month = Integer.parseInt("" + sMonth.getSelectedItem());
                    if (listener != null) {
                        listener.onYearMonthSelected(year, month);
                    }
                } catch (Throwable e) {
                    ToastHelper.show("日期选择异常");
                }
                dismissAllowingStateLoss();
            }
        });

        List<String> yearItems = new ArrayList<>();
        // For a current year Y the list runs from Y-20 to Y+20, which is 41 items.
        int startYear = currentYear - 20;
        int endYear = currentYear + 20;
        for (int year = startYear; year <= endYear; year++) {
            yearItems.add(String.valueOf(year));
        }
        sYear.setData(yearItems);

        // Generate month items (1-12)
        List<String> monthItems = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            monthItems.add(String.valueOf(month));
        }
        sMonth.setData(monthItems);

        // 设置选中项为默认传入值或当前年月
        int initYear = (defaultYear != -1) ? defaultYear : currentYear;
        int initMonth = (defaultMonth != -1) ? defaultMonth : currentMonth;
        // A default year outside that span, or a month outside 1 to 12, is not found, so the
        // picker keeps its own starting position. Example: a default thirty years back gives index
        // -1 and is skipped.
        int yearIndex = yearItems.indexOf(String.valueOf(initYear));
        if (yearIndex >= 0) {
            sYear.setSelectedPosition(yearIndex);
        }
        int monthIndex = monthItems.indexOf(String.valueOf(initMonth));
        if (monthIndex >= 0) {
            sMonth.setSelectedPosition(monthIndex);
        }
    }

    public void setListener(OnYearMonthSelectedListener listener) {
        this.listener = listener;
    }
}
