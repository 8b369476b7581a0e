/*
 * Shows the steps of a task being issued as list rows and writes row edits back into the shared
 * step list. getView recycles row views through Holder, and Holder.bindingData refreshes every
 * tag, listener and visibility for the current position. Each step has three image slots; each
 * slot shows a local file under MyTaskDetailFragment.path/issuetask first, then the step's URL,
 * then an add placeholder. Tapping the explanation WebView opens RichTextEditorActivity for a
 * result and remembers the tapped step in curEditRichTextStepInfo. When the parent's type is
 * "details", every row is read-only.
 */
package com.sysaro.xianmai.adapter.mytask;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.TouchPoint;
import com.sysaro.xianmai.bean.mytask.IssueTaskStepInfo;
import com.sysaro.xianmai.fragment.task.issuetask.IssueTaskStepFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.task.IssueTaskActivity;
import com.sysaro.xianmai.task.RichTextEditorActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class IssueTaskStepAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The constructor replaces this list with the caller's own list, so step removals and link or
     * rank edits made here change the caller's data directly.
     */
    private List<IssueTaskStepInfo> infoList = new ArrayList<>();
    IssueTaskActivity context;
    IssueTaskStepFragment fragment;
    LayoutInflater inflater;
    /**
     * Set in Holder.onTouch just before the rich text editor starts, and never cleared here. The
     * getter hands it out so the returned HTML can be matched to the step that was tapped.
     */
    IssueTaskStepInfo curEditRichTextStepInfo;

    public IssueTaskStepAdapter(List<IssueTaskStepInfo> infoList, IssueTaskActivity context, IssueTaskStepFragment fragment) {

        inflater = LayoutInflater.from(context);
        this.infoList = infoList;

        this.context = context;
        this.fragment = fragment;
    }

    public IssueTaskStepInfo getCurEditRichTextStepInfo() {
        return curEditRichTextStepInfo;
    }


    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Rows are always rebound, even when a view is recycled, because each tag holds a position and
     * must point at the step now shown.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(com.sysaro.xianmai.R.layout.item_issuetaskstep, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.bindingData(infoList.get(i), i);

        return view;
    }

    /**
     * Removes the slot's image file from the issuetask folder. A missing file is skipped, and the
     * result of File.delete is ignored.
     */
    public void delete(String name) {
        File file = new File(MyTaskDetailFragment.path + File.separator + "issuetask" + File.separator + name);
        if (file.exists())
            file.delete();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * There is one Holder per row view. Because views are recycled, info, the position tags and
     * deleteIndex change with each bind.
     */
    public class Holder implements View.OnClickListener, View.OnTouchListener {
        public TextView title;
        public LinearLayout delete;
        public WebView explain;

        public EditText link, rank;
        public LinearLayout add, add1, add2;
        public ImageView imageViewAdd, imageViewAdd1, imageViewAdd2;
        public ImageView imageViewDelete, imageViewDelete1, imageViewDelete2;

        IssueTaskStepInfo info;

        /**
         * Holds the position captured when a step's delete button is tapped, for use when the
         * confirmation popup's button comes back through onClick.
         */
        int deleteIndex = 0;
        PopupWindow popupWindowDelete;

        public Holder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            delete = (LinearLayout) convertView.findViewById(R.id.delete);
            explain = (WebView) convertView.findViewById(R.id.explain);
            link = (EditText) convertView.findViewById(R.id.link);
            rank = (EditText) convertView.findViewById(R.id.rank);

            add = (LinearLayout) convertView.findViewById(R.id.add);
            add1 = (LinearLayout) convertView.findViewById(R.id.add1);
            add2 = (LinearLayout) convertView.findViewById(R.id.add2);

            imageViewAdd = (ImageView) convertView.findViewById(R.id.imageViewAdd);
            imageViewAdd1 = (ImageView) convertView.findViewById(R.id.imageViewAdd1);
            imageViewAdd2 = (ImageView) convertView.findViewById(R.id.imageViewAdd2);

            imageViewDelete = (ImageView) convertView.findViewById(R.id.imageViewDelete);
            imageViewDelete1 = (ImageView) convertView.findViewById(R.id.imageViewDelete1);
            imageViewDelete2 = (ImageView) convertView.findViewById(R.id.imageViewDelete2);
        }

        public void bindingData(IssueTaskStepInfo e, final int position) {


            this.info = e;
            // Positions are zero-based and titles one-based, so position 0 shows 步骤1.
            title.setText("步骤" + (position + 1));

            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // The tags for delete and for the image delete buttons are Strings because onClick
            // casts every tag to String and parses the position from it. The add tags carry the
            // slot's icon name for popWindow.
            delete.setTag("" + position);
            delete.setOnClickListener(this);

            add.setTag(e.getIcon_name());
            add.setOnClickListener(this);

            add1.setTag(e.getIcon_name1());
            add1.setOnClickListener(this);

            add2.setTag(e.getIcon_name2());
            add2.setOnClickListener(this);

            imageViewDelete.setTag(position + "");
            imageViewDelete.setOnClickListener(this);

            imageViewDelete1.setTag(position + "");
            imageViewDelete1.setOnClickListener(this);

            imageViewDelete2.setTag(position + "");
            imageViewDelete2.setOnClickListener(this);

            // An empty explanation gets a fixed 100dp height so the WebView still has room to be
            // tapped; otherwise it wraps its content.
            explain.loadDataWithBaseURL("", e.getExplain(), "text/html", "utf-8", null);
            if (TextUtils.isEmpty(e.getExplain())) {
                explain.getLayoutParams().height = OtherStatic.dip2px(context, 100);
            } else {
                explain.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            explain.requestLayout();
            link.setText(e.getLink());
            rank.setText(e.getIndex());

            explain.setOnTouchListener(this);

            // The link and rank tags are Integers, not Strings, because their focus listeners cast
            // them to int. The size check skips writes for rows whose position is past the end of
            // the list. For example, with two steps left, a row still tagged 2 writes nothing.
            link.setTag(position);
            link.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    int index = (int) view.getTag();
                    if (index <= infoList.size() - 1)
                        infoList.get(index).setLink(((EditText) view).getText().toString());

                }
            });

            rank.setTag(position);
            rank.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    int index = (int) view.getTag();
                    if (index <= infoList.size() - 1)
                        infoList.get(index).setIndex(((EditText) view).getText().toString());
                }
            });

            // Each slot's state is rebuilt from scratch. The visibility is reset before each
            // branch because a recycled view may still carry a previous step's GONE states.
            File file = new File(MyTaskDetailFragment.path + File.separator + "issuetask" + File.separator + e.getIcon_name());
            File file1 = new File(MyTaskDetailFragment.path + File.separator + "issuetask" + File.separator + e.getIcon_name1());
            File file2 = new File(MyTaskDetailFragment.path + File.separator + "issuetask" + File.separator + e.getIcon_name2());
            imageViewDelete.setVisibility(View.VISIBLE);
            if (file.exists()) {

                XmImageLoader.loadCircleImage(context, imageViewAdd, file.getAbsolutePath(), 0, 0, true);
            } else if (!TextUtils.isEmpty(e.getIcon_url())) {
                XmImageLoader.loadCircleImage(context, imageViewAdd, e.getIcon_url(), R.drawable.colourless_add_basicinformation, R.drawable.colourless_add_basicinformation, true);
            } else {
                XmImageLoader.loadImage(context, imageViewAdd, R.drawable.colourless_add_basicinformation, 0, 0);
                imageViewDelete.setVisibility(View.GONE);
            }

            // The slots cascade: an empty slot 1 is shown as an add placeholder only if slot 0 has
            // an image, which is read from imageViewDelete's visibility; otherwise slot 1 is
            // hidden. For example, if slot 0 and slot 1 are both empty, add1 is hidden.
            add1.setVisibility(View.VISIBLE);
            imageViewDelete1.setVisibility(View.VISIBLE);
            if (file1.exists()) {
                XmImageLoader.loadCircleImage(context, imageViewAdd1, file1.getAbsolutePath(), 0, 0, true);

            } else if (!TextUtils.isEmpty(e.getIcon_url1())) {
                XmImageLoader.loadCircleImage(context, imageViewAdd1, e.getIcon_url1(), R.drawable.colourless_add_basicinformation, R.drawable.colourless_add_basicinformation, true);
            } else {
                if (imageViewDelete.getVisibility() == View.VISIBLE) {
                    XmImageLoader.loadImage(context, imageViewAdd1, R.drawable.colourless_add_basicinformation, 0, 0);
                    imageViewDelete1.setVisibility(View.GONE);
                } else {
                    imageViewDelete1.setVisibility(View.GONE);
                    add1.setVisibility(View.GONE);
                }
            }
            add2.setVisibility(View.VISIBLE);
            imageViewDelete2.setVisibility(View.VISIBLE);
            if (file2.exists()) {
                XmImageLoader.loadCircleImage(context, imageViewAdd2, file2.getAbsolutePath(), 0, 0, true);

            } else if (!TextUtils.isEmpty(e.getIcon_url2())) {
                XmImageLoader.loadCircleImage(context, imageViewAdd2, e.getIcon_url2(), R.drawable.colourless_add_basicinformation, R.drawable.colourless_add_basicinformation, true);
            } else {
                // Slot 2 follows the same rule, keyed on imageViewDelete1. That button is visible
                // only when slot 1 holds an image, so slot 2 offers an add placeholder only after
                // slot 1 is filled.
                if (imageViewDelete1.getVisibility() == View.VISIBLE) {
                    XmImageLoader.loadImage(context, imageViewAdd2, R.drawable.colourless_add_basicinformation, 0, 0);
                    imageViewDelete2.setVisibility(View.GONE);
                } else {
                    add2.setVisibility(View.GONE);
                }
            }
            // With one step or none, the step delete button is hidden, so this button cannot
            // remove the last step.
            if (infoList.size() <= 1)
                delete.setVisibility(View.GONE);
            else
                delete.setVisibility(View.VISIBLE);

            // Runs after every other visibility choice, so in details mode it overrides them and
            // hides every delete control.
            if ("details".equals(fragment.main.type)) { //详情不可编辑
                explain.setEnabled(false);
                link.setEnabled(false);
                rank.setEnabled(false);
                imageViewDelete.setVisibility(View.GONE);
                imageViewDelete1.setVisibility(View.GONE);
                imageViewDelete2.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {


            if ("details".equals(fragment.main.type))
                return;

            // The image delete buttons reach this cast with their position strings, and the add
            // buttons with their icon names.
            String tag = (String) v.getTag();
            int i = 0;
            switch (v.getId()) {

                case R.id.add:


                    context.popWindow(imageViewAdd, tag, IssueTaskStepAdapter.this);
                    break;
                case R.id.add1:

                    context.popWindow(imageViewAdd1, tag, IssueTaskStepAdapter.this);
                    break;
                case R.id.add2:

                    context.popWindow(imageViewAdd2, tag, IssueTaskStepAdapter.this);
                    break;

                // Clears the URL and deletes the local file but keeps the icon name. Then the list
                // is redrawn, so the rebind finds neither source and shows the placeholder or
                // hides the slot.
                case R.id.imageViewDelete:

                    i = Integer.parseInt(tag);
                    IssueTaskStepInfo info = infoList.get(i);
                    info.setIcon_url("");
                    delete(info.getIcon_name());
                    notifyDataSetChanged();
                    break;

                case R.id.imageViewDelete1:

                    i = Integer.parseInt(tag);
                    info = infoList.get(i);
                    info.setIcon_url1("");
                    delete(info.getIcon_name1());
                    notifyDataSetChanged();
                    break;

                case R.id.imageViewDelete2:

                    i = Integer.parseInt(tag);
                    info = infoList.get(i);
                    info.setIcon_url2("");
                    delete(info.getIcon_name2());
                    notifyDataSetChanged();
                    break;

                // The popup gets this Holder as its listener, so its buttons come back into this
                // same onClick with their own ids.
                case R.id.delete:
                    deleteIndex = 0;
                    deleteIndex = Integer.parseInt(tag);
                    popupWindowDelete = MyDialog.popupDialog(context, this, "提示", "确认删除此步骤吗？", "确定", "取消", false, false);

                    break;
                // If the popup is still showing, the step at deleteIndex is added to
                // IssueTaskStepFragment.deletcInfos and removed from infoList. The redraw
                // renumbers the remaining titles and position tags.
                case R.id.cancel:
                    if (popupWindowDelete != null && popupWindowDelete.isShowing()) {


                        IssueTaskStepInfo stepinfo = infoList.get(deleteIndex);
                        IssueTaskStepFragment.deletcInfos.add(stepinfo);

                        infoList.remove(deleteIndex);
                        notifyDataSetChanged();
                        popupWindowDelete.dismiss();
                    }
                    break;

                // This id only closes the popup and leaves the list as it is.
                case R.id.confirm:
                    if (popupWindowDelete != null && popupWindowDelete.isShowing()) {
                        popupWindowDelete.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Tells a tap from a scroll. ACTION_DOWN stores the start point in a TouchPoint kept in
         * the WebView's tag. On ACTION_UP, a move of under 10 pixels on both axes counts as a tap.
         * For example, down at (50,40) and up at (56,45) is a tap; up at (50,60) is not, and false
         * lets the WebView handle the gesture.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                TouchPoint touchPoint;
                if (explain.getTag() == null) {
                    touchPoint = new TouchPoint();
                } else {
                    touchPoint = (TouchPoint) explain.getTag();
                }

                touchPoint.setX0(event.getX());
                touchPoint.setY0(event.getY());
                explain.setTag(touchPoint);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                TouchPoint touchPoint;
                // If no ACTION_DOWN was recorded, a fresh TouchPoint is used, and the distance is
                // measured from its unset start values.
                if (explain.getTag() == null) {
                    touchPoint = new TouchPoint();
                } else {
                    touchPoint = (TouchPoint) explain.getTag();
                }

                if (Math.abs(event.getX() - touchPoint.getX0()) < 10 && Math.abs(event.getY() - touchPoint.getY0()) < 10) { //如果滑动的距离没有超过10的话

                    // The step is stored before the activity starts, so the result can be applied
                    // to the step that was tapped. Returning true consumes the ACTION_UP.
                    curEditRichTextStepInfo = info;
                    Intent intent = new Intent(context, RichTextEditorActivity.class);
                    intent.putExtra("html", info.getExplain());
                    intent.putExtra("title", "步骤说明");

                    context.startActivityForResult(intent, RichTextEditorActivity.RequestCodeTaskStepDesc);

                    return true;

                }

            }
            return false;
        }
    }

}
