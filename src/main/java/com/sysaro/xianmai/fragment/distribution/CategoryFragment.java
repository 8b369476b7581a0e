/*
 * Loads a list of league categories from the server and shows it as a selectable left list. The
 * selected category's nested sub-items are flattened into a right list, and its descriptions, fee,
 * count and join button are shown in a header. onCreateView injects the views and calls
 * initialize, which sets up the adapters, EventBus and the first load; the request goes through
 * the base class's getKeep, and its answer is handled in Success or Failure. Success replaces
 * catalogInfos and selects a row, which runs setCatalogOne to rebuild catalogOneInfos and the
 * header. A LeagueRefreshEvent, a tap on the reload views, or result 1 for request 10 forces a
 * reload.
 */
package com.sysaro.xianmai.fragment.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.distribution.CashdepositAdapterV552;
import com.sysaro.xianmai.adapter.distribution.CatalogAdapter;
import com.sysaro.xianmai.bean.LeagueListData;
import com.sysaro.xianmai.distribution.CategoryDistributionActivity;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.event.LeagueRefreshEvent;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CategoryFragment extends BaseOfFragment implements View.OnClickListener{


    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.listView_1)
    private ListView listView_1;

    @ViewInject(R.id.ll_header)
    private LinearLayout ll_header;
    @ViewInject(R.id.ll_expand)
    View ll_expand;
    @ViewInject(R.id.ll_expand_btn)
    View ll_expand_btn;
    @ViewInject(R.id.tv_market)
    TextView tv_market;
    @ViewInject(R.id.tv_use)
    TextView tv_use;
    @ViewInject(R.id.tv_header_name)
    TextView tv_header_name;
    @ViewInject(R.id.tv_fee)
    TextView tv_fee;
    @ViewInject(R.id.tv_count)
    TextView tv_count;
    @ViewInject(R.id.tv_explain)
    TextView tv_explain;
    @ViewInject(R.id.view_explain_icon)
    View view_explain_icon;
    @ViewInject(R.id.btn_league)
    TextView btn_league;

    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;

    CatalogAdapter adapter;
    CashdepositAdapterV552 cashdepositAdapterV552;

    /**
     * Set by setCatalogOne when either description reaches 15 characters; it also chooses the
     * ll_expand height in setHeader.
     */
    boolean isShowExpandBtn;
    /**
     * True gives ll_expand a fixed 102dp height and false lets it wrap content; the expand button
     * flips it.
     */
    boolean isExpand;
    /**
     * Starts true so that the first setLoadData(false) still fetches. It is cleared on each fetch,
     * so later unforced calls only hide the panels.
     */
    Boolean upState = true;

    /**
     * Top-level categories from the server, backing the left list.
     */
    List<LeagueListData> catalogInfos = new ArrayList<LeagueListData>();
    /**
     * Flattened sub-items of the selected category, backing the right list; setCatalogOne rebuilds
     * it in place.
     */
    List<LeagueListData> catalogOneInfos =  new ArrayList<LeagueListData>();

    /**
     * Cleared only inside onSuceed; onComplete shows the reload panel while it is still true.
     */
    Boolean httpErrorState = true;
    boolean isSelectNewMemberDistribution;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required, since a null result from getArguments would throw here; a
        // missing key reads as false.
        Bundle args = getArguments();
        isSelectNewMemberDistribution = args.getBoolean("isSelectNewMemberDistribution");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ViewUtils.inject(this, view);
        initialize();
        return view;
    }

    public void initialize() {
        // Paired with unregister in onDestroyView, since initialize runs once per created view.
        EventBus.getDefault().register(this);
        adapter=new CatalogAdapter(catalogInfos, getActivity());
        listView.setAdapter(adapter);
        // Selecting a row highlights it and shows its sub-items. The bounds check rejects
        // positions past the end; with an empty list, size()-1 is -1, so no position passes.
        listView.setOnItemClickListener((parent, childView, position, id) -> {
            adapter.setSelectIndex(position);
            adapter.notifyDataSetChanged();
            if(null != catalogInfos && position <= catalogInfos.size() - 1){
                LeagueListData data = catalogInfos.get(position);
                setCatalogOne(data.getId());
            }
        });

        // Starts with the empty right list; setCatalogOne replaces this adapter after each
        // selection.
        cashdepositAdapterV552 = new CashdepositAdapterV552(catalogOneInfos, getActivity(),this,false);
        listView_1.setAdapter(cashdepositAdapterV552);

        // An empty list hides the header until a category is selected.
        setHeader(catalogOneInfos);
        // Unforced, but it runs because upState is still true on the first call.
        setLoadData(false);

        // The callbacks are stored in public fields, and the adapter receives this fragment, so
        // code holding the fragment can call them. An id from the cashdeposit callback reselects
        // that category.
        setOnCashdepositListener(id -> {
            setCatalogOne(id);
        });

        // Opens the distribution screen for the id with request code 10; a result of 1 reloads the
        // list in onActivityResult. A null or empty id does nothing.
        setOnDistributionListener(id -> {
            if(!TextUtils.isEmpty(id)){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), CategoryDistributionActivity.class);
                bundle.putString("id",id);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            }
        });
    }

    /**
     * Any LeagueRefreshEvent forces a reload, bypassing the upState check.
     */
    @Subscribe
    public void onEvent(LeagueRefreshEvent event) {
        setLoadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the right list and header for the category whose id matches. Called from list
     * clicks, listeners and the async success path; the isAdded check stops the work once the
     * fragment is detached, when getActivity would be null. id must not be null, as equals is
     * called on it. If no category matches, the right list ends empty and the header texts keep
     * their previous values.
     */
    public void setCatalogOne(String id) {
        if(!isAdded()){
            return;
        }

        catalogOneInfos.clear();
        for (int i = 0; i < catalogInfos.size(); i++) {
            LeagueListData info = catalogInfos.get(i);
            if(id.equals(info.getId())){
                createCatSubList(info);
                tv_market.setText(info.getMarket_description());
                tv_use.setText(info.getSuit_description());
                tv_header_name.setText(info.getName());
                // Fee and count are wrapped in fixed label texts given as escaped literals.
                tv_fee.setText("\u4fdd\u8bc1\u91d1" + info.getInitial_fee() + "\u5143");
                tv_count.setText("\u6570\u91cf" + info.getGoods_count() + "\u4e2a");
                // Each new selection starts with isExpand true, which means the fixed 102dp
                // height.
                isExpand = true;
                setExpandSytle();
                // Status 1 selects one of two fixed labels and makes the button inert; any other
                // status opens the distribution screen.
                btn_league.setText(info.getStatus() == 1 ? "\u5df2\u52a0\u76df" : "\u7acb\u5373\u52a0\u76df");
                btn_league.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(info.getStatus() == 1){
                            return;
                        }else{
                            if(!TextUtils.isEmpty(info.getId())){
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(getActivity(), CategoryDistributionActivity.class);
                                bundle.putString("id", info.getId());
                                intent.putExtras(bundle);
                                // Started without a request code, so finishing that screen does
                                // not reach the reload in onActivityResult.
                                startActivity(intent);
                            }
                        }
                    }
                });

                // Example: a 20-character market description with a null suit description shows
                // the expand button; two 14-character texts hide it.
                if((info.getMarket_description() != null && info.getMarket_description().length() >= 15)
                        || (info.getSuit_description() != null && info.getSuit_description().length() >= 15)){
                    isShowExpandBtn = true;
                }else{
                    isShowExpandBtn = false;
                }
                ll_expand_btn.setVisibility(isShowExpandBtn ? View.VISIBLE : View.GONE);
                // Only the first category with the id is used.
                break;
            }
        }

        // A new adapter is bound to the same list instance on each call.
        cashdepositAdapterV552 = new CashdepositAdapterV552(catalogOneInfos, getActivity(),this,false);
        listView_1.setAdapter(cashdepositAdapterV552);

        // Header visibility follows the left list. Because setHeader runs after setExpandSytle,
        // its height rule wins: long descriptions keep 102dp and short ones wrap content, whatever
        // isExpand is.
        setHeader(catalogInfos);
        cashdepositAdapterV552.notifyDataSetChanged();
    }

    /**
     * Adds the children of data before recursing into each child, so items come level by level per
     * parent and data itself is left out. Example: a root with children A and B, where A has A1
     * and B has B1, gives A, B, A1, B1. Null data or a null level list stops the recursion.
     */
    private void createCatSubList(LeagueListData data) {
        if (data != null && data.getLevel() != null ) {
            catalogOneInfos.addAll(data.getLevel());
            for (LeagueListData _data : data.getLevel() ) {
                createCatSubList(_data);
            }
        }
    }



    /**
     * Shows the header only for a non-empty list, and sizes ll_expand from isShowExpandBtn.
     */
    private void setHeader(List<LeagueListData> list) {
        if(list != null && !list.isEmpty()){
            ll_header.setVisibility(View.VISIBLE);
        } else {
            ll_header.setVisibility(View.GONE);
        }
        if(isShowExpandBtn){
            ll_expand.getLayoutParams().height = OtherStatic.dip2px(getActivity(), 102);
        }else{
            ll_expand.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 0 shows the reload panel in place of loading. 1 shows loading. 2 hides both. Any other
     * value only shows the reload panel.
     */
    public void setReloadState(int state)
    {
        switch (state)
        {
            case 0:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The parameter shadows the field: the field lets the first call through, and the parameter
     * forces later ones. Before the request it shows loading and resets httpErrorState; a skipped
     * call hides both panels.
     */
    public void setLoadData(Boolean upState)
    {
        if (this.upState || upState)
        {
            setReloadState(1);
            this.upState=false;
            httpErrorState=true;
            // Holds the field after it was cleared, so it is always false here.
            Object[] Parame={this.upState};
            String url = ((MyApplication)getActivity().getApplicationContext()).getURL()+ getString(R.string.Port_LeagueList);
            AbRequestParams params = new AbRequestParams();
            params.put("token", Account.getToken());
            // The 0 here is the IfLoad value that Success and Failure test before acting.
            getKeep(null,url, params,0,Parame, getActivity());
        }
        else
        {
            setReloadState(2);
        }
    }

    @Override
    public void Failure(Message msg, int IfLoad, Throwable error, Object[] Parame)
    {
        // A failure of the list request shows the reload panel.
        if (IfLoad==0)
        {
            setReloadState(0);
        }
    }

    @Override
    public void Success(Message msg, int IfLoad, String Json, Object[] Parame)
    {
        if (IfLoad==0)
        {
            GsonStatic.parserArrayAndCheckCode(getActivity(), gson, Json, LeagueListData.class, new GsonStatic.SimpleSucceedCallBack<List<LeagueListData>>() {
                @Override
                public void onSuceed(List<LeagueListData> list) {
                    // Cleared first so that a null list leaves the left list empty rather than
                    // stale.
                    catalogInfos.clear();
                    if (list!=null) catalogInfos.addAll(list);
                    if(!catalogInfos.isEmpty()){

                        // With the new-member flag, the row whose name equals a fixed escaped name
                        // is selected. If none matches, nothing is selected and the right list
                        // keeps its old contents.
                        if(isSelectNewMemberDistribution){
                            for(int i=0; i<catalogInfos.size(); i++){
                                LeagueListData data = catalogInfos.get(i);
                                if("\u65b0\u624b\u52a0\u76df".equals(data.getName())){
                                    //选中新手加盟的加盟内容
                                    adapter.setSelectIndex(i);
                                    adapter.notifyDataSetChanged();
                                    setCatalogOne(catalogInfos.get(i).getId());
                                    break;
                                }
                            }
                        }else{
                            //选中第一个加盟内容
                            adapter.setSelectIndex(0);
                            adapter.notifyDataSetChanged();
                            setCatalogOne(catalogInfos.get(0).getId());
                        }
                    }
                    httpErrorState=false;
                }

                @Override
                public void onComplete() {
                    // Still true means onSuceed did not run for this response, so the reload panel
                    // is shown.
                    if (httpErrorState) {
                        setReloadState(0);
                    } else {
                        setReloadState(2);
                    }
                }
            });
        }
    }


    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the id stored in the row's holder rather than the position.
        if(parent.getId() == R.id.listView){
            CatalogAdapter.Holder holder = (CatalogAdapter.Holder) view.getTag();
            setCatalogOne(holder.id);
        }
    }

    @Override
    @OnClick({R.id.imageview_wifi,R.id.textview_failure,R.id.textview_reload,R.id.ll_expand_btn})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Toggles between the fixed 102dp height and wrap content.
            case R.id.ll_expand_btn:
                isExpand = !isExpand;
                setExpandSytle();
                break;

            // The three reload views force a fetch even after the first load.
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                setLoadData(true);
                break;
            default:
                break;
        }
    }

    private void setExpandSytle(){
        // isExpand true gives 102dp with the first label text and icon; false gives wrap content
        // with the other pair.
        ll_expand.getLayoutParams().height = isExpand ? OtherStatic.dip2px(getActivity(), 102) : ViewGroup.LayoutParams.WRAP_CONTENT;
        tv_explain.setText(isExpand ? "\u5c55\u5f00" : "\u6536\u8d77");
        view_explain_icon.setBackgroundResource(isExpand ? R.drawable.icon_view_cat_header3 : R.drawable.icon_view_cat_header4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 10, from the distribution listener, with result 1 triggers a reload.
        if(requestCode == 10 && 1 == resultCode){
            setLoadData(true);
        }
    }


    /**
     * Callback type stored in listener; initialize sets it to reselect a category by id.
     */
    public interface CashdepositListener{
        void onCreate(String id);
    }

    public CashdepositListener listener;

    public void setOnCashdepositListener(CashdepositListener listener){
        this.listener = listener;
    }

    /**
     * Callback type stored in disListener; initialize sets it to open the distribution screen.
     */
    public interface DistributionListener{
        void onCreate(String id);
    }

    public DistributionListener disListener;

    public void setOnDistributionListener(DistributionListener disListener){
        this.disListener = disListener;
    }

}
