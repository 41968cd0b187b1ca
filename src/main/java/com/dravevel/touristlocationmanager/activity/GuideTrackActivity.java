/*
 * Lists guides page by page in a pull-to-refresh list, filtered by a name typed in the search box,
 * and opens a guide's history when a row is tapped. Every fetch goes through getData, which calls
 * the guide list API off the main thread and passes the rows to setData on the main thread. A
 * refresh (first load, pull-down or search) resets mPage to 1 and replaces the rows, and a
 * load-more appends rows. setData advances mPage after each response and compares the row count
 * with TOTAL_SIZE to decide whether more pages remain.
 */
package com.dravevel.touristlocationmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.entity.GuideBean;
import com.dravevel.touristlocationmanager.http.Api;
import com.dravevel.touristlocationmanager.http.ExceptionHelper;
import com.dravevel.touristlocationmanager.http.LogUtils;
import com.dravevel.touristlocationmanager.http.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 导游轨迹页面
 */
public class GuideTrackActivity extends BaseFragmentActivity {
    TextView headerTitleTV;
    EditText etSearch;
    SwipeRefreshLayout swipe;
    ViewAnimator animator;
    RecyclerView recycler;

    private List<GuideBean> adapterData = new ArrayList<>();
    BaseQuickAdapter<GuideBean, BaseViewHolder> mAdapter;
    /**
     * mPage is the next page to request and goes up by one after each successful response;
     * TOTAL_SIZE holds the server's total row count and is 1 until a response carries one.
     */
    private int mPage = 1, PAGE_SIZE = 10, TOTAL_SIZE = 1;

    /**
     * Sent as the name filter on every request, and changed only when a search is submitted.
     */
    private String name = "";// 导游名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before super.onCreate, so the layout is already in place when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_guide_track);
        super.onCreate(savedInstanceState);
        initView();
        getData(true);
    }

    private void initView() {
        headerTitleTV.setText("导游轨迹");
        // Only the IME search action starts a search, and an empty box sends an empty name.
        // Returning false also leaves the action to the default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                name = etSearch.getText().toString().trim();
                mPage = 1;
                getData(true);
            }
            return false;
        });

        swipe.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The spinner is shown at once because onCreate starts the first fetch; getData turns it
        // off when the refresh answers or fails.
        swipe.setRefreshing(true);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while a refresh runs so that a page request can't mix
                // with the reset; getData switches it back on.
                mAdapter.setEnableLoadMore(false);
                mPage = 1;
                getData(true);
            }
        });

        mAdapter = new BaseQuickAdapter<GuideBean, BaseViewHolder>(R.layout.item_guide_track, adapterData) {
            @Override
            protected void convert(BaseViewHolder helper, GuideBean item) {
                helper.setText(R.id.tv_name, item.getName() + " " + item.getPhone());
            }
        };
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(false);
            }
        }, recycler);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped guide's id goes to HistoryActivity as a string extra named id.
            startActivity(new Intent(this, HistoryActivity.class)
                    .putExtra("id", "" + ((GuideBean) adapter.getData().get(position)).getId()));
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);


    }

    private void getData(boolean isRefresh) {
        Api.getInstance().guideList("" + mPage, "" + PAGE_SIZE, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        t -> {
                            // The animator's first child is shown when this page has rows, the
                            // second when a refresh has none, not for an empty load-more page.
                            if (t.getDatas().size() > 0) {
                                animator.setDisplayedChild(0);
                            } else if (isRefresh) {
                                animator.setDisplayedChild(1);
                            }

                            if (t.getPage() != null && t.getPage().getTotal() != null) {
                                // The total arrives as a string; when page or total is missing,
                                // the previous TOTAL_SIZE stays.
                                TOTAL_SIZE = Integer.parseInt(t.getPage().getTotal());
                            }
                            if (isRefresh) {
                                setData(true, t.getDatas());
                                mAdapter.setEnableLoadMore(true);
                                swipe.setRefreshing(false);
                            } else {
                                setData(false, t.getDatas());
                            }
                        },
                        e -> {
                            // A refresh failure shows the empty view and stops the spinner; a
                            // load-more failure keeps the list and lets the adapter offer a retry.
                            ToastUtils.showShortToast(ExceptionHelper.handleException(e));
                            if (isRefresh) {
                                animator.setDisplayedChild(1);
                                mAdapter.setEnableLoadMore(true);
                                swipe.setRefreshing(false);
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                )
        ;

    }

    private void setData(boolean isRefresh, List data) {
        // mPage goes up even when the page is empty, since each successful response counts as a
        // page fetched.
        mPage++;
        // A null list counts as zero rows, and an empty load-more page leaves the rows unchanged.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        LogUtils.e("数据-->" + mAdapter.getItemCount());
        // Example with a total of 23 and PAGE_SIZE 10: the refresh shows 10 rows and mPage becomes
        // 2, and load-more brings 20 rows and mPage 3. Then 23 reaches the total and loadMoreEnd
        // stops further requests, hiding the end footer only when called after a refresh.
        if (mAdapter.getData().size() >= TOTAL_SIZE) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    public void back() {
        onBackPressed();
    }
}
