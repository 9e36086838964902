/*
 * Holds how one message is shown: whether it goes to chat (optionally centered), the action bar or
 * a title, the text for each, and the action bar duration, filled through setters and read through
 * getters.
 */
package dev.eldetro.hexp.ndev.objects;

import java.util.List;

public class MessageObject {

    /**
     * The flags are Boolean wrappers and stay null until set, so unboxing an unset flag in a
     * condition throws NullPointerException.
     */
    private Boolean chatMessageEnabled;
    private Boolean chatMessageCentered;
    private Boolean actionbarEnabled;
    private Boolean titleEnabled;
    private String actionbarContent;
    private String titleContent;
    private String subtitleContent;
    /**
     * Chat content is a list of lines rather than one string, unlike the action bar and title
     * text.
     */
    private List<String> chatMessageContent;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private int actionbarDuration;

    public Boolean getChatMessageEnabled() {
        return chatMessageEnabled;
    }

    public Boolean getChatMessageCentered() {
        return chatMessageCentered;
    }

    public Boolean getActionbarEnabled() {
        return actionbarEnabled;
    }

    public Boolean getTitleEnabled() {
        return titleEnabled;
    }

    public String getActionbarContent() {
        return actionbarContent;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public String getSubtitleContent() {
        return subtitleContent;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<String> getChatMessageContent() {
        return chatMessageContent;
    }

    public int getActionbarDuration() {
        return actionbarDuration;
    }

    public void setChatMessageEnabled(Boolean chatMessageEnabled) {
        this.chatMessageEnabled = chatMessageEnabled;
    }

    public void setChatMessageCentered(Boolean chatMessageCentered) {
        this.chatMessageCentered = chatMessageCentered;
    }

    public void setActionbarEnabled(Boolean actionbarEnabled) {
        this.actionbarEnabled = actionbarEnabled;
    }

    public void setTitleEnabled(Boolean titleEnabled) {
        this.titleEnabled = titleEnabled;
    }

    public void setActionbarContent(String actionbarContent) {
        this.actionbarContent = actionbarContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public void setSubtitleContent(String subtitleContent) {
        this.subtitleContent = subtitleContent;
    }

    public void setChatMessageContent(List<String> chatMessageContent) {
        this.chatMessageContent = chatMessageContent;
    }

    public void setActionbarDuration(int actionbarDuration) {
        this.actionbarDuration = actionbarDuration;
    }
}
