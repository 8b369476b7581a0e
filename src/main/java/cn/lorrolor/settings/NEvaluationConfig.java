/*
 * Static evaluation-page texts shared across the process; both start empty.
 */
package cn.lorrolor.settings;

/**
 * 评价页文字
 */
public class NEvaluationConfig {
    public static java.util.List<String> titleContent = new java.util.ArrayList<>();
    public static String evaluationButton = "";
}
