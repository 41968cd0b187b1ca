/*
 * Shows a paged, pull-to-refresh list of emergency reports from Api.getAppSosClientList,
 * optionally filtered by a date picked from the header icon. Every reload path (onResume, swipe,
 * date pick) resets mPage to 1 and calls getData(true), while reaching the list end calls
 * getData(false). getData runs the request on an io thread and handles results on the main thread.
 * There setData either replaces or appends adapter rows, advances mPage and uses TOTAL_SIZE to
 * decide whether more pages remain. Tapping a row opens EmergencyDetailsActivity with that row's
 * bean as a parcelable extra.
 */
package com.dravevel.touristlocationmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.entity.SosClientBean;
import com.dravevel.touristlocationmanager.http.Api;
import com.dravevel.touristlocationmanager.http.ExceptionHelper;
import com.dravevel.touristlocationmanager.http.LogUtils;
import com.dravevel.touristlocationmanager.http.ToastUtils;
import com.dravevel.touristlocationmanager.utils.Log;
import com.dravevel.touristlocationmanager.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 说明：应急事件
 */
public class EmergencyActivity extends BaseFragmentActivity {
    TextView headerTitleTV;
    ImageView headerRightIV;
    SwipeRefreshLayout swipe;
    ViewAnimator animator;
    RecyclerView recycler;

    /**
     * Backing list handed to the adapter when it is built; rows are later replaced or appended
     * through the adapter, not through this field.
     */
    private List<SosClientBean> adapterData = new ArrayList<>();
    BaseQuickAdapter<SosClientBean, BaseViewHolder> mAdapter;
    /**
     * Next page to request, counted from 1; setData increments it after each successful response,
     * so it points one past the last page loaded.
     */
    private int mPage = 1;
    private int PAGE_SIZE = 10;
    /**
     * Keeps its last value when a response carries no total; it starts at 1, so in that case a
     * single loaded row is enough to end paging.
     */
    private int TOTAL_SIZE = 1;
    /**
     * Date filter in yyyy-MM-dd form once calendar() sets it; it goes with every page request and
     * survives later refreshes.
     */
    private String dateTime = ""; // 日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView dereferences the bound view fields, so the layout must be in place and bound
        // before it runs.
        setContentView(R.layout.activity_emergency);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate, and returning from the details
        // screen reloads page 1 so changes made there show up.
        mPage = 1;
        getData(true);
    }

    private void initView() {
        headerTitleTV.setText("应急事件");
        headerRightIV.setVisibility(View.VISIBLE);

        swipe.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The spinner starts at once because onResume fires the first request right after
        // onCreate.
        swipe.setRefreshing(true);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.setEnableLoadMore(false); //这里的作用是防止下拉刷新的时候还可以上拉加载
                mPage = 1;
                getData(true);
            }
        });
        // Each row shows the name, a state label and state background from Utils, and labelled
        // coordinates, report time, phone and address.
        mAdapter = new BaseQuickAdapter<SosClientBean, BaseViewHolder>(R.layout.item_emergency, adapterData) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, final SosClientBean dataBean) {
                baseViewHolder.setText(R.id.tv_name, dataBean.getName());
                baseViewHolder.setText(R.id.tv_state, Utils.stateToText(dataBean.getState()));
                baseViewHolder.setText(R.id.tv_lat_lon, "经纬度：" + dataBean.getLongAndLat());
                baseViewHolder.setText(R.id.tv_time, "上报时间：" + dataBean.getCreateTime());
                baseViewHolder.setText(R.id.tv_phone, "报警电话：" + dataBean.getPhone());
                baseViewHolder.setText(R.id.tv_address, "报警地址：" + dataBean.getLocation());
                baseViewHolder.setBackgroundRes(R.id.tv_state, Utils.stateTobg(dataBean.getState()));
            }
        };
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() { //加載更多  下一頁
            @Override
            public void onLoadMoreRequested() {
                getData(false);
            }
        }, recycler);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(EmergencyActivity.this, EmergencyDetailsActivity.class);
            // The key "DataBean" must match the one EmergencyDetailsActivity reads with
            // getParcelableExtra.
            intent.putExtra("DataBean", (SosClientBean) adapter.getData().get(position));
            startActivity(intent);
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
    }

    /**
     * 获取列表
     *
     * @param isFresh
     */
    private void getData(final boolean isFresh) {
        // Page number and size are sent as strings. A non-empty page shows animator child 0 (the
        // list); an empty page shows child 1 only on a refresh, so an empty later page leaves the
        // list visible.
        Api.getInstance()
                .getAppSosClientList(mPage + "", PAGE_SIZE + "", dateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getDatas().size() > 0) {
                        animator.setDisplayedChild(0);
                    } else if (isFresh) {
                        animator.setDisplayedChild(1);
                    }
                    if (response.getPage() != null && response.getPage().getTotal() != null) {
                        // A non-numeric total throws here. RxJava routes that to the error
                        // consumer below, so a toast is shown, and on a refresh the empty view.
                        TOTAL_SIZE = Integer.parseInt(response.getPage().getTotal());
                    }
                    // A refresh ends by re-enabling the load-more that onRefresh disabled and by
                    // stopping the spinner.
                    if (isFresh) {
                        setData(true, response.getDatas());
                        mAdapter.setEnableLoadMore(true);
                        swipe.setRefreshing(false);
                    } else {
                        setData(false, response.getDatas());
                    }
                }, e -> {
                    // A failed refresh shows child 1 and restores load-more and the spinner; a
                    // failed later page marks the footer as failed, and since mPage was not
                    // advanced a retry asks for the same page.
                    ToastUtils.showShortToast(ExceptionHelper.handleException(e));
                    if (isFresh) {
                        animator.setDisplayedChild(1);
                        mAdapter.setEnableLoadMore(true);
                        swipe.setRefreshing(false);
                    } else {
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Consumes one page and advances mPage even when it is empty. Example with TOTAL_SIZE 25 and
     * PAGE_SIZE 10: the refresh loads 10 (mPage 2, 10 < 25, complete), the next load gives 20
     * (mPage 3), and the last 5 reach 25 >= 25, so loadMoreEnd stops further requests.
     */
    private void setData(boolean isRefresh, List data) {
        mPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces all rows, even with an empty or null list; an append skips empty
            // pages.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        LogUtils.e("数据-->" + mAdapter.getItemCount());
        if (mAdapter.getData().size() >= TOTAL_SIZE) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    public void back() {
        onBackPressed();
    }

    public void calendar() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.e("TimeChoose", Utils.getDateLongToString(date.getTime(), "yyyy-MM-dd"));
                dateTime = Utils.getDateLongToString(date.getTime(), "yyyy-MM-dd");
                // Picking a date restarts paging from page 1 with the new filter.
                mPage = 1;
                getData(true);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show();
    }
}
