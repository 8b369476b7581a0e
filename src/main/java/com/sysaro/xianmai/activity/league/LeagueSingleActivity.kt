/*
 * Shows a vertically scrolling, paged list of goods filtered by a league id and/or category id
 * passed in the launching intent. A pull-to-refresh layout drives loading: a refresh resets the
 * page counter and clears the adapter, a load-more keeps both, and both then call loadData. Each
 * response arriving in Success under request index 0 is parsed into LeagueSingleData items and
 * appended, and only a non-empty page advances the counter. Failure and onComplete close whichever
 * refresh or load-more animation is running.
 */
package com.sysaro.xianmai.activity.league

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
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
import com.sysaro.xianmai.bean.LeagueSingleData
import com.sysaro.xianmai.essential.MyApplication
import com.sysaro.xianmai.extend.base.BaseOfActivity
import com.sysaro.xianmai.myview.MyDialog
import com.sysaro.xianmai.tool.Account
import com.sysaro.xianmai.tool.GsonStatic
import com.sysaro.xianmai.tool.OtherStatic

import net.zalvovan.util.XmImageLoader

class LeagueSingleActivity : BaseOfActivity(), View.OnClickListener {
    var smartRefreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    var adapter: Adapter? = null
    /**
     * Either id may end up null when the intent lacks the extra; loadData sends only ids that are
     * non-empty.
     */
    var league_id: String? = ""
    var cate_id: String? = ""
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title: String? = ""
    /**
     * The 1-based page that the next request asks for: it is reset to 1 on refresh and increased
     * only after a page returns items.
     */
    var page: Int = 1
    var linearLayout_root_title: LinearLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activitiy_league_single)
        try {
            // getStringExtra gives null for a missing key, so league_id, cate_id and title may be
            // null after this block.
            league_id = intent.getStringExtra("league_id")
            cate_id = intent.getStringExtra("cate_id")
            title = intent.getStringExtra("title")
        } catch (e: IllegalStateException) {
        }
        initView()
    }

    private fun initView() {
        smartRefreshLayout = findViewById<View>(R.id.smartRefreshLayout) as SmartRefreshLayout
        recyclerView = findViewById<View>(R.id.recyclerView) as RecyclerView
        linearLayout_root_title = findViewById<View>(R.id.linearLayout_root_title) as LinearLayout
        OtherStatic.setNavigationBarLucency(activity, linearLayout_root_title)
        linearLayout_root_title?.setBackgroundColor(Color.WHITE)
        OtherStatic.changStatusIconCollor(activity, true)
        val titleView = findViewById<View>(R.id.title) as TextView
        titleView.text = title
        val back = findViewById<View>(R.id.back) as RelativeLayout
        back.setOnClickListener(this)
        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.VERTICAL
        recyclerView!!.layoutManager = manager
        adapter = Adapter(R.layout.item_goods)
        // Refresh and load-more both go through loadData; they differ only in whether page and the
        // list are reset first.
        smartRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting the page and clearing the list before the request prevents refreshed
                // items from being appended after the old ones.
                page = 1
                adapter!!.setNewData(ArrayList<LeagueSingleData>())
                adapter!!.notifyDataSetChanged()
                loadData()
            }

        })
        recyclerView!!.adapter = adapter
        // Starts a refresh, which reaches onRefresh, so the first page loads without user input.
        smartRefreshLayout!!.autoRefresh()
    }

    private fun loadData() {
        val url = (applicationContext as MyApplication).url + getString(R.string.LeagueSingle)
        val params = AbRequestParams()
        params.put("token", Account.getToken())
        // Omitting an empty id leaves that filter out of the request instead of sending a blank
        // value.
        if (!TextUtils.isEmpty(league_id)) {
            params.put("league_id", league_id)
        }
        if (!TextUtils.isEmpty(cate_id)) {
            params.put("cate_id", cate_id)
        }
        params.put("page", page.toString())
        // Index 0 tags this request so Success and Failure can recognise its response.
        getKeep(null, url, params, 0, null, this)
    }

    override fun Success(msg: Message?, index: Int, content: String?, objects: Array<Any>?) {
        if (index == 0) {
            GsonStatic.parserArrayAndCheckCode(activity, gson, content, LeagueSingleData::class.java, object : GsonStatic.SimpleSucceedCallBack<List<LeagueSingleData>>() {
                override fun onSuceed(data: List<LeagueSingleData>?) {
                    // An empty or null page means the list is exhausted: load-more is disabled and
                    // page is left unchanged. For example, after pages 1 and 2 return items, page
                    // is 3; if page 3 is empty, page stays 3.
                    if (data == null || data.isEmpty()) {
                        smartRefreshLayout?.setEnableLoadMore(false)
                    } else {
                        adapter!!.addData(data)
                        adapter?.notifyDataSetChanged()
                        // Advanced only after data is added, so the next load-more asks for the
                        // page after the one just shown.
                        page++
                        smartRefreshLayout?.setEnableLoadMore(true)
                    }
                }

                // Both finish calls run on every parsed response, since the code does not track
                // whether a refresh or a load-more started it.
                override fun onComplete() {
                    smartRefreshLayout?.finishRefresh()
                    smartRefreshLayout?.finishLoadMore()
                }

            })
        }
    }

    override fun Failure(msg: Message?, index: Int, error: Throwable?, objects: Array<Any>?) {
        if (index == 0) {
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
            // A toast is shown only when the error carries a non-empty message; the spinners are
            // closed either way.
            if (error != null && !TextUtils.isEmpty(error.message))
                MyDialog.popupToast2(activity, error.message, 1500)
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.back -> {
                onBackPressed()
            }
        }
    }

    /**
     * Rows use item_goods; convert passes each item to its Holder, which fills the row.
     */
    inner class Adapter(id: Int) : BaseQuickAdapter<LeagueSingleData, Adapter.Holder>(id) {
        override fun convert(helper: Holder, item: LeagueSingleData?) {
            helper.bindData(item)
        }

        inner class Holder(v: View) : BaseViewHolder(v) {
            var image: ImageView//图片
            var money: TextView//售价（快速购买价）S
            var old_money: TextView//反售价（原价）V
            var self_noney: TextView//自营价ZY
            var view_count: TextView//浏览量
            var title: TextView//商品标题
            var btn_share: View//分享按钮
            var tv_prepare_price: TextView
            var view_count_out: TextView

            init {
                image = v.findViewById(R.id.image)
                money = v.findViewById(R.id.money)
                old_money = v.findViewById(R.id.old_money)
                self_noney = v.findViewById(R.id.self_noney)
                view_count = v.findViewById(R.id.view_count)
                title = v.findViewById(R.id.title)
                btn_share = v.findViewById(R.id.btn_share)
                tv_prepare_price = v.findViewById(R.id.tv_prepare_price)
                view_count_out = v.findViewById(R.id.view_count_out)
            }

            fun bindData(item: LeagueSingleData?) {
                if (item == null)
                    return
                // The image source comes from item.getCover() and is loaded into the row's
                // ImageView.
                XmImageLoader.loadImage(activity, image, item.getCover())
                money.text = item.getSale_price()
                // The shop price gets a currency prefix and, through the paint flags set below, is
                // drawn struck through as the original price.
                old_money.text = "￥" + item.getShop_price()
                self_noney.text = item.getSelf_price()
                view_count.text = item.getView_num()
                title.text = item.getGoods_name()
                // Assigning flags replaces any earlier paint flags on this view; anti-aliasing is
                // therefore set again together with strike-through.
                old_money.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

                // The share button is hidden in every row of this list.
                btn_share.visibility = View.GONE

                // The user fee is shown with a "元" suffix appended to the raw string.
                tv_prepare_price.setText(item.getUser_fee() + "元")
                view_count_out.setText(item.getSale_num())

            }

        }
    }


}
