/*
 * Carries four rule texts, two novice entries and two friends entries. All four are set together
 * through the constructor, and each can be replaced afterwards through its own setter.
 */
package com.sysaro.xianmai.bean;

public class RewardRulesInfo {
    private String novice_one;
    private String novice_two;
    private String friends_rules_one;
    private String friends_rules_two;

    /**
     * This is the only constructor: it takes all four strings in field order, and there is no
     * no-argument form. Because all arguments share one type, swapping two at a call site still
     * compiles, and nulls are stored as given without checks.
     */
    public RewardRulesInfo(String novice_one, String novice_two, String friends_rules_one, String friends_rules_two){
        this.novice_one = novice_one;
        this.novice_two = novice_two;
        this.friends_rules_one = friends_rules_one;
        this.friends_rules_two = friends_rules_two;
    }

    public String getNovice_one() {
        return novice_one;
    }

    public void setNovice_one(String novice_one) {
        this.novice_one = novice_one;
    }

    public String getNovice_two() {
        return novice_two;
    }

    public void setNovice_two(String novice_two) {
        this.novice_two = novice_two;
    }

    public String getFriends_rules_one() {
        return friends_rules_one;
    }

    public void setFriends_rules_one(String friends_rules_one) {
        this.friends_rules_one = friends_rules_one;
    }

    public String getFriends_rules_two() {
        return friends_rules_two;
    }

    public void setFriends_rules_two(String friends_rules_two) {
        this.friends_rules_two = friends_rules_two;
    }
}
