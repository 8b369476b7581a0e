/*
 * A ListView adapter for the "submission requirement" rows of a task form. It edits the caller's
 * SubmisRequiInfo list in place, because the constructor keeps the same list reference. getView
 * recycles each row and calls Holder.bindingData on every bind. Binding fills the text fields and
 * loads up to three image slots, taking each from a local file under
 * MyTaskDetailFragment.path/issuetask, then from its URL, then from a placeholder. It also applies
 * the read-only and hide rules taken from fragment.main. User actions go through Holder.onClick,
 * which changes the item at the row's tagged position and then calls notifyDataSetChanged so every
 * row is rebound from the list.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.mytask.SubmisRequiInfo;
import com.sysaro.xianmai.fragment.task.issuetask.SubmisRequiFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.task.IssueTaskActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

/**
 * 提交要求列表Adapter
 */
public class SubmisRequiAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The same list the caller passed in. Row positions stored in view tags index into it, so
     * removing an item shifts the position of every later row.
     */
    private List<SubmisRequiInfo> infoList = new ArrayList<>();
    /**
     * Used for image loading and for popWindow when an add slot is tapped.
     */
    IssueTaskActivity context;
    LayoutInflater inflater;
    /**
     * Only its main.type and main.info are read, to decide the details (read-only) mode and the
     * visibility of the hide option.
     */
    SubmisRequiFragment fragment;
    ListView listView;

    public SubmisRequiAdapter(List<SubmisRequiInfo> infoList, IssueTaskActivity context, SubmisRequiFragment fragment, ListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.infoList = infoList;
        this.context = context;
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return this.infoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Holder holder = null;

        // Rows are recycled, so bindingData must reset every tag, listener and visibility each
        // time. Otherwise a reused view would keep the state of the position it showed before.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_submisrequi, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.bindingData(infoList.get(position), position);
        return view;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Holds one row's views and acts as the click listener for all of its clickable children.
     * Because the holder moves between positions, the current position travels in view tags, not
     * in fields. Clickable views get a String such as "3"; the EditTexts get an Integer.
     */
    public class Holder implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

        public TextView title;// 标题
        public LinearLayout delete; // 删除
        public EditText explain;    // 说明
        public EditText rank;       // 排位
        
        public LinearLayout add; // 添加
        public LinearLayout add1; // 添加
        public LinearLayout add2; // 添加
        public ImageView imageViewAdd; // 添加图片
        public ImageView imageViewAdd1; // 添加图片
        public ImageView imageViewAdd2; // 添加图片
        public ImageView imageViewDelete;   // 删除图片
        public ImageView imageViewDelete1;   // 删除图片
        public ImageView imageViewDelete2;   // 删除图片

        public RadioGroup radioGroup;
        public CheckBox radio0;
        public CheckBox radio1;
        public LinearLayout sampleGraph; // 展示图层
        public EditText describe; // 描述
        public LinearLayout hide; // 隐藏
        public CheckBox checkBox;
        /**
         * The delete confirmation created in the delete case, with this holder passed as its
         * listener. The cancel and confirm cases act only while it is showing.
         */
        PopupWindow popupWindowDelete;
        /**
         * The current watchers are kept so the next bind can remove them first. Without that, each
         * rebind of a recycled EditText would stack one more watcher.
         */
        TextWatcher explainWatcher;
        TextWatcher describeWatcher;

        public Holder(View view) {
            this.title = (TextView) view.findViewById(R.id.title);
            this.delete = (LinearLayout) view.findViewById(R.id.delete);
            this.explain = (EditText) view.findViewById(R.id.explain);
            this.rank = (EditText) view.findViewById(R.id.rank);
            this.add = (LinearLayout) view.findViewById(R.id.add);
            this.add1 = (LinearLayout) view.findViewById(R.id.add1);
            this.add2 = (LinearLayout) view.findViewById(R.id.add2);
            this.imageViewAdd = (ImageView) view.findViewById(R.id.imageViewAdd);
            this.imageViewAdd1 = (ImageView) view.findViewById(R.id.imageViewAdd1);
            this.imageViewAdd2 = (ImageView) view.findViewById(R.id.imageViewAdd2);
            this.imageViewDelete = (ImageView) view.findViewById(R.id.imageViewDelete);
            this.imageViewDelete1 = (ImageView) view.findViewById(R.id.imageViewDelete1);
            this.imageViewDelete2 = (ImageView) view.findViewById(R.id.imageViewDelete2);
            this.radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
            this.sampleGraph = (LinearLayout) view.findViewById(R.id.sampleGraph);
            this.radio0 = (CheckBox) view.findViewById(R.id.radio0);
            this.radio1 = (CheckBox) view.findViewById(R.id.radio1);
            this.describe = (EditText) view.findViewById(R.id.describe);
            this.hide = (LinearLayout) view.findViewById(R.id.hide);
            this.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }

        /**
         * Set when the delete button is clicked and read later when the dialog's cancel id
         * arrives. It stays valid only if the list does not change in between.
         */
        int deleteIndex = 0;

        public void bindingData(final SubmisRequiInfo info, final int position) {
            // Titles are numbered from 1, so position 0 shows "要求1". After a removal,
            // notifyDataSetChanged renumbers every row.
            this.title.setText("要求" + (position + 1)); // 标题
            this.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //加粗

            this.delete.setTag("" + position);
            this.delete.setOnClickListener(this);

            // The add slots carry their icon name as the tag, and onClick forwards it unchanged to
            // context.popWindow.
            this.add.setTag(info.getIcon_name());
            this.add.setOnClickListener(this);
            this.add1.setTag(info.getIcon_name1());
            this.add1.setOnClickListener(this);
            this.add2.setTag(info.getIcon_name2());
            this.add2.setOnClickListener(this);
            this.imageViewDelete.setTag("" + position);
            this.imageViewDelete.setOnClickListener(this);
            this.imageViewDelete1.setTag("" + position);
            this.imageViewDelete1.setOnClickListener(this);
            this.imageViewDelete2.setTag("" + position);
            this.imageViewDelete2.setOnClickListener(this);
            this.explain.setText(info.getExplain());    // 说明

            this.rank.setText(info.getIndex());
            this.describe.setText(info.getDescribe());


            // Edits reach the list item only when focus changes, on gain or on loss, since the
            // flag b is ignored. The size check skips stale tags, for example tag 2 after the list
            // has shrunk to two items.
            explain.setTag(position);
            explain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    int tag = (int) view.getTag();
                    if (tag <= infoList.size() - 1)
                        infoList.get(tag).setExplain(((EditText) view).getText().toString());
                }
            });

            // 超过5行时删掉最后输入的字符
            if (explainWatcher != null) this.explain.removeTextChangedListener(explainWatcher);
            this.explain.addTextChangedListener(explainWatcher = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {


                    // getLineCount counts laid-out lines, so a long line that wraps counts as
                    // several lines.
                    if (explain.getLineCount() > 5) {


                        String str = s.toString();
                        int curSelectionIndex = explain.getSelectionStart();
                        int curselectionIndexEnd = explain.getSelectionEnd();

                        // With no selection and the caret inside the text, the character before
                        // the caret is removed: "abcd" with the caret at 2 becomes "a" + "cd" =
                        // "acd". Otherwise, for example with the caret at the end or with a
                        // selection, the last character is dropped: "abcd" becomes "abc".
                        if ((curSelectionIndex == curselectionIndexEnd) && (curSelectionIndex < (str.length())) && (curSelectionIndex >= 1)) {
                            String before = str.substring(0, curSelectionIndex - 1);
                            str = before + str.substring(curSelectionIndex);
                        } else {
                            str = str.substring(0, s.length() - 1);
                        }
                        // setText runs this watcher again, so the check repeats on the shortened
                        // text.
                        explain.setText(str);
                        // The caret always moves to the end, even when the character was removed
                        // from the middle.
                        explain.setSelection(explain.getText().length());

                    }


                }
            });

            rank.setTag(position);
            rank.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean b) {
                    int tag = (int) view.getTag();
                    if (tag <= infoList.size() - 1)
                        infoList.get(tag).setIndex(((EditText) view).getText().toString());
                }
            });

            describe.setTag(position);
            describe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    int tag = (int) view.getTag();
                    if (tag <= infoList.size() - 1)
                        infoList.get(tag).setDescribe(((EditText) view).getText().toString());
                }
            });

            if (describeWatcher != null) this.describe.removeTextChangedListener(describeWatcher);
            // The same five-line limit as explain, applied to describe.
            this.describe.addTextChangedListener(describeWatcher = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {

                    if (describe.getLineCount() > 5) {
                        String str = s.toString();
                        int curSelectionIndex = describe.getSelectionStart();
                        int curselectionIndexEnd = describe.getSelectionEnd();

                        if ((curSelectionIndex == curselectionIndexEnd) && (curSelectionIndex < (str.length())) && (curSelectionIndex >= 1)) {
                            String before = str.substring(0, curSelectionIndex - 1);
                            str = before + str.substring(curSelectionIndex);
                        } else {
                            str = str.substring(0, s.length() - 1);
                        }
                        describe.setText(str);
                        describe.setSelection(describe.getText().length());
                    }

                }
            });

            // Files are resolved by icon name on every bind, so an image saved or deleted on disk
            // shows up at the next notifyDataSetChanged.
            File file = new File(MyTaskDetailFragment.path + File.separator + "issuetask" + File.separator + info.getIcon_name());
            File file1 = new File(MyTaskDetailFragment.path + File.separator + "issuetask" + File.separator + info.getIcon_name1());
            File file2 = new File(MyTaskDetailFragment.path + File.separator + "issuetask" + File.separator + info.getIcon_name2());

            // Order of precedence for slot 0: local file, then non-empty URL, otherwise the
            // placeholder with its delete icon hidden.
            this.imageViewDelete.setVisibility(View.VISIBLE);
            if (file.exists()) {

                XmImageLoader.loadCircleImage(context, imageViewAdd, file.getAbsolutePath(), 0, 0, true);

            } else if (!TextUtils.isEmpty(info.getIcon_url())) {

                XmImageLoader.loadCircleImage(context, imageViewAdd, info.getIcon_url(), R.drawable.colourless_add_basicinformation, R.drawable.colourless_add_basicinformation, true);

            } else {

                XmImageLoader.loadImage(context, imageViewAdd, R.drawable.colourless_add_basicinformation, 0, 0);
                this.imageViewDelete.setVisibility(View.GONE);
            }

            // Slot 1 is offered as an empty add slot only when slot 0 holds an image, shown by
            // slot 0's delete icon still being visible. If slot 0 is empty, slot 1 is hidden
            // entirely, so images are added one slot at a time.
            this.add1.setVisibility(View.VISIBLE);
            this.imageViewDelete1.setVisibility(View.VISIBLE);
            if (file1.exists()) {

                XmImageLoader.loadCircleImage(context, imageViewAdd1, file1.getAbsolutePath(), 0, 0, true);

            } else if (!TextUtils.isEmpty(info.getIcon_url1())) {

                XmImageLoader.loadCircleImage(context, imageViewAdd1, info.getIcon_url1(), R.drawable.colourless_add_basicinformation, R.drawable.colourless_add_basicinformation, true);

            } else {
                if (imageViewDelete.getVisibility() == View.VISIBLE) {
                    XmImageLoader.loadImage(context, imageViewAdd1, R.drawable.colourless_add_basicinformation, 0, 0);
                    this.imageViewDelete1.setVisibility(View.GONE);
                } else {
                    this.imageViewDelete1.setVisibility(View.GONE);
                    this.add1.setVisibility(View.GONE);
                }

            }

            // Slot 2 follows the same rule, based on slot 1's delete icon.
            this.add2.setVisibility(View.VISIBLE);
            this.imageViewDelete2.setVisibility(View.VISIBLE);
            if (file2.exists()) {

                XmImageLoader.loadCircleImage(context, imageViewAdd2, file2.getAbsolutePath(), 0, 0, true);

            } else if (!TextUtils.isEmpty(info.getIcon_url2())) {

                XmImageLoader.loadCircleImage(context, imageViewAdd2, info.getIcon_url2(), R.drawable.colourless_add_basicinformation, R.drawable.colourless_add_basicinformation, true);

            } else {
                if (imageViewDelete1.getVisibility() == View.VISIBLE) {
                    XmImageLoader.loadImage(context, imageViewAdd2, R.drawable.colourless_add_basicinformation, 0, 0);
                    this.imageViewDelete2.setVisibility(View.GONE);
                } else {
                    this.add2.setVisibility(View.GONE);
                }

            }

            // radio0 and radio1 are CheckBoxes kept mutually exclusive by hand from iconState.
            // false checks radio0 and hides sampleGraph; true checks radio1 and shows it.
            if (!info.getIconState()) { // 主图
                this.sampleGraph.setVisibility(View.GONE);
                this.radio0.setChecked(true);
                this.radio1.setChecked(false);
            } else {
                this.sampleGraph.setVisibility(View.VISIBLE);
                this.radio0.setChecked(false);
                this.radio1.setChecked(true);
            }

            this.radioGroup.setTag(position);
            this.radioGroup.setOnCheckedChangeListener(this);
            this.radio0.setTag("" + position);
            this.radio0.setOnClickListener(this);
            this.radio1.setTag("" + position); // 展示图
            this.radio1.setOnClickListener(this);

            this.checkBox.setChecked(info.getHide());
            this.checkBox.setTag("" + position);
            this.checkBox.setOnClickListener(this);

            // The delete button is hidden when only one requirement is left, so the list cannot be
            // emptied from a row.
            if (infoList.size() <= 1) this.delete.setVisibility(View.GONE);
            else this.delete.setVisibility(View.VISIBLE);

            // The type check is overridden below whenever main.info is non-null; in that case a
            // state of "0" hides the option whatever the type.
            if ("issue".equals(fragment.main.type)) {
                this.hide.setVisibility(View.GONE);  // 隐藏
            } else {
                this.hide.setVisibility(View.VISIBLE);  // 显示
            }

            if (fragment.main.info != null) {

                if ("0".equals(fragment.main.info.getState())) {
                    this.hide.setVisibility(View.GONE);
                } else {
                    this.hide.setVisibility(View.VISIBLE);
                }

                // This runs after the image block so it overrides the delete-icon visibility set
                // there. Disabling radioGroup does not disable its child CheckBoxes, so onClick
                // reverts their toggles instead.
                if ("details".equals(fragment.main.type)) {
                    this.explain.setEnabled(false);
                    this.rank.setEnabled(false);
                    this.describe.setEnabled(false);
                    this.imageViewDelete.setVisibility(View.GONE);
                    this.imageViewDelete1.setVisibility(View.GONE);
                    this.imageViewDelete2.setVisibility(View.GONE);

                    this.radioGroup.setEnabled(false);
                }
            }


        }


        @Override
        public void onClick(View view) {

            // A CheckBox toggles itself before its click listener runs, so flipping it back here
            // undoes the click. The list item is never updated in this mode.
            if ("details".equals(fragment.main.type)) {
                // 详情模式下撤销点击带来的勾选变化
                switch (view.getId()) {
                    case R.id.radio0:

                        radio0.setChecked(!radio0.isChecked());
                        break;
                    case R.id.radio1:

                        radio1.setChecked(!radio1.isChecked());
                        break;
                    case R.id.checkBox:
                        checkBox.setChecked(!checkBox.isChecked());

                        break;
                    default:
                }
                return;

            }

            // With a saved task whose state is not "0", the two icon-state boxes are locked the
            // same way. Other clicks still fall through to the switch below.
            if (fragment.main.info != null) {
                if (!"0".equals(fragment.main.info.getState())) {

                    switch (view.getId()) {
                        case R.id.radio0:

                            radio0.setChecked(!radio0.isChecked());
                            return;
                        case R.id.radio1:

                            radio1.setChecked(!radio1.isChecked());
                            return;
                    }

                }
            }


            String tag = (String) view.getTag();
            switch (view.getId()) {
                case R.id.cancel:
                    if (popupWindowDelete != null && popupWindowDelete.isShowing()) {
                        // Before the item is removed, it is added to the static
                        // SubmisRequiFragment.deletcInfos, so it is still referenced after it
                        // leaves infoList.
                        SubmisRequiInfo info = infoList.get(deleteIndex);
                        SubmisRequiFragment.deletcInfos.add(info); // 添加到删除集合
                        infoList.remove(deleteIndex);
                        notifyDataSetChanged();
                        popupWindowDelete.dismiss();
                    }
                    break;
                case R.id.confirm:
                    if (popupWindowDelete != null && popupWindowDelete.isShowing()) {
                        popupWindowDelete.dismiss();
                    }
                    break;
                case R.id.checkBox: // 隐藏状态
                    // This is already the toggled value, because the CheckBox changed before
                    // onClick ran.
                    Boolean checked = checkBox.isChecked();

                    int index = Integer.parseInt(tag);
                    SubmisRequiInfo info = infoList.get(index);

                    info.setHide(checked); // 隐藏状态
                    notifyDataSetChanged();
                    break;
                case R.id.delete:
                    deleteIndex = 0;
                    deleteIndex = Integer.parseInt(tag);
                    popupWindowDelete = MyDialog.popupDialog(context, this, "提示", "确认删除此要求吗？", "确定","取消", false,false);
                    break;

                case R.id.add:
                    // Each add slot passes its own ImageView, the icon-name tag and this adapter
                    // to the activity.
                    context.popWindow(imageViewAdd, tag, SubmisRequiAdapter.this);
                    break;
                case R.id.add1:
                    context.popWindow(imageViewAdd1, tag, SubmisRequiAdapter.this);
                    break;
                case R.id.add2:
                    context.popWindow(imageViewAdd2, tag, SubmisRequiAdapter.this);
                    break;
                // Clearing the URL and deleting the local file together make slot 0 fall back to
                // the placeholder on rebind. If slot 1 was empty, it then hides as well.
                case R.id.imageViewDelete:
                    int tag1 = Integer.parseInt(tag);
                    SubmisRequiInfo info1 = infoList.get(tag1);
                    info1.setIcon_url("");

                    // 删除本地图片
                    delete(info1.getIcon_name());
                    notifyDataSetChanged();
                    break;
                case R.id.imageViewDelete1:
                    int tag2 = Integer.parseInt(tag);
                    SubmisRequiInfo info2 = infoList.get(tag2);
                    info2.setIcon_url1("");

                    // 删除本地图片
                    delete(info2.getIcon_name1());
                    notifyDataSetChanged();
                    break;
                case R.id.imageViewDelete2:
                    int tag3 = Integer.parseInt(tag);
                    SubmisRequiInfo info3 = infoList.get(tag3);
                    info3.setIcon_url2("");

                    // 删除本地图片
                    delete(info3.getIcon_name2());
                    notifyDataSetChanged();
                    break;
                case R.id.radio0: // 主图
                    // Forcing the box checked means clicking an already-checked radio0 cannot
                    // clear it. The rebind then clears radio1 from iconState.
                    radio0.setChecked(true);
                    int index4 = Integer.parseInt(tag);
                    SubmisRequiInfo info4 = infoList.get(index4);
                    info4.setIconState(false);
                    notifyDataSetChanged();
                    break;
                case R.id.radio1: // 展示图
                    radio1.setChecked(true);
                    int index5 = Integer.parseInt(tag);
                    SubmisRequiInfo info5 = infoList.get(index5);
                    info5.setIconState(true);
                    notifyDataSetChanged();

            }
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {

        }


    }

    /**
     * Builds the same issuetask path that bindingData reads; a name with no file is ignored.
     */
    public void delete(String name) {
        File file = new File(MyTaskDetailFragment.path + File.separator + "issuetask" + File.separator + name);
        if (file.exists()) {
            file.delete();
        }
    }
}
