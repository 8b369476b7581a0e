/*
 * Shows a vertical list of shop goods passed in through the fragment's "goods" argument, and asks
 * the user shop endpoint for more pages on pull-to-refresh or load-more. onViewCreated reads the
 * argument and calls initView, which wires the refresh layout, recycler view and adapter; it then
 * either fills the adapter or shows the empty layout. Both refresh gestures call loadData, which
 * posts a request tagged with index 0 through getKeep, and only that index is handled by Success
 * and Failure. The page counter is shared by loadData and Success: refresh resets it to 1, and
 * each non-empty reply advances it by one. Rows are bound by the inner Holder, whose share button
 * logs through the host activity and then shares the item id.
 */
package com.sysaro.xianmai.preorder

import android.graphics.Paint
import android.os.Bundle
import android.os.Message
import android.text.TextPaint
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
import com.sysaro.xianmai.essential.MyApplication
import com.sysaro.xianmai.extend.base.BaseOfFragment
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity
import com.sysaro.xianmai.myview.MyDialog
import com.sysaro.xianmai.tool.Account
import com.sysaro.xianmai.tool.GsonStatic
import com.sysaro.xianmai.tool.OtherStatic

import net.zalvovan.util.XmImageLoader

class PreorderSingleAllShopFragment : BaseOfFragment() {
    var adapter: Adapter? = null
    var smartRefreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    /**
     * Starts at 2, so the first load-more after opening requests page 2, while a refresh restarts
     * from page 1.
     */
    var page = 2
    /**
     * Assigned in onViewCreated, so reading it earlier throws.
     */
    lateinit var getLeague_list:ArrayList<AllShopData.AllShopGoodsInfo>
    var rootView:View? = null
    var categoryLeagueAdd: LinearLayout? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is kept because initView looks its views up through rootView, not through the
        // view parameter of onViewCreated.
        return inflater.inflate(R.layout.fragment_preorder_all_shop, container, false).apply {
            this@PreorderSingleAllShopFragment.rootView = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument yields null, and the non-null cast then throws.
        getLeague_list =arguments?.getSerializable("goods") as ArrayList<AllShopData.AllShopGoodsInfo>
        // Must run before the branch below, since it creates the adapter that the branch
        // dereferences with !!.
        initView()
        if (getLeague_list.isNotEmpty()){
            smartRefreshLayout?.visibility=View.VISIBLE
            categoryLeagueAdd?.visibility=View.GONE
            // Clearing first means a list of 5 goods leaves exactly 5 rows, even if the adapter
            // already held data.
            adapter!!.setNewData(ArrayList())
            adapter!!.addData(getLeague_list)
        } else{
            smartRefreshLayout?.visibility=View.GONE
            categoryLeagueAdd?.visibility=View.VISIBLE
        }
    }

    private fun initView() {
        // Each lookup is force-cast, so a layout missing one of these ids throws here.
        smartRefreshLayout = rootView?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout) as SmartRefreshLayout
        recyclerView = rootView?.findViewById<RecyclerView>(R.id.recyclerView) as RecyclerView
        categoryLeagueAdd = rootView?.findViewById<LinearLayout>(R.id.categoryLeagueAdd) as LinearLayout
        // Hidden until onViewCreated decides between the list and this empty layout.
        categoryLeagueAdd!!.visibility=View.GONE
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = linearLayoutManager
        adapter = Adapter(R.layout.item_goods)
        smartRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh starts over: page 1, no rows and no "no more" footer, then the same
                // request as load-more.
                page = 1
                adapter!!.setNewData(ArrayList())
                adapter!!.notifyDataSetChanged()
                adapter!!.removeAllFooterView()
                loadData()
            }
        })
        recyclerView!!.adapter = adapter

        adapter?.setOnItemClickListener { adapter, view, position ->

        }
    }

    private fun loadData() {
        // The address is the application's base url followed by the endpoint path from the string
        // resources.
        val url = (activity?.application as MyApplication).url + getString(R.string.Port_User_Shop)
        val params = AbRequestParams()
        params.put("token", Account.getToken())
        params.put("page", page.toString())
        params.put("type", "2")
        // The index 0 passed here is the tag that Success and Failure check for before acting.
        getKeep(
            null, url,
            params, 0, null, activity
        )
    }

    inner class Adapter constructor(layoutResId: Int) :

        BaseQuickAdapter<AllShopData.AllShopGoodsInfo, Adapter.Holder>(layoutResId) {
        override fun convert(helper: Holder, item: AllShopData.AllShopGoodsInfo?) {
            helper.bindData(item)
        }

        inner class Holder(v: View) : BaseViewHolder(v), View.OnClickListener {
            var name: TextView = v.findViewById(R.id.title)
            var tv_prepare_price: TextView = v.findViewById(R.id.tv_prepare_price)
            var info: AllShopData.AllShopGoodsInfo? = null
            var old_money: TextView = v.findViewById(R.id.old_money)
            var money: TextView = v.findViewById(R.id.money)
            var self_noney: TextView = v.findViewById(R.id.self_noney)
            var image: ImageView = v.findViewById(R.id.image)
            var view_count: TextView = v.findViewById(R.id.view_count)
            var view_count_out: TextView = v.findViewById(R.id.view_count_out)
            var btn_share: View = v.findViewById(R.id.btn_share)


            /**
             * Null data returns at once, so the row keeps whatever it last showed.
             */
            fun bindData(data: AllShopData.AllShopGoodsInfo?) {
                if (data == null) {
                    return
                }
                this.info = data;

                name.text = data.name

                tv_prepare_price.text = "${data.userFee}元"
                old_money.text = data.shop_price;
                self_noney.text = data.selfPrice;

                money.text = data.salesPrice;
                XmImageLoader.loadImage(
                    this@PreorderSingleAllShopFragment.activity, image,
                    data.url_img, R.drawable.ic_task_defult,
                    R.drawable.ic_task_defult
                )
                view_count.text = data.views;
                view_count_out.text = data.sales
                // The holder is its own listener, and onClick acts only when the clicked view is
                // btn_share.
                btn_share.setOnClickListener(this)
                val paint: TextPaint = old_money.paint
                //设置文本删除线
                paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }

            override fun onClick(v: View?) {
                if (v?.equals(btn_share)!!) {
                    if (info != null) {
                        (activity as PreorderAllShopGoodsActivity).requestLog()
                        OtherStatic.shareWithApi(
                            this@PreorderSingleAllShopFragment.activity as BaseOfFragmentActivity?,
                            info?.id
                        )
                    }
                }
            }
        }
    }


    override fun Success(msg: Message?, index: Int, result: String?, sources: Array<Any>?) {
        if (index == 0) {
            // 商品列表
            GsonStatic.parserObjectAndCheckCode(
                activity, gson, result, AllShopData::class.java,
                object : GsonStatic.SimpleSucceedCallBack<AllShopData>() {
                    override fun onSuceed(data: AllShopData) {
                        // A null or empty page means the list is exhausted: load-more is turned
                        // off and the "no more" footer is appended.
                        if (data.goods == null || data.goods.isEmpty()) {
                            smartRefreshLayout?.setEnableLoadMore(false)

                            // 没有了
                            val footerView = LayoutInflater.from(activity).inflate(
                                R.layout.item_mytask_load_all, null
                            )

                            this@PreorderSingleAllShopFragment.adapter!!.addFooterView(
                                footerView
                            )
                        } else {
                            // The page is advanced only after a non-empty reply, so after page 2
                            // arrives the next load-more asks for page 3.
                            adapter!!.addData(data.goods)
                            page++
                            smartRefreshLayout?.setEnableLoadMore(true)
                            // Removes a "no more" footer that an earlier empty reply may have
                            // added.
                            adapter!!.removeAllFooterView()
                        }
                        adapter?.notifyDataSetChanged()
                    }

                    // Stops both animations, since the reply may answer either a refresh or a
                    // load-more.
                    override fun onComplete() {
                        smartRefreshLayout?.finishRefresh()
                        smartRefreshLayout?.finishLoadMore()
                    }
                })
        }
    }

    override fun Failure(msg: Message?, index: Int, error: Throwable?, sources: Array<Any>?) {
        if (index == 0) {
            // Both animations are stopped because the failed request may have come from either
            // gesture.
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
            // The toast is shown only when the error has a non-empty message.
            if (error != null && !TextUtils.isEmpty(error.message)) {
                MyDialog.popupToast2(activity, error.message, 1500)
            }
        }
    }
}
