/*
 * Bean that holds a conversation's evaluated value as an int and whether evaluation was initiated,
 * with a plain getter and setter for each.
 */
package cn.lorrolor.conversation.cManager;

/**
 * 会话的评价状态
 */
public class ConversationInfo {
    private int evaluated;
    private boolean initiative_evaluate;

    public int getEvaluated() {
        return evaluated;
    }

    public void setEvaluated(int evaluated) {
        this.evaluated = evaluated;
    }

    public boolean isInitiative_evaluate() {
        return initiative_evaluate;
    }

    public void setInitiative_evaluate(boolean initiative_evaluate) {
        this.initiative_evaluate = initiative_evaluate;
    }
}
