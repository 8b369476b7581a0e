/*
 * Lets the user edit HTML in a RichEditor and hands the result back to the caller. The caller
 * supplies the html and title extras. Each text change updates res and the preview. The confirm
 * button returns res under the html extra with result code 1, while back finishes without setting
 * a result. Toolbar buttons toggle bold, italic, strikethrough, underline and six font sizes, and
 * the editor's decoration listener rewrites the four flags and the heading highlight from the
 * style the editor reports, so the buttons match the text. A colour picker dialog sets the text
 * colour, which is kept in textColor.
 */
package com.sysaro.xianmai.task;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dingmouren.colorpicker.ColorPickerDialog;
import com.dingmouren.colorpicker.OnColorPickerListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.SoftKeyBoardListener;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

public class RichTextEditorActivity extends BaseOfActivity implements View.OnClickListener {


    /**
     * Looked up with findViewById in onCreate rather than injected, and released in onDestroy.
     */
    private RichEditor mEditor;
    /**
     * Mirrors the editor's current HTML as plain text on each change.
     */
    private TextView mPreview;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.toolText)
    private TextView toolText;
    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearlayout_root_title;

    @ViewInject(R.id.view_menu)
    private View view_menu;

    /**
     * Created on the first tap of the colour button and reused for every later tap.
     */
    ColorPickerDialog mColorPickerDialog;


    public static final int RequestCodeTaskDesc = 1000;
    public static final int RequestCodeTaskStepDesc = 2000;
    /**
     * Seeded from the html extra and updated by the text-change listener. This is the value
     * handed back on confirm.
     */
    private String res;
    // 文本颜色
    private int textColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_text_editor);
        ViewUtils.inject(this);
        OtherStatic.setTitleBackground(this, linearlayout_root_title);

        // A missing or empty title extra falls back to the default title text.
        String titleStr = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        } else {
            title.setText("富文本编辑");
        }

        toolText.setText("确定");
        mEditor = (RichEditor) findViewById(R.id.editor);


        // The menu and the scrollView start visible only when Build.MODEL equals this exact
        // string. On any other model both start hidden, and the menu appears only while the
        // keyboard listener reports the keyboard shown.
        if ("mx5Test".equals(android.os.Build.MODEL)) {
            view_menu.setVisibility(View.VISIBLE);
            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
        } else {
            view_menu.setVisibility(View.GONE);
            findViewById(R.id.scrollView).setVisibility(View.GONE);
        }
        // setStatusBarColor exists only from Lollipop on, and the system-bar flag is needed for
        // the colour to be drawn.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.title));
        }


        // Showing the menu only while the keyboard is up keeps the formatting toolbar tied to
        // typing.
        SoftKeyBoardListener.setListener(RichTextEditorActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                view_menu.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                view_menu.setVisibility(View.GONE);
            }
        });

        mEditor.setEditorFontColor(textColor);
        // Padding is passed to the editor in its own units, 10 on each side.
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请输入内容...");

        mPreview = (TextView) findViewById(R.id.preview);
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                res = text;
                mPreview.setText(text);
            }
        });

        // res takes the raw extra before the empty-string fallback below. So when no html extra is
        // given and nothing is typed, confirm returns a null html extra.
        String html = getIntent().getStringExtra("html");
        res = html;
        if(TextUtils.isEmpty(html)){
            html = "";
        }

        // The fallback above means setHtml and the preview always get a non-null string.
        mEditor.setHtml(html);

        mPreview.setText(html);

        findViewById(R.id.action_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.undo();
            }
        });

        findViewById(R.id.action_redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.redo();
            }
        });

        findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag flips before the editor call so the highlight changes at once; the
                // decoration listener later overwrites it with the state the editor reports.
                action_bold_flag = !action_bold_flag;

                if (action_bold_flag) {
                    findViewById(R.id.action_bold_bg).setBackgroundColor(getResources().getColor(R.color.six));
                } else {
                    findViewById(R.id.action_bold_bg).setBackgroundColor(getResources().getColor(R.color.black));
                }
                mEditor.setBold();
            }
        });

        findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                action_italic_flag = !action_italic_flag;
                if (action_italic_flag) {
                    findViewById(R.id.action_italic_bg).setBackgroundColor(getResources().getColor(R.color.six));
                } else {
                    findViewById(R.id.action_italic_bg).setBackgroundColor(getResources().getColor(R.color.black));
                }
                mEditor.setItalic();

            }
        });

        findViewById(R.id.action_strikethrough).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action_strikethrough_flag = !action_strikethrough_flag;
                if (action_strikethrough_flag) {
                    findViewById(R.id.action_strikethrough_bg).setBackgroundColor(getResources().getColor(R.color.six));
                } else {
                    findViewById(R.id.action_strikethrough_bg).setBackgroundColor(getResources().getColor(R.color.black));
                }
                mEditor.setStrikeThrough();
            }
        });

        findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action_underline_flag = !action_underline_flag;
                if (action_underline_flag) {
                    findViewById(R.id.action_underline_bg).setBackgroundColor(getResources().getColor(R.color.six));
                } else {
                    findViewById(R.id.action_underline_bg).setBackgroundColor(getResources().getColor(R.color.black));
                }
                mEditor.setUnderline();
            }
        });

        findViewById(R.id.action_heading1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setHeadingBg takes a zero-based index while setFontSize takes 1 to 6, so each
                // heading button pairs index n-1 with size n.
                setHeadingBg(0);
                mEditor.setFontSize(1);
            }
        });

        findViewById(R.id.action_heading2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeadingBg(1);
                mEditor.setFontSize(2);
            }
        });

        findViewById(R.id.action_heading3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeadingBg(2);
                mEditor.setFontSize(3);
            }
        });

        findViewById(R.id.action_heading4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeadingBg(3);
                mEditor.setFontSize(4);
            }
        });

        findViewById(R.id.action_heading5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeadingBg(4);
                mEditor.setFontSize(5);
            }
        });

        findViewById(R.id.action_heading6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHeadingBg(5);
                mEditor.setFontSize(6);
            }
        });


        findViewById(R.id.action_txt_color).setOnClickListener(new View.OnClickListener() {
            private boolean isChanged;
            @Override
            public void onClick(View v) {
              // The dialog is built once, starting from the textColor current at that first tap.
              if(mColorPickerDialog==null){
                  mColorPickerDialog = new ColorPickerDialog(getActivity(), textColor, false, new OnColorPickerListener() {
                      @Override
                      public void onColorChange(ColorPickerDialog dialog, int color) {

                      }

                      @Override
                      public void onColorConfirm(ColorPickerDialog dialog, int color) {
                          // Storing the confirmed colour lets later openings show it as the old
                          // colour.
                          textColor = color;
                          mEditor.setTextColor(textColor);
                      }

                      @Override
                      public void onColorCancel(ColorPickerDialog dialog) {

                      }
                  });


              }

                mColorPickerDialog.show();
                // Because the dialog is reused, its old-colour swatch is repainted with the
                // current textColor after each show.
                Dialog dialog = mColorPickerDialog.getDialog();
                View view1 = dialog.findViewById(R.id.view_old_color);
                view1.setBackgroundColor(textColor);

            }
        });

        mEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditor.Type> types) {

                // Each flag is recomputed from the reported types, not toggled, so a click flag
                // that drifted is put back in step.
                action_bold_flag = types.contains(RichEditor.Type.BOLD);
                if (action_bold_flag) {
                    findViewById(R.id.action_bold_bg).setBackgroundColor(getResources().getColor(R.color.six));
                } else {
                    findViewById(R.id.action_bold_bg).setBackgroundColor(getResources().getColor(R.color.black));
                }

                action_italic_flag = types.contains(RichEditor.Type.ITALIC);
                if (action_italic_flag) {
                    findViewById(R.id.action_italic_bg).setBackgroundColor(getResources().getColor(R.color.six));
                } else {
                    findViewById(R.id.action_italic_bg).setBackgroundColor(getResources().getColor(R.color.black));
                }
                action_strikethrough_flag = types.contains(RichEditor.Type.STRIKETHROUGH);
                if (action_strikethrough_flag) {
                    findViewById(R.id.action_strikethrough_bg).setBackgroundColor(getResources().getColor(R.color.six));
                } else {
                    findViewById(R.id.action_strikethrough_bg).setBackgroundColor(getResources().getColor(R.color.black));
                }
                action_underline_flag = types.contains(RichEditor.Type.UNDERLINE);
                if (action_underline_flag) {
                    findViewById(R.id.action_underline_bg).setBackgroundColor(getResources().getColor(R.color.six));
                } else {
                    findViewById(R.id.action_underline_bg).setBackgroundColor(getResources().getColor(R.color.black));
                }

                // Sizes are checked from 1 upward, so if several were reported the smallest wins;
                // with none, -1 clears every heading highlight.
                if(types.contains(RichEditor.Type.FONTSIZE1)){
                    setHeadingBg(0);
                }else if(types.contains(RichEditor.Type.FONTSIZE2)){
                    setHeadingBg(1);
                }else if(types.contains(RichEditor.Type.FONTSIZE3)){
                    setHeadingBg(2);
                }else if(types.contains(RichEditor.Type.FONTSIZE4)){
                    setHeadingBg(3);
                }else if(types.contains(RichEditor.Type.FONTSIZE5)){
                    setHeadingBg(4);
                }else if(types.contains(RichEditor.Type.FONTSIZE6)){
                    setHeadingBg(5);
                }else{
                    setHeadingBg(-1);
                }
            }
        });
    }

    /**
     * Order matches the indexes setHeadingBg and the heading buttons use, index 0 for heading 1
     * through index 5 for heading 6.
     */
    int[] headingBgId = new int[]{R.id.action_heading1_bg,R.id.action_heading2_bg,R.id.action_heading3_bg,R.id.action_heading4_bg,R.id.action_heading5_bg,R.id.action_heading6_bg};

    /**
     * Highlights only the background at index res and resets the other five; any value outside 0
     * to 5, such as -1, resets all six. Example: res 2 colours the third heading background and
     * resets the rest.
     */
    private void setHeadingBg(int res){

        for (int i = 0; i < headingBgId.length; i++) {
            if(res==i){
                findViewById(headingBgId[i]).setBackgroundColor(getResources().getColor(R.color.six));
            }else{
                findViewById(headingBgId[i]).setBackgroundColor(getResources().getColor(R.color.black));
            }
        }
    }


    /**
     * Kept in step both by the button clicks and by the decoration listener.
     */
    boolean action_bold_flag;
    boolean action_italic_flag;
    boolean action_strikethrough_flag;
    boolean action_underline_flag;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 maps a colour index 0 to 4 onto fixed colours. Black is set first, so a
        // null intent or an index outside 0 to 4 leaves black, and a missing color extra defaults
        // to 0, which is also black.
        if (requestCode == 1) {
            mEditor.setTextColor(Color.BLACK);
            if (data != null) {
                int color = data.getIntExtra("color", 0);
                switch (color) {
                    case 0:
                        mEditor.setTextColor(Color.BLACK);
                        break;
                    case 1:
                        mEditor.setTextColor(Color.BLUE);
                        break;
                    case 2:
                        mEditor.setTextColor(Color.YELLOW);
                        break;
                    case 3:
                        mEditor.setTextColor(Color.RED);
                        break;
                    case 4:
                        mEditor.setTextColor(Color.GREEN);
                        break;
                }
            }
        }

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps destroy from running if onCreate ended before mEditor was assigned.
        if (mEditor != null) mEditor.destroy();
    }

    @OnClick({R.id.back, R.id.tool})
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before either back or confirm finishes the screen.
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tool:
                Intent intent = new Intent();
                intent.putExtra("html",res);
                // Result code 1 carries res, which may be null when nothing was supplied or typed.
                setResult(1,intent);
                finish();
                break;
        }
    }





}
