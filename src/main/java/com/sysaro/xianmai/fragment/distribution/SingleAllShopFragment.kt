/*
 * Shows a vertical list of shop goods that starts from a list passed in through the fragment
 * arguments under "goods", and adds more items through pull-to-refresh and load-more. When that
 * list is empty, the refresh area is hidden and a panel with an "add" button opens the cooperation
 * screen instead. Refresh and load-more both call loadData, which sends a request tagged with
 * index 0. Success and Failure receive the reply for that index, append goods to the adapter, and
 * stop the refresh spinners. The shared page counter advances only after a page that returned
 * goods.
 */
package com.sysaro.xianmai.fragment.distribution

import android.graphics.Paint
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.sysaro.xianmai.bean.AllShopData
import com.sysaro.xianmai.distribution.AllShopGoodsActivity
import com.sysaro.xianmai.essential.MyApplication
import com.sysaro.xianmai.extend.base.BaseOfFragment
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity
import com.sysaro.xianmai.myview.MyDialog
import com.sysaro.xianmai.tool.Account
import com.sysaro.xianmai.tool.GsonStatic
import com.sysaro.xianmai.tool.OtherStatic

import net.zalvovan.util.XmImageLoader

class SingleAllShopFragment : BaseOfFragment() {
    var rootView: View? = null
    /**
     * Starts at 2, so a load-more before any refresh asks for page 2. Refresh resets it to 1, and
     * each non-empty reply adds one (2 → 3, or 1 → 2).
     */
    var page: Int = 2
    var recyclerView: RecyclerView? = null
    var adapter: Adapter? = null
    var smartRefreshLayout: SmartRefreshLayout? = null

    var categoryLeagueAdd: LinearLayout? = null;
    lateinit var getLeague_list: ArrayList<AllShopData.AllShopGoodsInfo>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_category_all_shop_single, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before the list is checked, because the branch below uses adapter and
        // the layouts it finds.
        getLeague_list = this.arguments?.getSerializable("goods") as ArrayList<AllShopData.AllShopGoodsInfo>
        initView()

        if (getLeague_list.isNotEmpty()) {
            smartRefreshLayout?.setVisibility(View.VISIBLE)
            categoryLeagueAdd?.setVisibility(View.GONE)
            // Clearing the adapter first keeps a recreated view from showing the goods twice.
            adapter!!.setNewData(ArrayList())
            adapter!!.addData(getLeague_list)
        } else {
            smartRefreshLayout?.setVisibility(View.GONE)
            categoryLeagueAdd?.setVisibility(View.VISIBLE)
            // The "add" button is wired only in the empty case, since it sits inside the panel
            // shown here.
            rootView!!.findViewById<TextView>(R.id.add).setOnClickListener { OtherStatic.gotoCooperation(activity) }
        }
    }

    private fun initView() {
        categoryLeagueAdd = rootView!!.findViewById<View>(R.id.categoryLeagueAdd) as LinearLayout
        smartRefreshLayout = rootView!!.findViewById<View>(R.id.smartRefreshLayout) as SmartRefreshLayout
        recyclerView = rootView!!.findViewById<View>(R.id.recyclerView) as RecyclerView
        // Starts hidden; onViewCreated decides which of the two areas to show.
        categoryLeagueAdd?.setVisibility(View.GONE)

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = linearLayoutManager

        adapter = Adapter(R.layout.item_goods)
        // Refresh clears the items and the end footer and restarts from page 1. Load-more keeps
        // the current page, so the reply is appended after the items already shown.
        smartRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                adapter!!.setNewData(ArrayList())
                adapter!!.notifyDataSetChanged()
                adapter!!.removeAllFooterView()
                loadData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData()
            }
        })
        recyclerView!!.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
        }
    }

    /**
     * Sends the user's token, the current page and type "2". The reply arrives asynchronously in
     * Success or Failure with index 0, which tells those callbacks the reply belongs to this
     * request.
     */
    private fun loadData() {
        val xmApplication = activity!!.getApplication() as MyApplication
        val url = xmApplication.getURL() + getString(R.string.Port_User_Shop)

        val params = AbRequestParams()
        params.put("token", Account.getToken())
        params.put("page", page.toString())
        params.put("type", "2")
        getKeep(null, url, params, 0, null, activity)
    }

    override fun Success(msg: Message?, index: Int, content: String?, objects: Array<Any?>?) {
        if (index == 0) {
            GsonStatic.parserObjectAndCheckCode(activity, gson, content, AllShopData::class.java, object : GsonStatic.SimpleSucceedCallBack<AllShopData>() {
                override fun onSuceed(shop_data: AllShopData) {
                    // A null or empty goods list is treated as the end of the data. Load-more is
                    // turned off and a footer inflated from item_mytask_load_all is added. A later
                    // refresh removes that footer again.
                    if (shop_data.getGoods() != null && !shop_data.getGoods().isEmpty()) {
                        adapter!!.addData(shop_data.getGoods())
                        // Advancing only here means a page that returned no goods is asked for
                        // again on the next load-more, not skipped.
                        page++
                        smartRefreshLayout?.setEnableLoadMore(true)
                        // Clears any end footer, so after a refresh that returns goods the footer
                        // no longer shows.
                        adapter!!.removeAllFooterView()
                    } else {
                        smartRefreshLayout?.setEnableLoadMore(false)
                        val footerView: View =
                            LayoutInflater.from(activity).inflate(R.layout.item_mytask_load_all, null)
                        adapter!!.addFooterView(footerView)
                    }

                    adapter?.notifyDataSetChanged()
                }

                // Stops both spinners, because either refresh or load-more may have started this
                // request.
                override fun onComplete() {
                    smartRefreshLayout?.finishRefresh()
                    smartRefreshLayout?.finishLoadMore()
                }
            })
        }
    }

    /**
     * Stops the spinners on a network error too. A toast is shown for 1500 only when the error has
     * a non-empty message.
     */
    override fun Failure(msg: Message?, index: Int, error: Throwable?, objects: Array<Any?>?) {
        if (index == 0) {
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
            if (error != null && !TextUtils.isEmpty(error!!.message)) {
                MyDialog.popupToast2(activity, error!!.message, 1500)
            }
        }
    }


    /**
     * The constructor argument is the item layout id, not data. Items come in through setNewData
     * and addData.
     */
    inner class Adapter(alarmUserBeans: Int) :
        BaseQuickAdapter<AllShopData.AllShopGoodsInfo, Adapter.Holder>(alarmUserBeans) {
        override fun convert(
            helper: Holder,
            item: AllShopData.AllShopGoodsInfo?,
        ) {
            // All binding happens in the holder, so convert only forwards the item.
            helper.bindData(item)
        }

        inner class Holder(v: View) :
            BaseViewHolder(v), View.OnClickListener {
            var name: TextView
            var tv_prepare_price: TextView
            var old_money: TextView
            var money: TextView
            var self_noney: TextView
            var image: ImageView
            var view_count: TextView
            var view_count_out: TextView

            var btn_share: View
            /**
             * Holds the bound item so the share click can read its id. It is replaced each time
             * the holder is reused for another row.
             */
            var info: AllShopData.AllShopGoodsInfo? = null

            init {
                name = v.findViewById<TextView>(R.id.title)
                tv_prepare_price = v.findViewById<TextView>(R.id.tv_prepare_price)
                old_money = v.findViewById<TextView>(R.id.old_money)
                money = v.findViewById<TextView>(R.id.money)
                self_noney = v.findViewById<TextView>(R.id.self_noney)
                image = v.findViewById<ImageView>(R.id.image)
                view_count = v.findViewById<TextView>(R.id.view_count)
                view_count_out = v.findViewById<TextView>(R.id.view_count_out)
                btn_share = v.findViewById<View>(R.id.btn_share)
            }

            fun bindData(geo_info: AllShopData.AllShopGoodsInfo?) {
                // A null item leaves the row as it was and does not set info.
                geo_info ?: return
                info = geo_info
                name.setText(geo_info.getName())
                // The user fee is shown with the unit 元 appended. The other prices are shown as
                // returned.
                tv_prepare_price.setText(geo_info.getUserFee().toString() + "元")
                old_money.setText(geo_info.getShop_price())
                self_noney.setText(geo_info.getSelfPrice())
                money.setText(geo_info.getSalesPrice())
                XmImageLoader.loadImage(activity, image, geo_info.getUrl_img(), R.drawable.ic_task_defult, R.drawable.ic_task_defult)
                view_count.setText(geo_info.getViews())
                view_count_out.setText(geo_info.getSales())
                btn_share.setOnClickListener(this)
                old_money.paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG) //中划线
            }

            override fun onClick(v: View?) {
                // Only the share button reacts. The host activity is cast to AllShopGoodsActivity,
                // so this fragment must sit in that activity or the click will throw. requestLog
                // runs before the share call, which receives the item id.
                if (v?.equals(btn_share)!! && info != null) {
                    (activity as AllShopGoodsActivity).requestLog()
                    OtherStatic.shareWithApi(activity as BaseOfFragmentActivity, info?.getId())
                }
            }
        }
    }

}
