/*
 * Shows the signed-in user's fans as a paged list of avatar, phone and date rows loaded from the
 * server. Pull-to-refresh resets the shared page counter to 1 and reloads, while load-more
 * requests the current page. Each successful response clears the list on page 1, appends the users
 * and advances the page. An empty page disables load-more and adds an end-of-list footer.
 * onComplete stops both spinners and shows the empty view only when page 1 came back with no rows.
 */
package com.sysaro.xianmai.activity.personalCenter

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ab.http.AbRequestParams
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sysaro.xianmai.R
import com.sysaro.xianmai.bean.MyFansData
import com.sysaro.xianmai.essential.MyApplication
import com.sysaro.xianmai.extend.base.BaseOfActivity
import com.sysaro.xianmai.myview.MyDialog
import com.sysaro.xianmai.tool.Account
import com.sysaro.xianmai.tool.GsonStatic
import com.sysaro.xianmai.tool.OtherStatic

import net.zalvovan.util.XmImageLoader

class MyFansActivityV560 : BaseOfActivity(), View.OnClickListener {

    /**
     * The property getter would otherwise compile to getTitle(), which clashes with the inherited
     * Activity.getTitle() returning CharSequence, so the JVM name is changed.
     */
    @get:JvmName("getTitle_2")
    var title: String = "我的粉丝"
    var linearLayout_root_title: LinearLayout? = null
    var smartRefreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null

    var adapter: Adapter? = null
    /**
     * The next page to request. It starts at 1 and only grows after a page that returned at least
     * one user.
     */
    var page: Int = 1
    var ll_null: LinearLayout? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activitiy_my_fans_v560)
        initView()
    }

    private fun initView() {
        smartRefreshLayout = findViewById<View>(R.id.smartRefreshLayout) as SmartRefreshLayout
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        linearLayout_root_title = findViewById<View>(R.id.linearLayout_root_title) as LinearLayout
        ll_null = findViewById<View>(R.id.ll_null) as LinearLayout

        OtherStatic.setNavigationBarLucency(getActivity(), linearLayout_root_title)
        linearLayout_root_title!!.setBackgroundColor(Color.WHITE)
        OtherStatic.changStatusIconCollor(getActivity(), true)

        (findViewById<View>(R.id.title) as TextView).text = title
        (findViewById<View>(R.id.back) as RelativeLayout).setOnClickListener(this)

        //设置管理器
        val manager = LinearLayoutManager(getActivity())
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = manager

        adapter = Adapter(R.layout.item_my_fans_v560)

        // The refresh path and the load-more path share loadData and differ only in whether page
        // is reset first.
        smartRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadData()
                // Drops any end-of-list footer left from an earlier exhausted load, so a refreshed
                // list does not keep showing it.
                adapter!!.removeAllFooterView()
            }
        })
        recyclerView!!.setAdapter(adapter)
        // Starts the first load through the onRefresh path, so it runs with page = 1.
        smartRefreshLayout!!.autoRefresh()
    }

    private fun loadData() {
        val URL = (applicationContext as MyApplication).url + "user/newMyServer"
        val abRequestParams = AbRequestParams()
        abRequestParams.put("token", Account.getToken())
        // The request sends the token and the current page number, which the callbacks then use to
        // decide between replacing and appending rows.
        abRequestParams.put("page", page.toString())
        // The index 0 passed here is the only index that Success and Failure act on.
        getKeep(null, URL, abRequestParams, 0, null, this)
    }

    override fun Success(msg: Message?, index: Int, content: String?, objects: Array<Any>?) {
        if (index == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, MyFansData::class.java, object : GsonStatic.SimpleSucceedCallBack<MyFansData>() {
                override fun onSuceed(data: MyFansData?) {
                    // Page 1 means a refresh, so old rows are replaced. For example, refresh
                    // returns 10 users and page becomes 2. Load-more then appends page 2 and page
                    // becomes 3. If page 3 is empty, load-more is turned off.
                    if (page == 1) {
                        adapter!!.setNewData(ArrayList())
                    }
                    // Null data, a null users list and an empty list are all treated as the end of
                    // the list.
                    if (data != null && data.users != null && !data.users.isEmpty()) {
                        adapter!!.addData(data.users)
                        adapter?.notifyDataSetChanged()
                        page++
                        smartRefreshLayout?.setEnableLoadMore(true)
                        adapter!!.removeAllFooterView()
                    } else {
                        smartRefreshLayout?.setEnableLoadMore(false)
                        val loadAllLayout = LayoutInflater.from(getActivity())
                                .inflate(R.layout.item_mytask_load_all, null)
                        adapter!!.addFooterView(loadAllLayout)
                    }
                }

                override fun onComplete() {
                    smartRefreshLayout?.finishRefresh()
                    smartRefreshLayout?.finishLoadMore()
                    // The item count includes footer rows, so footers are subtracted before
                    // checking for real rows.
                    val footerLayoutCount = adapter?.footerLayoutCount!!
                    val itemCount = adapter?.itemCount
                    // An empty first page leaves page at 1 and adds one footer. That gives 1 - 1 =
                    // 0, so the empty view is shown. Any page that had rows has already moved page
                    // past 1.
                    if (itemCount != null && itemCount - footerLayoutCount == 0 && page == 1) {
                        ll_null?.visibility = View.VISIBLE
                    } else {
                        ll_null?.visibility = View.GONE
                    }
                }
            })
        }
    }

    /**
     * Only the spinners are stopped and page is left unchanged, so the next refresh or load-more
     * asks for the same page again.
     */
    override fun Failure(msg: Message?, index: Int, error: Throwable?, objects: Array<Any>?) {
        if (index == 0) {
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
            // A toast is shown only when the error carries a non-empty message.
            if (error != null && !TextUtils.isEmpty(error.message)) {
                MyDialog.popupToast2(getActivity(), error.message, 1500)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> onBackPressed()
        }
    }

    /**
     * Declared inner so that Holder can reach the activity through getActivity() when loading
     * avatars.
     */
    inner class Adapter(layout: Int) : BaseQuickAdapter<MyFansData.MyFansDataBean, Adapter.Holder>(layout) {

        override fun convert(helper: Holder, item: MyFansData.MyFansDataBean?) {
            helper.bindData(item)
        }

        inner class Holder(v: View) : BaseViewHolder(v) {
            var image: ImageView = v.findViewById(R.id.image)
            var tv_phone: TextView = v.findViewById(R.id.tv_phone)
            var tv_date: TextView = v.findViewById(R.id.tv_date)

            fun bindData(item: MyFansData.MyFansDataBean?) {
                // A null item returns early and leaves the row's views as they were.
                if (item == null) return
                tv_phone.text = item.mobile
                tv_date.text = item.created_at
                // The same default drawable is passed for both image slots that
                // XmImageLoader.loadCircleImage accepts.
                XmImageLoader.loadCircleImage(getActivity(), image, item.avatar, R.drawable.default_head_bg, R.drawable.default_head_bg)
            }
        }
    }
}
