/*
 * Shows one category's video tutorials as a vertical list, with pull-to-refresh and manual
 * load-more. The fragment arguments give the category and may give rows already fetched; if no
 * rows are given, it starts a refresh that asks for page 1. Each request goes out through getKeep
 * with index 0, and the reply comes back in Success or Failure. Success adds rows to the shared
 * list, moves page forward and stops the refresh and load-more animations. The adapter is given
 * that same list object, so changing it and then calling notifyDataSetChanged updates the rows.
 */
package com.sysaro.xianmai.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ab.http.AbRequestParams
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sysaro.xianmai.R
import com.sysaro.xianmai.bean.VideoCatData
import com.sysaro.xianmai.essential.MyApplication
import com.sysaro.xianmai.extend.base.BaseOfFragment
import com.sysaro.xianmai.myview.MyDialog
import com.sysaro.xianmai.tool.Account
import com.sysaro.xianmai.tool.GsonStatic
import com.sysaro.xianmai.tool.OtherStatic

import net.zalvovan.util.XmImageLoader

class VideoFragment : BaseOfFragment() {
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var rl_null_data: View? = null
    var adapter: MyAdapter? = null
    var rootView: View? = null

    var tabData: VideoCatData? = null
    var cate: VideoCatData.Cates? = null
    var list = ArrayList<VideoCatData.VideoInfo>()
    /**
     * Next page number to request. It stays 1 until a page comes back with rows, and it is set to
     * 2 when the arguments already supplied rows.
     */
    var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is cached, so later calls to onCreateView return the same view without
        // running initialize again, and list and page keep their contents.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_guide, container, false)
            initialize()
        }
        return rootView
    }

    /**
     * The URL is the application's base url plus a port string resource, and token, cate_id and
     * page are the query parameters.
     */
    private fun loadData() {
        if (mocking()) {
            return
        }
        // With no category there is nothing to fetch, so both animations are stopped here;
        // otherwise the refresh indicator would never finish.
        if (cate == null) {
            smartRefreshLayout!!.finishRefresh()
            smartRefreshLayout!!.finishLoadMore()
            return
        }
        val urls =
            (activity!!.application as MyApplication).url + getString(R.string.Port_video_tutorial)
        val params = AbRequestParams()
        params.put("token", Account.getToken())
        params.put("cate_id", cate!!.id.toString())
        params.put("page", page.toString())
        // Index 0 is the value that Success and Failure switch on to find this request's reply.
        getKeep(null, urls, params, 0, null, activity)
    }



    private fun initialize() {
        recyclerView = rootView?.findViewById(R.id.recyclerView)
        smartRefreshLayout = rootView?.findViewById(R.id.refresh_view)
        rl_null_data = rootView?.findViewById(R.id.rl_null_data)
        smartRefreshLayout?.setEnableAutoLoadMore(false)
        smartRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // A refresh starts from scratch: page goes back to 1, the rows are dropped and the
            // footer flag is cleared before page 1 is requested.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                list.clear()
                adapter?.setLoadAllDone(false)
                adapter?.notifyDataSetChanged()
                loadData()
            }

            // Load-more asks for the current page, which Success has already moved one past the
            // last page it received.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData()
            }
        })
        // The adapter is built before the arguments are read, so the notify at the end of this
        // method shows any rows passed in.
        initRecycleView()
        if (arguments != null) {
            cate = arguments!!.getSerializable("cate") as VideoCatData.Cates?
            val temp = arguments!!.getParcelableArrayList<VideoCatData.VideoInfo>("list")
            if (temp != null && !temp.isEmpty()) {
                list.addAll(temp)
            }
        }
        // For example, if the arguments carry 10 rows, page becomes 2 and no request is sent yet.
        // With no rows, autoRefresh triggers onRefresh, which loads page 1.
        if (list.isNotEmpty()) {
            page = 2
        } else {
            page = 1
            smartRefreshLayout!!.autoRefresh()
        }
        adapter?.notifyDataSetChanged()
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        adapter = MyAdapter(activity as Context, list)
        recyclerView?.adapter = adapter
    }

    /**
     * A page with rows is appended and page goes up by one. An empty page after earlier rows turns
     * off load-more and adds the footer. An empty page with no rows at all shows the empty-state
     * view instead of the list. Example: 20 rows are loaded and page 3 returns none, so the footer
     * is added and itemCount becomes 21.
     */
    override fun Success(msg: Message?, index: Int, content: String, objects: Array<Any?>?) {
        when (index) {
            0 -> GsonStatic.parserObjectAndCheckCode(activity, gson, content, VideoCatData::class.java, object :
                GsonStatic.SimpleSucceedCallBack<VideoCatData>() {
                override fun onSuceed(data: VideoCatData?) {
                    if (data == null) return
                    tabData = data
                    if (data.lists != null && !data.lists.isEmpty()) {
                        smartRefreshLayout?.setEnableLoadMore(true)
                        page++
                        list.addAll(data.lists)
                    } else {
                        if (list.size > 0) {
                            rl_null_data?.setVisibility(View.GONE)
                            smartRefreshLayout?.setVisibility(View.VISIBLE)
                            smartRefreshLayout?.setEnableLoadMore(false)
                            adapter?.setLoadAllDone(true)
                        } else {
                            rl_null_data?.setVisibility(View.VISIBLE)
                            smartRefreshLayout?.setVisibility(View.GONE)
                        }
                    }
                    adapter!!.notifyDataSetChanged()
                }

                // Called when the parse finishes, so the animations stop whether or not rows
                // arrived.
                override fun onComplete() {
                    smartRefreshLayout!!.finishLoadMore()
                    smartRefreshLayout!!.finishRefresh()
                }
            })
        }
    }

    /**
     * list and page stay as they were, so the next load-more asks for the same page again. A
     * dialog is shown only when the error has a non-empty message.
     */
    override fun Failure(msg: Message?, index: Int, error: Throwable?, objects: Array<Any?>?) {
        when (index) {
            0 -> {
                smartRefreshLayout!!.finishLoadMore()
                smartRefreshLayout!!.finishRefresh()
                if (error != null && !TextUtils.isEmpty(error.message)) {
                    MyDialog.popupDialog(activity, activity, "提示", error.message, "", "确定", true, false)
                }
            }
        }
    }

    private fun mocking(): Boolean {
        return false
    }

    /**
     * Two row types: 0 is a video card and 1 is the single "all loaded" footer.
     */
    inner class MyAdapter(var context: Context, private var list: List<VideoCatData.VideoInfo>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var isLoadAllDone = false
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var viewHolder: RecyclerView.ViewHolder? = null
            when (viewType) {
                0 -> {
                    val view =
                        LayoutInflater.from(context).inflate(R.layout.item_fragment_video_guide, parent, false)
                    viewHolder = MyViewHolder(view)
                }
                1 -> {
                    val view1 =
                        LayoutInflater.from(context).inflate(R.layout.item_mytask_load_all, parent, false)
                    viewHolder = LoadAllViewHolder(view1)
                }
            }
            // getItemViewType only returns 0 or 1, so one of the branches above always assigns
            // viewHolder.
            return viewHolder!!

        }

        override fun getItemCount(): Int {
            // The footer adds one row after the data, for example 20 rows plus the footer gives
            // 21.
            return list.size + if (isLoadAllDone) 1 else 0
        }

        // the last row becomes the "all loaded" footer once every page is loaded
        override fun getItemViewType(position: Int): Int {
            return if (isLoadAllDone && position == itemCount - 1) 1 else 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The footer row needs no data. Card rows always have position < list.size, because
            // the footer only ever takes the last slot.
            if (holder is MyViewHolder) {
                val viewHolder = holder
                viewHolder.bindData(list[position])
            }
        }

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
            var videoView: ImageView = view.findViewById(R.id.image)
            var title: TextView = view.findViewById(R.id.title)
            var iv_share: ImageView = view.findViewById(R.id.iv_share)
            /**
             * Holds the item bound last, so a share click uses the current row after the holder is
             * recycled.
             */
            var mInfo: VideoCatData.VideoInfo? = null

            override fun onClick(v: View?) {
                when (v) {
                    null -> return
                    iv_share -> {
                        if (mInfo == null) return
                        val title: String? = mInfo?.getShare_title()
                        val content: String? = mInfo?.getShare_content()
                        val share_url: String? = mInfo?.share_url
                        val img: String? = mInfo?.share_cover
                        OtherStatic.showShare(
                            activity,
                            null, false, title, content, share_url, img, null, 0, 0, false, null
                        )
                    }
                }
            }

            /**
             * Listeners are set again on every bind so that they point at this item. A tap on the
             * cover opens the detail screen with the item as a Parcelable, using a shared-element
             * transition from the cover view. The context is cast to Activity because the adapter
             * is built from the fragment's activity.
             */
            fun bindData(info: VideoCatData.VideoInfo) {
                mInfo = info
                XmImageLoader.loadImage(
                    this@MyAdapter.context,
                    videoView,
                    info.cover,
                    R.drawable.img_game_default,
                    R.drawable.img_game_default
                )
                videoView.setOnClickListener {
                    val intent =
                        Intent(
                            this@MyAdapter.context,
                            VideoGuideDetailActivity::class.java
                        )
                    intent.putExtra("info", info as Parcelable)
                    val option: ActivityOptionsCompat =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            context as Activity, videoView,
                            this@MyAdapter.context.resources.getString(R.string.shareContentName)
                        )
                    startActivity(intent, option.toBundle())
                }
                title.text = info.getTitle()
                iv_share.setOnClickListener(this)
            }
        }

        inner class LoadAllViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bindData(info: VideoCatData.VideoInfo) {
            }
        }

        /**
         * This only changes the flag. Callers must call notifyDataSetChanged afterwards for the
         * footer row to appear or disappear.
         */
        fun setLoadAllDone(isLoadAll: Boolean) {
            isLoadAllDone = isLoadAll
        }
    }
}
