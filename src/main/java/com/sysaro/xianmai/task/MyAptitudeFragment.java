/*
 * Shows a task's qualification details in one of three panels chosen by the "type" argument, using
 * an AptitudeInfo passed as the serializable "info" argument. onCreateView reads both arguments,
 * binds views with ButterKnife, picks the panel and then calls setView. setView fills the
 * task-qualification HTML, the company fields and licence image, and the guarantee list, swapping
 * each section to its empty view when it has no content. Clicks on the licence image open a
 * full-screen viewer, and the two statement rows open article pages. onDestroyView clears the
 * shared WebViewTool activity and releases the bound views.
 */
package com.sysaro.xianmai.task;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.task.MyAptitudeListAdapter;
import com.sysaro.xianmai.bean.mytask.AptitudeInfo;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.more.ArticleDetailActivity;
import com.sysaro.xianmai.myview.ImageShower;
import com.sysaro.xianmai.tool.WebViewTool;

import net.zalvovan.util.XmImageLoader;

public class MyAptitudeFragment extends BaseOfFragment {
    /**
     * Default type; any value other than TYPE1 or TYPE2 also takes this branch and shows the third
     * panel.
     */
    public static final int TYPE = 0;

    public static final int TYPE1 = 1;

    public static final int TYPE2 = 2;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_empty2)
    LinearLayout llEmpty2;
    @BindView(R.id.slv_tag2)
    ScrollView slvTag2;
    @BindView(R.id.ll_tag1)
    LinearLayout llTag1;
    @BindView(R.id.ll_tag_first)
    LinearLayout llTagFirst;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_reaal_name)
    TextView tvCompanyReaalName;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.tv_organization_code)
    TextView tvOrganizationCode;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_company_real_address)
    TextView tvCompanyRealAddress;
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;
    @BindView(R.id.ll_image)
    LinearLayout mll_image;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.rl_platform)
    RelativeLayout rlPlatform;
    @BindView(R.id.tv_statement)
    TextView tvStatement;
    @BindView(R.id.tv_statement_content)
    TextView tvStatementContent;
    @BindView(R.id.tv_statement_content2)
    TextView tvStatementContent2;
    @BindView(R.id.tv_statement_content3)
    TextView tvStatementContent3;
    @BindView(R.id.rl_statement)
    RelativeLayout rlStatement;
    @BindView(R.id.rl_tag2)
    RelativeLayout rlTag2;
    @BindView(R.id.rl_tag3)
    RelativeLayout rlTag3;
    @BindView(R.id.ll_statement_content)
    LinearLayout llStatementContent;
    @BindView(R.id.ll_statement_content2)
    LinearLayout llStatementContent2;

    /**
     * Set in onCreateView and used in onDestroyView; unbinding nulls every bound view field.
     */
    Unbinder unbinder;
    /**
     * Panel selector read from the "type" argument; e.g. 1 shows llTag1, 2 shows rlTag2, and
     * anything else shows rlTag3.
     */
    int type;

    MyAptitudeListAdapter mMyAptitudeListAdapter;
    /**
     * Stays null when no "info" argument was passed; setView then changes nothing and the layout's
     * own visibilities remain.
     */
    AptitudeInfo mInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is dereferenced directly, so the fragment needs an arguments Bundle before
        // its view is created.
        type = getArguments().getInt("type", TYPE);
        mInfo = (AptitudeInfo) getArguments().getSerializable("info");
        View view = inflater.inflate(R.layout.fragment_my_aptitude, container, false);
        // Binding has to come before the visibility changes below, which use the bound fields.
        unbinder = ButterKnife.bind(this, view);

        if (type == TYPE1) {
            llTag1.setVisibility(View.VISIBLE);
            rlTag2.setVisibility(View.GONE);
            rlTag3.setVisibility(View.GONE);
        } else if (type == TYPE2) {
            llTag1.setVisibility(View.GONE);
            rlTag2.setVisibility(View.VISIBLE);
            rlTag3.setVisibility(View.GONE);
        } else {
            llTag1.setVisibility(View.GONE);
            rlTag2.setVisibility(View.GONE);
            rlTag3.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's whole flag set, so the underline flag is combined
            // with the existing flags.
            tvStatementContent2.getPaint().setFlags(tvStatementContent2.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvStatementContent3.getPaint().setFlags(tvStatementContent3.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        // Runs after the panel choice and fills the views of all three panels, whichever one is
        // visible.
        setView();
        return view;
    }


    private void setView() {
        if(mInfo!=null) {
            // Task qualification content is tested with isEmpty, business content against null,
            // and guarantee content with isEmpty, each one deciding only its own section.
            if (mInfo.getTask_qualifications().getContent().isEmpty()) {
                llTagFirst.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
                llTagFirst.setVisibility(View.VISIBLE);
                // The style prefix caps image width at the page width, so wide images in the HTML
                // scale down instead of scrolling sideways.
                String hmlStr = getHtmlData(mInfo.getTask_qualifications().getContent());
                mWebView.loadDataWithBaseURL(null, "" + hmlStr, "text/html", "utf-8", null);
            }
            if (mInfo.getBusiness_qualifications().getContent() == null) {
                llEmpty2.setVisibility(View.VISIBLE);
                slvTag2.setVisibility(View.GONE);
            } else {
                llEmpty2.setVisibility(View.GONE);
                slvTag2.setVisibility(View.VISIBLE);
                tvCompanyReaalName.setText(mInfo.getBusiness_qualifications().getContent().getCompany_name());
                tvOrganizationCode.setText(mInfo.getBusiness_qualifications().getContent().getCode());
                tvCompanyRealAddress.setText(mInfo.getBusiness_qualifications().getContent().getAddress());
                XmImageLoader.loadImage(getContext(), ivBusinessLicense, mInfo.getBusiness_qualifications().getContent().getBusiness_license(), false);
            }

            // The layout manager and adapter are installed even when the guarantee list turns out
            // empty, so the RecyclerView always has an adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            mRv.setLayoutManager(linearLayoutManager);
            mMyAptitudeListAdapter = new MyAptitudeListAdapter(getActivity());
            mRv.setAdapter(mMyAptitudeListAdapter);


            if (this.mInfo.getGuarantee().getContent().isEmpty()) {
                rlPlatform.setVisibility(View.GONE);
            } else {
                rlPlatform.setVisibility(View.VISIBLE);
                mMyAptitudeListAdapter.setList(mInfo.getGuarantee().getContent());
            }
        }
    }

    /**
     * Configures the WebView with a WebViewTool client and loads content with an empty base URL.
     * WebViewTool.activity is a static field that other screens can also set; onDestroyView clears
     * it only if it still holds this fragment's activity. Wide-viewport and overview settings are
     * applied after the load call on API 19 and above; below that, single-column layout is set a
     * second time.
     */
    public void setLayout(String content) {
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setWebViewData(mWebView, getActivity());
        WebViewTool.activity = getActivity();
        mWebView.setWebViewClient(webViewTool);

        WebSettings s = mWebView.getSettings();
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
        if (Build.VERSION.SDK_INT >= 19) {
            s.setUseWideViewPort(true);
            s.setLoadWithOverviewMode(true);
        } else {
            s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);        //支持自适应大小
        }
        mWebView.requestFocus();
        mWebView.setEnabled(true);
        mWebView.setBackgroundResource(R.drawable.default_submitfull_true2);

    }

    /**
     * Returns the style rule and a closing head tag followed by the body unchanged; e.g.
     * "<p>a</p>" gives the style element, "</head>" and then "<p>a</p>". A null body is appended
     * as the text "null".
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + bodyHTML;
    }

    /**
     * Opens ImageShower with the image address under "url" and "switchScanQrcode" set to false.
     */
    private void showImageView(String img) {
        Intent intent1 = new Intent(getActivity(), ImageShower.class);
        intent1.putExtra("url", img);
        intent1.putExtra("switchScanQrcode", false);
        startActivity(intent1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static activity only when it is this fragment's activity, so a value set
        // since by another screen is kept.
        if (WebViewTool.activity == getActivity()) {
            WebViewTool.activity = null;
        }
        // unbind nulls the bound view fields; the binding throws IllegalStateException if it is
        // unbound a second time.
        unbinder.unbind();
    }

    /**
     * One handler serves the three clickable rows, each wired by the binding class through a
     * debouncing listener.
     */
    @OnClick({R.id.ll_image, R.id.ll_statement_content2, R.id.ll_statement_content})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_image:
                // An empty licence address opens nothing.
                if(mInfo.getBusiness_qualifications().getContent().getBusiness_license().isEmpty())return;
                showImageView(mInfo.getBusiness_qualifications().getContent().getBusiness_license());
                break;
            case R.id.ll_statement_content:
                // Both statement rows open ArticleDetailActivity with a title and a "code_name"
                // that selects the article: "4" for this row and "5" for the second row.
                Intent intent3 = new Intent();
                Bundle bundle3 = new Bundle();
                intent3.setClass(getActivity(), ArticleDetailActivity.class);
                bundle3.putString("title", "先迈网任务单结算保障制度");
                bundle3.putString("code_name", "4");
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.ll_statement_content2:
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.setClass(getActivity(), ArticleDetailActivity.class);
                bundle.putString("title", "先迈网会员违规做单管理条例");
                bundle.putString("code_name", "5");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
