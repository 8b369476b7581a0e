package com.sysaro.xianmai.bean.taskhall;

import com.sysaro.xianmai.bean.mytask.TaskDetailsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One shooting step parsed by hand (TaskDetailActivity): its summary, link and image urls, kept
 * in the form the step list adapter shows (TaskStepBean).
 */
public class TaskStepInfo extends TaskDetailsInfo.TaskDataBean.TaskStepBean {

    public TaskStepInfo(String summary, String link, List<String> imgs) {
        setSummary(summary);
        setLink(link);
        List<ImgBean> img = new ArrayList<ImgBean>();
        if (imgs != null) {
            for (String url : imgs) {
                ImgBean bean = new ImgBean();
                bean.setAtt_img(url);
                img.add(bean);
            }
        }
        setImg(img);
    }
}
