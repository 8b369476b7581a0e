package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;
import java.util.List;

public class TaskStepInfo implements Serializable {
    private String summary;
    private String link;
    private List<String> imgs;

    public TaskStepInfo(String summary, String link, List<String> imgs) {
        this.summary = summary;
        this.link = link;
        this.imgs = imgs;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
