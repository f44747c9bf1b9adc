/*
 * Message posted on EventBus, where receivers branch on category. The categories used here are 1
 * for a new user name, 2 for a new avatar URL, and 500 to close the first card step.
 */
package com.meltevo.artmaster.model;

/**
 * Description: EventBus 消息，category 区分消息种类，content 为内容
 */
public class EventMsg {

    private int category;
    private String content;

    public EventMsg(int category, String content) {
        this.category = category;
        this.content = content;
    }

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "EventMsg{category=" + category + ", content='" + content + "'}";
    }
}
