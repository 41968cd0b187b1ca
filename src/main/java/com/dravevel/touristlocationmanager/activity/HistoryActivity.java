/*
 * Shows one client's location history for a date range, fetched from a remote service and listed
 * newest first. On start it loads the last 15 days for the "id" passed in the launching intent.
 * The begin and end date rows share one calendar panel; the `type` and `isShow` fields record
 * which row opened it and whether it is visible. The picker writes each scrolled value into
 * `tempDate`, and `ok` copies that into `beginDate` or `endDate`. Once both dates are confirmed,
 * `ok` runs `search`, which posts a new request. Tapping a row opens `HistoryDetailActivity` for
 * that row's day.
 */
package com.dravevel.touristlocationmanager.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravevel.net_module.HttpResultBean;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.adapter.HistoryAdapter;
import com.dravevel.touristlocationmanager.entity.HistoryEntiy;
import com.dravevel.touristlocationmanager.net.SuiNingAsynRequest;
import com.dravevel.touristlocationmanager.utils.DateUtil;
import com.dravevel.touristlocationmanager.utils.Log;
import com.dravevel.touristlocationmanager.view.PickTimeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HistoryActivity extends Activity implements PickTimeView.onSelectedChangeListener {


    /**
     * The views below are assigned by HistoryActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and set back to null on unbind, so they are null outside that span.
     */
    ImageView headerBackIV;
    LinearLayout beginTimeLL;
    LinearLayout endTimeLL;
    LinearLayout dateSelectorLL;
    ImageButton ibLoadError;
    TextView includeNoDataName;
    LinearLayout llWebActivityAnim;
    TextView cancelTV;
    TextView okTV;
    FrameLayout framelayoutTabindex;
    ListView historyLV;
    TextView headerTitleTV;
    ImageView headerRightIV;
    PickTimeView pickDatePV;
    ImageView beginTimeIV;
    ImageView endTimeIV;
    TextView beginTimeTV;
    TextView endTimeTV;
    LinearLayout calendarLL;

    private HistoryAdapter adapter;
    /**
     * This list is handed to the adapter; after a non-empty response the field is replaced by the
     * response list itself, which then goes to the adapter through replaceAll.
     */
    private List<HistoryEntiy> historyEntiys;
    private boolean isShow;//是否显示日历
    /**
     * tempDate follows the picker as it scrolls, while beginDate and endDate change only when ok
     * copies tempDate into one of them; all three are mutated in place and never reassigned.
     */
    private Date tempDate, beginDate, endDate;
    /**
     * Each flag becomes true once its date is confirmed in ok; until both are true, ok prompts for
     * the missing date instead of querying.
     */
    private boolean isBeginDateInit, isEndDateInit;
    /**
     * 0 means the calendar was last opened for the begin date and 1 for the end date; it starts at
     * 0.
     */
    private int type;
    /**
     * The "" default is overwritten in onCreate; the value is sent as clientId and passed on to
     * the detail screen.
     */
    private String id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Binding must come before initView, because every view field is null until it runs.
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is absent, so this can replace the "" default
        // with null.
        id = getIntent().getStringExtra("id");

        initView();
    }

    private void initView() {
        headerTitleTV.setText("历史轨迹");
        initDatePicker();
        historyEntiys = new ArrayList<>();
        adapter = new HistoryAdapter(this, R.layout.history_item, historyEntiys);
        historyLV.setAdapter(adapter);
        adapter.setOnItemClick(new HistoryAdapter.OnItemClick() {
            @Override
            public void onDetailClick(int position) {
                Intent intent = new Intent(HistoryActivity.this, HistoryDetailActivity.class);
                // The row's creation time is passed on as a year-month-day string, so the detail
                // screen gets a day rather than an instant.
                intent.putExtra("date", DateUtil.formatDateYMD(new Date(historyEntiys.get(position).getCreateTime())));
                intent.putExtra("id", HistoryActivity.this.id);
                intent.putExtra("username", historyEntiys.get(position).getName());
                startActivity(intent);
            }
        });


        // 默认查询最近15天
        Date date = new Date();
        // 1000 * 15 * 24 * 60 * 60 is 1,296,000,000 ms (15 days), which stays below the int
        // maximum of 2,147,483,647. The window therefore runs from 15 days before now to today,
        // both formatted as yyyy-MM-dd.
        initHistoryListData(DateUtil.formatDate(new Date(date.getTime() - 1000 * 15 * 24 * 60 * 60), "yyyy-MM-dd"), DateUtil.formatDate(date, "yyyy-MM-dd"));

    }


    private void initHistoryListData(final String startDate, final String endDate) {
        // The no-data view is hidden before each request, so an earlier empty result does not stay
        // on screen while new rows arrive.
        framelayoutTabindex.setVisibility(View.GONE);

        // onResponse only changes the adapter and views inside runOnUiThread, so list updates
        // happen on the UI thread.
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("https://tourism.example/rest/app/location/getWeekLocation", "GET", new NetCallback(HistoryEntiy.class) {
            @Override
            public void onResponse(final HttpResultBean bean) {
                Log.e("数据" + bean.toString());
                final List<HistoryEntiy> list = bean.getDatas();
                // On an empty or missing result the rows of an earlier query are cleared and the
                // no-data view is shown.
                if (list == null || list.size() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            historyEntiys.clear();
                            adapter.replaceAll(historyEntiys);
                            framelayoutTabindex.setVisibility(View.VISIBLE);

                        }
                    });
                } else {
                    if (list == null) {
                        historyEntiys.clear();
                    } else {
                        // The field now refers to the response list, so sorting list below also
                        // reorders the rows the adapter shows.
                        historyEntiys = list;
                    }
                    // 按创建时间倒序
                    Collections.sort(list, new Comparator<HistoryEntiy>() {
                        @Override
                        public int compare(HistoryEntiy lhs, HistoryEntiy rhs) {
                            // The decimal text of the two createTime values is compared with rhs
                            // first, which gives a descending order. For example, lhs 1700 and rhs
                            // 1600 compare "1600" to "1700", which is negative, so lhs comes
                            // first.
                            return String.valueOf(rhs.getCreateTime()).compareTo(String.valueOf(lhs.getCreateTime()));
                        }
                    });

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.replaceAll(historyEntiys);
                        }
                    });
                }

            }

        }) {

            @Override
            public ContentValues getRequestValues() {
                // values comes from the request class. Each call fills in this activity's id, the
                // two yyyy-MM-dd bounds and a page size of "1000", all as strings.
                values.put("clientId", HistoryActivity.this.id);
                values.put("createTime", startDate);
                values.put("endTime", endDate);
                values.put("pageSize", "1000");
                return values;
            }
        });
    }


    /**
     * 返回
     */
    public void back() {
        onBackPressed();
    }

    /**
     * 开始时间  弹出选择时间框
     */
    public void beginTimeClick() {
        endTimeIV.setImageResource(R.mipmap.arrow_normal);
        // The same row toggles the panel, while coming from the end row forces it open. For
        // example, with the panel open for the end date (type 1), tapping begin keeps isShow true
        // and moves the selection to begin.
        if (type == 0) {
            isShow = !isShow;
        } else if (type == 1) {
            isShow = true;
        }
        if (isShow) {
            beginTimeIV.setImageResource(R.mipmap.arrow_selected);
            calendarLL.setVisibility(View.VISIBLE);
        } else {
            calendarLL.setVisibility(View.GONE);
            beginTimeIV.setImageResource(R.mipmap.arrow_normal);
        }
        // Recording 0 lets the next tap on either row decide between toggling and switching.
        type = 0;
    }

    /**
     *
     *结束时间 弹出选择时间框
     */
    public void endTimeClick() {
        beginTimeIV.setImageResource(R.mipmap.arrow_normal);
        // This mirrors beginTimeClick, with 1 as the end row's marker.
        if (type == 1) {
            isShow = !isShow;
        } else if (type == 0) {
            isShow = true;
        }
        if (isShow) {
            endTimeIV.setImageResource(R.mipmap.arrow_selected);
            calendarLL.setVisibility(View.VISIBLE);
        } else {
            calendarLL.setVisibility(View.GONE);
            endTimeIV.setImageResource(R.mipmap.arrow_normal);
        }
        type = 1;
    }

    /**
     * 点击查询按钮后，查询并显示轨迹
     */
    public void search() {

        String beginDateStr = DateUtil.formatDate(beginDate, "yyyy-MM-dd");
        String endDateStr = DateUtil.formatDate(endDate, "yyyy-MM-dd");

        // With the yyyy-MM-dd pattern, a later year, month or day sorts later character by
        // character, so a positive result means begin is after end and no request is sent.
        if (beginDateStr.compareTo(endDateStr) > 0) {
            Log.toast(this, "选择的开始日期不应晚于结束日期");
            return;
        }

        initHistoryListData(beginDateStr, endDateStr);
    }

    /**
     * 确定选择时间
     */
    public void ok() {
        // The panel closes and both arrows reset before validation, so a rejected choice also
        // closes the panel and the user must reopen it.
        isShow = false;
        calendarLL.setVisibility(View.GONE);
        beginTimeIV.setImageResource(R.mipmap.arrow_normal);
        endTimeIV.setImageResource(R.mipmap.arrow_normal);
        if (type == 0) {
            // When the end date is already confirmed, a negative DateUtil.compareDate(tempDate,
            // endDate) shows a toast and returns, leaving beginDate unchanged.
            if (isEndDateInit && DateUtil.compareDate(tempDate, endDate) < 0) {
                Log.toast(this, "选择的开始日期应不迟于结束日期，请重新选择");
                return;
            }
            // setTime copies the value, so beginDate does not alias tempDate, which onSelected
            // keeps changing.
            beginDate.setTime(tempDate.getTime());
            beginTimeTV.setText(DateUtil.formatDate(beginDate, "yyyy-MM-dd"));
            isBeginDateInit = true;
        } else {
            if (isBeginDateInit && DateUtil.compareDate(beginDate, tempDate) < 0) {
                Log.toast(this, "选择的结束日期应不早于开始日期，请重新选择");
                return;
            }
            endDate.setTime(tempDate.getTime());
            endTimeTV.setText(DateUtil.formatDate(endDate, "yyyy-MM-dd"));
            isEndDateInit = true;
        }
        Log.i(DateUtil.formatDate(beginDate) + "   " + DateUtil.formatDate(endDate));

        // A query runs only once both dates are confirmed; confirming the first date just prompts
        // for the other one.
        if (!isBeginDateInit) {
            Log.toast(this, "请选择开始日期");
        } else if (!isEndDateInit) {
            Log.toast(this, "请选择结束日期");
        } else {
            search();
        }
    }

    /**
     * 取消选择时间
     */
    public void cancel() {
        isShow = false;
        calendarLL.setVisibility(View.GONE);
        beginTimeIV.setImageResource(R.mipmap.arrow_normal);
        endTimeIV.setImageResource(R.mipmap.arrow_normal);
    }

    /**
     * 初始化日历控件
     */
    private void initDatePicker() {
        // All three dates start at the current time, so pressing OK without scrolling confirms
        // today.
        tempDate = new Date();
        beginDate = new Date();
        endDate = new Date();
        pickDatePV.setViewType(1);
        pickDatePV.setOnSelectedChangeListener(this);
    }

    /**
     * 日历滑动监听
     */
    @Override
    public void onSelected(PickTimeView pickTimeView, long time) {
        // Only tempDate is updated here; nothing is confirmed or queried until ok is pressed.
        tempDate.setTime(time);
    }
}
