/*
 * Outer holder for the evaluation-submission item type; it declares no members of its own.
 */
package cn.lorrolor.conversation.send;

import java.util.List;

/**
 * 评价提交内容
 */
public class RemoteEvaluationConversion {

    /**
     * One evaluation item with its id, title, content, option type, rank, result and option list.
     */
    public static class NtEvaluation {
        public String itemid;
        public String title;
        public String content;
        public int optiontype;
        public int rank;
        public String result;
        public List<String> option;
    }
}
