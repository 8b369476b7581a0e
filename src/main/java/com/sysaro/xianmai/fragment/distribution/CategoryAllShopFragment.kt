/*
 * Shows a paged list of league entries. The first page comes from the "league_list" argument, and
 * later pages are fetched from a server endpoint using a token, the page number and type "3".
 * onViewCreated reads the argument, finds the views and calls initView, which builds the adapter
 * and the refresh and load-more listeners. It then shows either the list or an empty panel whose
 * button opens the cooperation screen. Pull-to-refresh resets the page to 1 and clears the list,
 * while load-more requests the current page. Success appends the results and advances the page, or
 * it turns off load-more and adds an "all loaded" footer when a page comes back empty.
 */
package com.sysaro.xianmai.fragment.distribution

import android.annotation.SuppressLint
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
import com.sysaro.xianmai.tool.OtherStatic

class CategoryAllShopFragment : BaseOfFragment() {

    var rootView: View? = null

    var recyclerView: RecyclerView? = null

    var adapter: Adapter? = null

    var categoryLeagueAdd: LinearLayout? = null

    var smartRefreshLayout: SmartRefreshLayout? = null

    /**
     * Starts at 2 because page 1 arrives through the fragment arguments, so the first load-more
     * asks for page 2.
     */
    var page = 2

    lateinit var getLeague_list: ArrayList<AllShopData.AllLeagueInfo>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_category_all_shop, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Callers must put a serializable ArrayList under "league_list". If the key is missing,
        // the non-null cast throws.
        getLeague_list = arguments?.getSerializable("league_list") as ArrayList<AllShopData.AllLeagueInfo>

        smartRefreshLayout = view.findViewById<View>(R.id.smartRefreshLayout) as SmartRefreshLayout
        recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        categoryLeagueAdd = view.findViewById<View>(R.id.categoryLeagueAdd) as LinearLayout

        // Must run before the branch below, because initView creates the adapter that the
        // non-empty branch dereferences with !!.
        initView()


        if (getLeague_list.isNotEmpty()) {
            smartRefreshLayout!!.visibility = View.VISIBLE
            categoryLeagueAdd!!.visibility = View.GONE


            // Gives the adapter a fresh backing list before appending the argument items, so the
            // argument list is not used as the adapter's own list.
            adapter!!.setNewData(ArrayList())
            adapter!!.addData(getLeague_list)
        } else {
            smartRefreshLayout!!.visibility = View.GONE
            categoryLeagueAdd!!.visibility = View.VISIBLE

            (rootView!!.findViewById<View>(R.id.add) as TextView).setOnClickListener {
                OtherStatic.gotoCooperation(activity)
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Hidden by default. onViewCreated decides whether the empty panel is shown.
        categoryLeagueAdd!!.visibility = View.GONE

        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager
        adapter = Adapter(R.layout.item_category_all_shop)

        smartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarts from page 1 and clears the rows and any "all loaded" footer, so the
                // list is rebuilt entirely from server pages.
                page = 1
                adapter!!.setNewData(ArrayList())
                adapter!!.notifyDataSetChanged()
                adapter!!.removeAllFooterView()
                loadData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Sends the current page without incrementing it. The page only advances in
                // Success, so a failed request is retried with the same number.
                loadData()
            }
        })
        recyclerView?.adapter = adapter
        // Opens the single-category screen with the name and id of the tapped entry.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, CategorySingleListActivity::class.java)
            val item = adapter?.getItem(position) as AllShopData.AllLeagueInfo
            intent.putExtra("title", item.name)
            intent.putExtra("id", item.id)
            activity?.startActivity(intent)
        }
    }

    private fun loadData() {
        val url = (activity?.application as MyApplication).url + getString(R.string.Port_User_Shop)

        val param = AbRequestParams()
        param.put("token", Account.getToken())
        param.put("page", page.toString())
        param.put("type", "3")
        // Index 0 tags this request, so Success and Failure act only on its responses.
        getKeep(null, url, param, 0, null, activity)
    }

    override fun Success(msg: Message?, index: Int, content: String?, objects: Array<out Any>?) {
        if (index == 0) {
            GsonStatic.parserObjectAndCheckCode(activity, gson, content, AllShopData::class.java, object : GsonStatic.SimpleSucceedCallBack<AllShopData>(
            ) {
                override fun onSuceed(data: AllShopData) {
                    // Example: after the argument data, page is 2. A non-empty reply is appended
                    // and page becomes 3. A null or empty reply disables load-more and adds the
                    // footer, and page stays unchanged.
                    if (data.league_list != null && data.league_list.isNotEmpty()) {
                        adapter!!.addData(data.league_list)
                        page++
                        smartRefreshLayout?.setEnableLoadMore(true)
                        // Clears a footer left from an earlier empty reply, for example after
                        // load-more was turned back on.
                        adapter!!.removeAllFooterView()
                    } else {
                        smartRefreshLayout?.setEnableLoadMore(false)
                        val inflate = LayoutInflater.from(activity).inflate(R.layout.item_mytask_load_all, null)
                        adapter!!.addFooterView(inflate)
                    }

                    adapter?.notifyDataSetChanged()
                }

                override fun onComplete() {
                    // Stops both indicators whichever gesture started the request, because the
                    // same callback serves refresh and load-more.
                    smartRefreshLayout?.finishRefresh()
                    smartRefreshLayout?.finishLoadMore()
                }
            })
        }
    }

    override fun Failure(msg: Message?, index: Int, error: Throwable?, objects: Array<out Any>?) {
        if (index == 0) {
            // Stops the spinners on failure, because the success-path onComplete is not reached
            // here.
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
            // The toast appears only when the error carries a non-empty message.
            if (error != null && !TextUtils.isEmpty(error.message))
                MyDialog.popupToast2(activity, error.message, 1500)
        }
    }

    /**
     * Binds each league entry through Holder, and convert delegates to bindData.
     */
    inner class Adapter(id: Int) : BaseQuickAdapter<AllShopData.AllLeagueInfo, Adapter.Holder>(id) {

        override fun convert(helper: Holder, item: AllShopData.AllLeagueInfo?) {
            helper.bindData(item)
        }

        @SuppressLint("SetTextI18n")
        inner class Holder(v: View) : BaseViewHolder(v) {

            var name: TextView = v.findViewById(R.id.tv_name)
            var tv_count: TextView = v.findViewById(R.id.tv_count)
            var tv_view: TextView = v.findViewById(R.id.tv_view)
            var tv_sales: TextView = v.findViewById(R.id.tv_sales)

            fun bindData(item: AllShopData.AllLeagueInfo?) {
                // Leaves a recycled row's old text in place when the item is null.
                if (item == null) return

                name.text = item.name
                // goods_count is concatenated as is. Null views or sales show an empty value after
                // their labels.
                tv_count.text = "数量：" + item.goods_count + "个"
                tv_view.text = "浏览量：" + (item.views ?: "")
                tv_sales.text = "销售量：" + (item.sales ?: "")
            }
        }
    }

}
