/*
 * Shows a post-chat rating screen with up to three sections: a five-star score, a
 * solved/solving/unsolved status, and a free-text request. Their visibility, labels and defaults
 * come from the EvaluateInfo entries held by the conversation manager. onCreate fetches that
 * manager before initView binds views and applies heading text; initdata then shows or hides
 * sections, applies defaults and attaches click listeners. The chosen score and status live in the
 * evaluate and solvestatus fields, which mScoreColorselect and mSolveColorselect both repaint and
 * store. On submit the selections are packed into three NtEvaluation objects and sent through
 * NSDKMsgUtils with the evatype intent extra, and the activity finishes.
 */
package cn.lorrolor.evaluation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.conversation.send.RemoteEvaluationConversion.NtEvaluation;
import cn.lorrolor.manager.SDKCoreManager;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.settings.EvaluateInfo;
import cn.lorrolor.settings.NEvaluationConfig;
import cn.lorrolor.utils.common.XNThemeManager;

import com.lorrolor.xnchatui.R;

import java.util.ArrayList;

public class EvaluationActivity extends NBaseActivity {
    /**
     * Star images. iv_pj_one is the first star and iv_pj_five the last, and a score index n
     * darkens the last n of them.
     */
    private ImageView iv_pj_five,iv_pj_four,iv_pj_three,iv_pj_two,iv_pj_one;
    private ImageView iv_valuation_close;
    private LinearLayout rl_satisfid;
    private RelativeLayout ed_rela3;

    private ImageView iv_solved,iv_unsolve,iv_solving;
    private TextView tv_valuation_submit, tv_pj_content;
    private TextView tv_solution_state, tv_solved, tv_unsolve, tv_solving, tv_reguest;
    private LinearLayout ll_valuation_solved, ll_valuation_solving, ll_valuation_unsolve;
    private EditText et_support;
    private LinearLayout rl_reguest, rl_solution;
    /**
     * Selected score index, 0 to 4, where 0 lights all five stars and 4 lights only iv_pj_one. On
     * submit it indexes the content, optionItemid and optionarr lists of entry 0.
     */
    private int evaluate = 0;
    /**
     * Selected status index: 0 solved, 1 solving, 2 unsolved. This order must match entry 1's
     * itemUseable, content, optionItemid and optionarr lists.
     */
    private int solvestatus = 0;
    /**
     * Evaluation type from the "evatype" intent extra, default 0. It is passed to
     * sendValuationMsg, and the value 2 also asks the chat screen to close after submitting.
     */
    private int evatype = 0;
    private InputMethodManager manager = null;
    /**
     * Set in onCreate before initView runs, because both colour selectors and initdata read its
     * evaluateInfos list.
     */
    private NConversationManager chatdata = null;

    @Override
    protected int initLayout() {
        return R.layout.nt_activity_valuationpage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chatdata = SDKCoreManager.getInstance().getConversationManager();
        initView();
    }

    /**
     * Binds views, reads evatype, applies configured headings and the keyboard-hiding touch
     * handler, and paints the initial score and status. It then hands over to initdata.
     */
    private void initView() {
        TextView tv_valuation_text = $(R.id.tv_valuation_text);
        tv_pj_content = $(R.id.tv_pj_content);

        tv_valuation_submit = $(R.id.tv_valuation_submit);
        tv_solution_state = $(R.id.tv_solution_state);
        tv_unsolve = $(R.id.tv_unsolve);
        tv_solving = $(R.id.tv_solving);
        tv_solved = $(R.id.tv_solved);
        tv_reguest = $(R.id.tv_reguest);


        iv_valuation_close = $(R.id.iv_valuation_close);
        iv_pj_one = $(R.id.iv_pj_one);
        iv_pj_two = $(R.id.iv_pj_two);
        iv_pj_three = $(R.id.iv_pj_three);
        iv_pj_four = $(R.id.iv_pj_four);
        iv_pj_five = $(R.id.iv_pj_five);

        iv_solved = $(R.id.iv_solved);
        iv_solving = $(R.id.iv_solving);
        iv_unsolve = $(R.id.iv_unsolve);
        rl_satisfid= $(R.id.rl_satisfid);
        rl_solution =$(R.id.rl_solution);
        rl_reguest = $(R.id.rl_reguest);


        LinearLayout rl_valu = $(R.id.rl_valu);
        ll_valuation_solved = $(R.id.ll_valuation_solved);
        ll_valuation_solving = $(R.id.ll_valuation_solving);
        ll_valuation_unsolve = $(R.id.ll_valuation_unsolve);
        et_support = $(R.id.et_support);
        // The watcher caps the request text at 200 characters.
        et_support.addTextChangedListener(mTextWatcher);
        ed_rela3 =$(R.id.ed_rela3);

        evatype = getIntent().getIntExtra("evatype", 0);

        // Used only by the background touch listener to hide the keyboard.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Custom headings replace the layout text only when an entry is non-empty; entries 0, 1
        // and 2 map to the score, status and request headings. The button text is applied only
        // inside this same check.
        if (NEvaluationConfig.titleContent != null && NEvaluationConfig.titleContent.size() != 0) {
            if (!TextUtils.isEmpty(NEvaluationConfig.titleContent.get(0))) {
                tv_valuation_text.setText(NEvaluationConfig.titleContent.get(0));
            }
            if (!TextUtils.isEmpty(NEvaluationConfig.titleContent.get(1))) {
                tv_solution_state.setText(NEvaluationConfig.titleContent.get(1));
            }
            if (!TextUtils.isEmpty(NEvaluationConfig.titleContent.get(2))) {
                tv_reguest.setText(NEvaluationConfig.titleContent.get(2));
            }
            if (!TextUtils.isEmpty(NEvaluationConfig.evaluationButton)) {
                tv_valuation_submit.setText(NEvaluationConfig.evaluationButton);
            }
        }

        // Touching the page background hides the soft keyboard on press and while dragging.
        // ACTION_UP does nothing.
        rl_valu.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (v.getId() == R.id.rl_valu) {
                            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                                manager.hideSoftInputFromWindow(EvaluationActivity.this.getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (v.getId() == R.id.rl_valu) {
                            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                                manager.hideSoftInputFromWindow(EvaluationActivity.this.getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        });

        // Paints the initial state: score index 0 lights all five stars and shows its label, and
        // status 0 marks solved. initdata may then replace both with configured defaults.
        mScoreColorselect(evaluate);
        mSolveColorselect(solvestatus);

        initdata();
    }


    @SuppressLint("NewApi")
    private void initdata() {

        try {
            // A null entry ends this setup block early, as does any exception (for example a list
            // with fewer than three entries). Both fall through to the listener setup.
            EvaluateInfo itemListInfos = chatdata.evaluateInfos.get(0);
            if(itemListInfos == null)
                throw new IllegalStateException("evaluation entry 0 is null");
            // usealbe 0 hides a section and 1 shows it. Any other value leaves the layout's
            // visibility as it was.
            if (itemListInfos.usealbe == 0) {
               rl_satisfid.setVisibility(View.GONE);
            } else if (itemListInfos.usealbe == 1) {
                rl_satisfid.setVisibility(View.VISIBLE);
            }

            EvaluateInfo itemListInfos2 = chatdata.evaluateInfos.get(1);
            if(itemListInfos2 == null)
                throw new IllegalStateException("evaluation entry 1 is null");
            if (itemListInfos2.usealbe == 0) {
                rl_solution.setVisibility(View.GONE);
            } else if(itemListInfos2.usealbe == 1) {
                rl_solution.setVisibility(View.VISIBLE);
            }

            EvaluateInfo itemListInfos3 = chatdata.evaluateInfos.get(2);
            if(itemListInfos3 == null)
                throw new IllegalStateException("evaluation entry 2 is null");
            if(itemListInfos3.usealbe == 0) {
                rl_reguest.setVisibility(View.GONE);
            } else if (itemListInfos3.usealbe == 1) {
                rl_reguest.setVisibility(View.VISIBLE);
            }

            // Styling depends on which section is shown first. With the score section on, the two
            // later sections get a grey #f4f4f4 background. When status is the first visible
            // section, its heading turns blue, 14sp and centred on a white band. When only the
            // request is shown, its heading gets the same treatment.
            if (itemListInfos.usealbe == 1) {
                rl_solution.setBackgroundColor(Color.parseColor("#f4f4f4"));
                rl_reguest.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }
            if (itemListInfos.usealbe == 0&&itemListInfos2.usealbe == 1) {
                tv_solution_state.setTextColor(Color.parseColor("#0684ea"));
                tv_solution_state.setTextSize(14);
                tv_solution_state.setGravity(Gravity.CENTER);
                ed_rela3.setBackgroundColor(Color.parseColor("#ffffff"));
                rl_reguest.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }
            if (itemListInfos.usealbe == 0&&itemListInfos2.usealbe == 0&&itemListInfos3.usealbe ==1) {
                tv_reguest.setTextColor(Color.parseColor("#0684ea"));
                rl_reguest.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_reguest.setTextSize(14);
                tv_reguest.setGravity(Gravity.CENTER);
            }



            ArrayList<String> content = chatdata.evaluateInfos.get(0).content;
            ArrayList<Integer> isDefault = chatdata.evaluateInfos.get(0).isDefault;
            ArrayList<Integer> itemUseable = chatdata.evaluateInfos.get(0).itemUseable;
            // The first index whose isDefault is 1 becomes the preselected score; with none, the
            // five-star start state stays. Example: isDefault [0,0,1,0,0] calls
            // mScoreColorselect(2), which lights three stars.
            int length = isDefault.size();
            for (int i = 0; i < length; i++) {
                if (isDefault.get(i) == 1) {
                    mScoreColorselect(i);
                    break;
                }
            }
            // When content is non-null, each of the five itemUseable flags shows or hides one star
            // image, with 0 hiding it and any other value showing it. The order is mirrored, so
            // index 4 drives iv_pj_one and index 0 drives iv_pj_five.
            if (content != null) {
                NLogger.t("评价设置").i(itemUseable.toString());
                // index 0 is the highest score (five stars)
                if (itemUseable.get(4) == 0) {
                    iv_pj_one.setVisibility(View.GONE);
                } else {
                    iv_pj_one.setVisibility(View.VISIBLE);
                }
                if (itemUseable.get(3) == 0) {
                    iv_pj_two.setVisibility(View.GONE);
                } else {
                    iv_pj_two.setVisibility(View.VISIBLE);
                }
                if (itemUseable.get(2) == 0) {
                    iv_pj_three.setVisibility(View.GONE);
                } else {
                    iv_pj_three.setVisibility(View.VISIBLE);
                }
                if (itemUseable.get(1) == 0) {
                    iv_pj_four.setVisibility(View.GONE);
                } else {
                    iv_pj_four.setVisibility(View.VISIBLE);
                }
                if (itemUseable.get(0) == 0) {
                    iv_pj_five.setVisibility(View.GONE);
                } else {
                    iv_pj_five.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each star click stores its score index, with the first star mapping to 4 and the fifth
        // to 0. For example, tapping iv_pj_three selects index 2 and lights three stars.
        iv_pj_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate = 0;
                mScoreColorselect(evaluate);
            }
        });
        iv_pj_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate = 1;
                mScoreColorselect(evaluate);
            }
        });
        iv_pj_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate = 2;
                mScoreColorselect(evaluate);
            }
        });
        iv_pj_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate = 3;
                mScoreColorselect(evaluate);
            }
        });
        iv_pj_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate = 4;
                mScoreColorselect(evaluate);
            }
        });

        // Status setup follows the score setup: a default from isDefault, then per-option
        // visibility and label. Indices 0, 1 and 2 of itemUseable and content map to solved,
        // solving and unsolved. Any exception here is swallowed without logging, and the listeners
        // below are attached regardless.
        try{
            ArrayList<String> content = chatdata.evaluateInfos.get(1).content;
            ArrayList<Integer> isDefault = chatdata.evaluateInfos.get(1).isDefault;
            ArrayList<Integer> itemUseable=chatdata.evaluateInfos.get(1).itemUseable;

            int length = isDefault.size();
            for (int i=0;i<length;i++){
                if(isDefault.get(i)==1){
                    mSolveColorselect(i);
                    break;
                }
            }
            if (content != null) {
                if (itemUseable.get(0) == 0) {
                    ll_valuation_solved.setVisibility(View.GONE);
                } else {
                    ll_valuation_solved.setVisibility(View.VISIBLE);
                    String sett = content.get(0);
                    // An empty configured label keeps the layout's default text.
                    if (!TextUtils.isEmpty(sett)) {
                        tv_solved.setText(sett);
                    }
                }
                if (itemUseable.get(1) == 0) {
                    ll_valuation_solving.setVisibility(View.GONE);
                } else {
                    ll_valuation_solving.setVisibility(View.VISIBLE);
                    String sett = content.get(1);
                    if (!TextUtils.isEmpty(sett)) {
                        tv_solving.setText(sett);
                    }
                }
                if (itemUseable.get(2) == 0) {
                    ll_valuation_unsolve.setVisibility(View.GONE);
                } else {
                    ll_valuation_unsolve.setVisibility(View.VISIBLE);
                    String sett = content.get(2);
                    if (!TextUtils.isEmpty(sett)) {
                        tv_unsolve.setText(sett);
                    }
                }
            }
        }catch (Exception e){

        }



        // These status values must match the order of entry 1's optionItemid and optionarr, which
        // are read with solvestatus on submit.
        ll_valuation_solved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solvestatus = 0;
                mSolveColorselect(solvestatus);
            }
        });
        ll_valuation_unsolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solvestatus = 2;
                mSolveColorselect(solvestatus);
            }
        });
        ll_valuation_solving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solvestatus = 1;
                mSolveColorselect(solvestatus);
            }
        });
        // Closing discards the selections without sending anything.
        iv_valuation_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_valuation_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Entries 0, 1 and 2 are read below. A missing entry is treated like a null one.
                if(chatdata.evaluateInfos == null){
                    // With no configuration list the button does nothing and the page stays open.
                    return;
                }

                // Each of the three NtEvaluation objects gets an empty option list up front. A
                // hidden or absent section is therefore still sent as an object, with nothing
                // filled in but that list.
                NtEvaluation itemListInfos = new NtEvaluation();
                itemListInfos.option = new ArrayList<>();
                EvaluateInfo ll = chatdata.evaluateInfos.size() > 0 ? chatdata.evaluateInfos.get(0) : null;
                if(ll !=null&&ll.usealbe != 0) {
                    itemListInfos.itemid = ll.itemId;
                    itemListInfos.title = ll.itemTitle;
                    // evaluate indexes content, optionItemid and optionarr in parallel, so all
                    // three lists must share the star order. For example, a three-star choice
                    // (index 2) sends content.get(2), optionItemid.get(2) and optionarr.get(2).
                    itemListInfos.content = ll.content.get(evaluate);
                    itemListInfos.optiontype = ll.optionType;
                    itemListInfos.rank = ll.rank;
                    itemListInfos.result = ll.optionItemid.get(evaluate);
                    itemListInfos.option.add(ll.optionarr.get(evaluate));
                }

                NtEvaluation itemListInfos1 = new NtEvaluation();
                itemListInfos1.option = new ArrayList<>();
                EvaluateInfo ll1 = chatdata.evaluateInfos.size() > 1 ? chatdata.evaluateInfos.get(1) : null;
                if(ll1 != null&&ll1.usealbe != 0) {
                    itemListInfos1.itemid = ll1.itemId;
                    itemListInfos1.title = ll1.itemTitle;
                    // Unlike the score section, the status section sends its configured
                    // evaluateTitle as content and the chosen option's id as result.
                    itemListInfos1.content = ll1.evaluateTitle;
                    itemListInfos1.optiontype = ll1.optionType;
                    itemListInfos1.rank = ll1.rank;
                    itemListInfos1.result = ll1.optionItemid.get(solvestatus);
                    itemListInfos1.option.add(ll1.optionarr.get(solvestatus));
                }
                NtEvaluation itemListInfos2 = new NtEvaluation();
                itemListInfos2.option = new ArrayList<>();
                EvaluateInfo ll2 = chatdata.evaluateInfos.size() > 2 ? chatdata.evaluateInfos.get(2) : null;
                if(ll2 != null && ll2.usealbe != 0) {
                    itemListInfos2.itemid = ll2.itemId;
                    itemListInfos2.title = ll2.itemTitle;
                    itemListInfos2.content = ll2.evaluateTitle;
                    itemListInfos2.optiontype = ll2.optionType;
                    itemListInfos2.rank = ll2.rank;
                    // The request section's result is the trimmed text of the input box, and it
                    // always adds the first optionarr element as its option.
                    itemListInfos2.result = et_support.getText().toString().trim();
                    itemListInfos2.option.add(ll2.optionarr.get(0));
                }

                NSDKMsgUtils.getInstance().sendValuationMsg(evatype, "", itemListInfos, itemListInfos1, itemListInfos2);
                // For evatype 2, an optional callback registered on NSDKMsgUtils is told to close
                // the chat screen before this page finishes.
                if (evatype == 2 && NSDKMsgUtils.getInstance()._notifyCloseChatActivity != null) {
                    NSDKMsgUtils.getInstance()._notifyCloseChatActivity.onNotifyCloseChatActivity();
                }
                finish();
            }
        });
    }

    /**
     * Repaints the three status options so that only the one matching tag shows the theme text
     * colour and a light icon; the others get the unselected colour and dark icon. A tag outside 0
     * to 2 shows none selected. It also stores tag in solvestatus, so callers need not set it
     * themselves.
     */
    private void mSolveColorselect(int tag) {
        if (tag == 0) {
            tv_solved.setTextColor(XNThemeManager.getColor(R.color.theme_text_color));
            iv_solved.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_solved_light));
        } else {
            tv_solved.setTextColor(XNThemeManager.getColor(R.color.xn_valuation_unselect));
            iv_solved.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_solved_black));
        }
        if (tag == 2) {
            tv_unsolve.setTextColor(XNThemeManager.getColor(R.color.theme_text_color));
            iv_unsolve.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_unsolve_light));
        } else {
            tv_unsolve.setTextColor(XNThemeManager.getColor(R.color.xn_valuation_unselect));
            iv_unsolve.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_unsolve_black));
        }
        if (tag == 1) {
            tv_solving.setTextColor(XNThemeManager.getColor(R.color.theme_text_color));
            iv_solving.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_solving_light));
        } else {
            tv_solving.setTextColor(XNThemeManager.getColor(R.color.xn_valuation_unselect));
            iv_solving.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_valuation_solving_black));
        }
        solvestatus = tag;
    }

    /**
     * Repaints the five stars for score index tag, lighting the first 5 minus tag of them; tag 3
     * lights iv_pj_one and iv_pj_two and darkens the rest. It then stores tag in evaluate and
     * shows entry 0's label at that index, and an empty label leaves the previous text. It returns
     * without changes when evaluateInfos is null.
     */
    private void mScoreColorselect(int tag) {
        if(chatdata.evaluateInfos == null){
            return;
        }
        ArrayList<String> strings = chatdata.evaluateInfos.get(0).content;
        if (tag == 0) {
            iv_pj_five.setImageResource(R.drawable.nt_valuation_star_light);
            iv_pj_four.setImageResource(R.drawable.nt_valuation_star_light);
            iv_pj_three.setImageResource(R.drawable.nt_valuation_star_light);
            iv_pj_two.setImageResource(R.drawable.nt_valuation_star_light);
            iv_pj_one.setImageResource(R.drawable.nt_valuation_star_light);
        } else if (tag == 1) {
            iv_pj_five.setImageResource(R.drawable.nt_valuation_star_black);
            iv_pj_four.setImageResource(R.drawable.nt_valuation_star_light);
            iv_pj_three.setImageResource(R.drawable.nt_valuation_star_light);
            iv_pj_two.setImageResource(R.drawable.nt_valuation_star_light);
            iv_pj_one.setImageResource(R.drawable.nt_valuation_star_light);
        } else if (tag == 2) {
            iv_pj_five.setImageResource(R.drawable.nt_valuation_star_black);
            iv_pj_four.setImageResource(R.drawable.nt_valuation_star_black);
            iv_pj_three.setImageResource(R.drawable.nt_valuation_star_light);
            iv_pj_two.setImageResource(R.drawable.nt_valuation_star_light);
            iv_pj_one.setImageResource(R.drawable.nt_valuation_star_light);
        } else if (tag == 3) {
            iv_pj_five.setImageResource(R.drawable.nt_valuation_star_black);
            iv_pj_four.setImageResource(R.drawable.nt_valuation_star_black);
            iv_pj_three.setImageResource(R.drawable.nt_valuation_star_black);
            iv_pj_two.setImageResource(R.drawable.nt_valuation_star_light);
            iv_pj_one.setImageResource(R.drawable.nt_valuation_star_light);
        } else if (tag == 4) {
            iv_pj_five.setImageResource(R.drawable.nt_valuation_star_black);
            iv_pj_four.setImageResource(R.drawable.nt_valuation_star_black);
            iv_pj_three.setImageResource(R.drawable.nt_valuation_star_black);
            iv_pj_two.setImageResource(R.drawable.nt_valuation_star_black);
            iv_pj_one.setImageResource(R.drawable.nt_valuation_star_light);
        }

        String content = strings.get(tag);
        evaluate =tag;

        if (!TextUtils.isEmpty(content)) {
            tv_pj_content.setText(content);
        }

    }
    /**
     * Caps the request text at 200 characters. onTextChanged keeps the latest text in temp, and
     * afterTextChanged cuts anything longer while keeping the cursor inside the new text.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            try{
                // setText inside the watcher fires it again, but the second pass sees exactly 200
                // characters and does nothing.
                if (temp.length() > 200) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.xn_inputvaluatuion_maxsize),
                            Toast.LENGTH_SHORT).show();
                    // The old cursor end is clamped to the shortened text. Pasting up to 230
                    // characters with the cursor at 230 leaves it at 200, while a cursor at 50
                    // stays at 50.
                    int selEndIndex = Selection.getSelectionEnd(s);
                    String str = s.toString().substring(0, 200);
                    et_support.setText(str);
                    Editable newC = et_support.getText();
                    int newLen = newC.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = newC.length();
                    }
                    Selection.setSelection(newC, selEndIndex);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };


}
