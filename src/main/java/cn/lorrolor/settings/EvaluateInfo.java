/*
 * Evaluation item configuration. Every list field starts as an empty list rather than null, so
 * values can be added without a null check.
 */
package cn.lorrolor.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价项配置
 */
public class EvaluateInfo {
    public int usealbe;
    public String itemId;
    public String itemTitle;
    public ArrayList<String> content = new ArrayList<>();
    public int optionType;
    public int rank;
    public String evaluateTitle;
    public ArrayList<Integer> isDefault = new ArrayList<>();
    public ArrayList<Integer> itemUseable = new ArrayList<>();
    public List<String> optionItemid = new ArrayList<>();
    public List<String> optionarr = new ArrayList<>();
}
