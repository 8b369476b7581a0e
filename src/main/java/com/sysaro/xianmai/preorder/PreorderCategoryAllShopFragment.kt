/*
 * Shows a paged list of league entries: the first page comes from the "league_list" argument, and
 * later pages are fetched from the user shop endpoint with type 3. onViewCreated reads the
 * argument and calls initView, which builds the adapter before any argument data is added to it.
 * Pull-to-refresh resets the page to 1 and clears the list, while load-more requests the current
 * page. Success with index 0 either appends results and advances the page, or turns off load-more
 * and adds an "all loaded" footer. Tapping a row opens CategorySingleListActivity with that row's
 * name and id.
 */
package com.sysaro.xianmai.preorder

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.sysaro.xianmai.distribution.CategorySingleListActivity
import com.sysaro.xianmai.essential.MyApplication
import com.sysaro.xianmai.extend.base.BaseOfFragment
import com.sysaro.xianmai.myview.MyDialog
import com.sysaro.xianmai.tool.Account
import com.sysaro.xianmai.tool.GsonStatic

class PreorderCategoryAllShopFragment : BaseOfFragment() {
    var adapter: Adapter? = null
    var rootView: View? = null
    lateinit var getLeague_list : ArrayList<AllShopData.AllLeagueInfo>
    var smartRefreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    // The first page arrives through the arguments, so loading more starts at page 2
    var page = 2
    var categoryLeagueAdd: LinearLayout? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_preorder_all_shop, container, false)
        return rootView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument must be present, because a missing value makes this cast to a non-null list
        // throw.
        getLeague_list = arguments?.getSerializable("league_list") as ArrayList<AllShopData.AllLeagueInfo>
        smartRefreshLayout = view.findViewById<View>(R.id.smartRefreshLayout) as SmartRefreshLayout
        recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        categoryLeagueAdd = view.findViewById<View>(R.id.categoryLeagueAdd) as LinearLayout

        // initView has to run before the branch below, because it creates the adapter that the
        // branch then dereferences with !!.
        initView()
        if(getLeague_list != null && getLeague_list.isNotEmpty()){
            smartRefreshLayout!!.visibility = View.VISIBLE
            categoryLeagueAdd!!.visibility = View.GONE
            // The adapter starts with an empty list, and the argument page is then appended, so
            // the first page shows without a request.
            adapter!!.setNewData(ArrayList<AllShopData.AllLeagueInfo?>())
            adapter!!.addData(getLeague_list)
        }else{
            smartRefreshLayout!!.visibility = View.GONE
            categoryLeagueAdd!!.visibility = View.VISIBLE
        }
    }
    private fun initView() {
        // The empty-state layout starts hidden, and onViewCreated sets its final visibility after
        // initView returns.
        categoryLeagueAdd!!.visibility = View.GONE
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager
        adapter = Adapter(R.layout.item_category_all_shop)
        smartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh starts again at page 1, so it fetches the server's own first page
                // instead of reusing the argument list; clearing the rows and footer first also
                // removes an earlier "all loaded" footer.
                page = 1
                adapter!!.setNewData(ArrayList<AllShopData.AllLeagueInfo?>())
                adapter!!.notifyDataSetChanged()
                adapter!!.removeAllFooterView()
                loadData()
            }
        })
        recyclerView?.adapter = adapter
        // The lambda's adapter parameter shadows the field, and the cast assumes the tapped row's
        // item is not null.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, CategorySingleListActivity::class.java)
            val info = adapter?.getItem(position) as AllShopData.AllLeagueInfo
            intent.putExtra("title",info.name)
            intent.putExtra("id",info.id)
            activity?.startActivity(intent)
        }
    }
    private fun loadData() {
        // The base URL comes from the application object, which is assumed to be a MyApplication,
        // with the endpoint path taken from a string resource.
        val url = (activity?.application as MyApplication).url + getString(R.string.Port_User_Shop)
        val params = AbRequestParams()
        params.put("token", Account.getToken())
        params.put("page", page.toString())
        params.put("type","3")//type 限制在3
        // Index 0 tags this request, so Success and Failure handle it in their 0 branch.
        getKeep(null, url, params, 0, null, activity)
    }
    override fun Success(msg: Message?, index: Int, content: String?, objects: Array<Any?>?) {
        when (index) {
            0 -> {
                GsonStatic.parserObjectAndCheckCode(activity, gson, content, AllShopData::class.java,
                    object : GsonStatic.SimpleSucceedCallBack<AllShopData>() {
                        override fun onSuceed(data: AllShopData) {

                            if (data.league_list != null && data.league_list.isNotEmpty()) {
                                adapter!!.addData(data.league_list)
                                // The page advances only when a page has items, so an empty or
                                // failed request retries the same page. For example, the argument
                                // supplies page 1, load-more asks for 2, and on success page
                                // becomes 3.
                                page++
                                smartRefreshLayout?.setEnableLoadMore(true)
                                adapter!!.removeAllFooterView()
                            } else {
                                // An empty page stops further load-more, and a later refresh that
                                // returns items turns it back on.
                                smartRefreshLayout?.setEnableLoadMore(false) //显示全部加载完成
                                adapter!!.addFooterView(LayoutInflater.from(activity).inflate(R.layout.item_mytask_load_all, null))
                            }
                            adapter?.notifyDataSetChanged()
                        }

                        // Both animations are finished here, because the same callback serves a
                        // request started by refresh and one started by load-more.
                        override fun onComplete() {
                            smartRefreshLayout?.finishRefresh()
                            smartRefreshLayout?.finishLoadMore()
                        }
                    })
            }
        }
    }
    override fun Failure(msg: Message?, index: Int, error: Throwable?, objects: Array<Any?>?) {
        when (index) {
            0 -> {
                smartRefreshLayout?.finishRefresh()
                smartRefreshLayout?.finishLoadMore()
                // A toast appears only when the error has a non-empty message; the spinners are
                // stopped either way.
                if (error != null && !TextUtils.isEmpty(error.message)) {
                    MyDialog.popupToast2(activity, error.message, 1500)
                }
            }
        }
    }
    /**
     * Items are nullable, and convert passes each one to the holder, which skips null items.
     */
    inner class Adapter(resId: Int) : BaseQuickAdapter<AllShopData.AllLeagueInfo?, Adapter.Holder>(resId) {

        override fun convert(helper: Holder, item: AllShopData.AllLeagueInfo?) {
            helper.bindData(item)
        }

        /**
         * The four TextViews are looked up once per holder, not on every bind.
         */
        inner class Holder(v: View) : BaseViewHolder(v) {
            var name : TextView
            var tv_count : TextView
            var tv_view : TextView
            var tv_sales : TextView
            init {
                name = v.findViewById(R.id.tv_name)
                tv_count = v.findViewById(R.id.tv_count)
                tv_view = v.findViewById(R.id.tv_view)
                tv_sales = v.findViewById(R.id.tv_sales)
            }

            fun bindData(item: AllShopData.AllLeagueInfo?) {
                if (item == null) return
                name.text = item.name
                tv_count.text = "数量："+item.goods_count+"个"
                // Views and sales show an empty value after their labels when null, instead of the
                // text "null".
                tv_view.text = "浏览量："+if(item.views == null) "" else item.views
                tv_sales.text = "销售量："+if(item.sales == null) "" else item.sales
            }
        }

    }
}
