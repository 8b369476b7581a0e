/*
 * Base activity for screens built on a RefreshTwoListView, keyed by the string given to
 * setRefreshData. The view and a busy flag live in static fields of Refresh chosen by that key,
 * and each accessor maps the key to its field. When the flag is clear, pull-down and pull-up
 * gestures set it and post messages 0 and 3 to handler, which call the setLoadData and
 * setLoadUpData hooks. Messages 1, 2, 4, 5 and 6 close the matching progress indicator, clear the
 * flag and call setFree. setRefreshData must run first, after the layout is set, since every
 * accessor reads the key.
 */
package com.sysaro.xianmai.extend.refresh;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.RefreshTwoListView;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.Refresh;

public class RefreshTwoListViewActivity extends BaseOfActivity {
    /**
     * Null until setRefreshData runs, and every accessor calls equals on it, so any earlier use
     * throws. A key outside the six handled names stores nothing and reads back a null view and a
     * false state.
     */
    String ActivityName;

    public void setRefreshData(String Name) {
        ActivityName = Name;
        // findViewById needs the content view already set; if it finds no view, no listeners are
        // attached.
        setRefresh((RefreshTwoListView) RefreshTwoListViewActivity.this
                .findViewById(R.id.refreshTwoList_view));
        if (getRefresh() != null) {
            // 设置下拉刷新监听器
            getRefresh().setOnRefreshListener(
                    new RefreshTwoListView.PullToRefreshListener() {

                        @Override
                        public void onRefresh() {
                            // 当前未在刷新时才触发
                            if (!getState()) {
                                // Both gestures share one flag, so a pull-up while a pull-down
                                // load is running is ignored, and the reverse.
                                setState(true);

                                Message message = new Message();
                                message.what = 0;
                                handler.sendMessage(message);
                            }
                        }
                    }, 0);

            getRefresh().setOnRefreshUpListener(
                    new RefreshTwoListView.PullToRefreshUpListener() {

                        @Override
                        public void onRefresh() {
                            // 当前未在刷新时才触发
                            if (!getState()) {
                                setState(true);

                                Message message = new Message();
                                // Message 3 routes the pull-up to setLoadUpData through the same
                                // handler.
                                message.what = 3;
                                handler.sendMessage(message);
                            }
                        }
                    }, 0);
        }
    }

    /**
     * Drops each static view reference whose busy flag is clear, across all screens rather than
     * only this one, including goods and addGoods, which no branch here assigns. Because the
     * finishing cases clear the flag first, they also release this screen's own view; the next
     * load message looks it up again.
     */
    public void setFree() {
        if (!Refresh.GetTheRecordState) {// Refresh.GetTheRecord不在使用状态
            Refresh.GetTheRecord = null;
        }
        if (!Refresh.FinancialDetailsState) {// Refresh.FinancialDetails不在使用状态
            Refresh.FinancialDetails = null;
        }
        if (!Refresh.TotalMoneyState) {// Refresh.TotalMoney不在使用状态
            Refresh.TotalMoney = null;
        }
        if (!Refresh.goodsState) {// Refresh.goods不在使用状态
            Refresh.goods = null;
        }
        if (!Refresh.addGoodsState) {// Refresh.addGoods不在使用状态
            Refresh.addGoods = null;
        }
        if (!Refresh.searchState) {// Refresh.search不在使用状态
            Refresh.search = null;
        }
        if (!Refresh.myOrderGoodsState) {// Refresh.myOrderGoods不在使用状态
            Refresh.myOrderGoods = null;
        }
        if (!Refresh.readTrueFalseState) {// Refresh.readTrueFalse不在使用状态
            Refresh.readTrueFalse = null;
        }
    }

    /**
     * Stores the view in the static field for the current key; unknown keys are ignored.
     */
    public void setRefresh(RefreshTwoListView mainRefresh) {
        if (ActivityName.equals("GetTheRecord")) {
            Refresh.GetTheRecord = mainRefresh;
        } else if (ActivityName.equals("FinancialDetails")) {
            Refresh.FinancialDetails = mainRefresh;
        } else if (ActivityName.equals("TotalMoney")) {
            Refresh.TotalMoney = mainRefresh;
        } else if (ActivityName.equals("Search")) {
            Refresh.search = mainRefresh;
        } else if (ActivityName.equals("MyOrderGoods")) {
            Refresh.myOrderGoods = mainRefresh;
        } else if (ActivityName.equals("ReadTrueFalse")) {
            Refresh.readTrueFalse = mainRefresh;
        }
    }

    /**
     * 获取当前标识的Refresh
     *
     * @return RefreshTwoListView
     */
    public RefreshTwoListView getRefresh() {
        // Returns null for an unknown key, and also after setFree has released this screen's view.
        if (ActivityName.equals("GetTheRecord")) {
            return Refresh.GetTheRecord;
        } else if (ActivityName.equals("FinancialDetails")) {
            return Refresh.FinancialDetails;
        } else if (ActivityName.equals("TotalMoney")) {
            return Refresh.TotalMoney;
        } else if (ActivityName.equals("Search")) {
            return Refresh.search;
        } else if (ActivityName.equals("MyOrderGoods")) {
            return Refresh.myOrderGoods;
        } else if (ActivityName.equals("ReadTrueFalse")) {
            return Refresh.readTrueFalse;
        }
        return null;
    }

    /**
     * Writes the busy flag for the current key; both listeners check this flag, and setFree uses
     * it to decide what to release.
     */
    public void setState(Boolean b) {
        if (ActivityName.equals("GetTheRecord")) {
            Refresh.GetTheRecordState = b;
        } else if (ActivityName.equals("FinancialDetails")) {
            Refresh.FinancialDetailsState = b;
        } else if (ActivityName.equals("TotalMoney")) {
            Refresh.TotalMoneyState = b;
        } else if (ActivityName.equals("Search")) {
            Refresh.searchState = b;
        } else if (ActivityName.equals("MyOrderGoods")) {
            Refresh.myOrderGoodsState = b;
        } else if (ActivityName.equals("ReadTrueFalse")) {
            Refresh.readTrueFalseState = b;
        }
    }

    /**
     * Returns false for an unknown key.
     */
    public Boolean getState() {
        if (ActivityName.equals("GetTheRecord")) {
            return Refresh.GetTheRecordState;
        } else if (ActivityName.equals("FinancialDetails")) {
            return Refresh.FinancialDetailsState;
        } else if (ActivityName.equals("TotalMoney")) {
            return Refresh.TotalMoneyState;
        } else if (ActivityName.equals("Search")) {
            return Refresh.searchState;
        } else if (ActivityName.equals("MyOrderGoods")) {
            return Refresh.myOrderGoodsState;
        } else if (ActivityName.equals("ReadTrueFalse")) {
            return Refresh.readTrueFalseState;
        }
        return false;
    }

    // 异步刷新页面数据Start
    public Handler handler = new Handler() {
        // handleMessage runs on the Looper of the thread that constructed the activity, normally
        // the main thread. Codes 0 and 3 start loads; 1, 2, 4, 5 and 6 finish them.
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:// 下拉刷新，加载数据
                        // setFree may have released the view after the previous load, so it is
                        // looked up again before the subclass loads data.
                        if (getRefresh() == null) {
                            setRefresh((RefreshTwoListView) RefreshTwoListViewActivity.this
                                    .findViewById(R.id.refreshTwoList_view));
                        }
                        setLoadData();
                        break;
                    case 1:// 下拉刷新完成
                        // The flag is cleared before setFree so that this screen's own reference
                        // is released too.
                        setState(false);// 改为当前标识的Refresh不在使用状态
                        if (getRefresh() != null) {// 关闭下拉刷新进度条
                            getRefresh()
                                    .finishRefreshing(true);
                        }
                        setFree();
                        break;
                    case 2:// 下拉刷新失败
                        // 弹出提示内容用户显示哪里错了
                        Bundle bundle = msg.getData();
                        // The error text is read from the "Message" key of the message data;
                        // concatenating with an empty string turns a missing entry into the text
                        // "null" instead of throwing.
                        Hint.showToast(
                                RefreshTwoListViewActivity.this, "" + bundle.get("Message"),
                                Toast.LENGTH_SHORT);
                        setState(false);// 改为当前标识的Refresh不在使用状态
                        if (getRefresh() != null) {// 关闭下拉刷新进度条
                            getRefresh()
                                    .finishRefreshing(false);
                        }
                        setFree();
                        break;
                    case 3:// 上拉加载
                        if (getRefresh() == null) {
                            setRefresh((RefreshTwoListView) RefreshTwoListViewActivity.this
                                    .findViewById(R.id.refreshTwoList_view));
                        }
                        setLoadUpData();
                        break;
                    case 4:// 上拉加载完成
                        setState(false);// 改为当前标识的Refresh不在使用状态
                        if (getRefresh() != null) {// 关闭上拉加载进度条
                            getRefresh()
                                    .finishUpRefreshing(true, true);
                        }
                        setFree();
                        break;
                    case 5:// 上拉加载失败
                        // 弹出提示内容用户显示哪里错了
                        Bundle bundle1 = msg.getData();
                        Hint.showToast(
                                RefreshTwoListViewActivity.this, "" + bundle1.get("Message"),
                                Toast.LENGTH_SHORT);
                        setState(false);// 改为当前标识的Refresh不在使用状态
                        if (getRefresh() != null) {// 关闭上拉加载进度条
                            getRefresh()
                                    .finishUpRefreshing(false, true);
                        }
                        setFree();
                        break;
                    case 6:// 上拉加载完成,无数据
                        setState(false);// 改为当前标识的Refresh不在使用状态
                        if (getRefresh() != null) {// 关闭上拉加载进度条
                            getRefresh()
                                    .finishUpRefreshing(true, false);
                        }
                        setFree();
                        break;
                }
            } catch (Exception e) {
                // Any exception thrown in a case, including from setLoadData or setLoadUpData, is
                // treated as a failure in both directions: the flag is cleared, both indicators
                // are closed and unused references are released.
                setState(false);// 改为当前标识的Refresh不在使用状态
                if (getRefresh() != null) {// 关闭刷新进度条
                    getRefresh().finishRefreshing(
                            false);
                    getRefresh().finishUpRefreshing(
                            false, true);
                }
                setFree();
            }
        }
    };

    // 异步刷新页面数据End
    public void setLoadUpData() {
    }

    /**
     * Hooks for subclasses: setLoadData answers message 0 and setLoadUpData answers message 3.
     * Both run on the handler's thread with the busy flag already set.
     */
    public void setLoadData() {
    }
}
