/*
 * Carries the settings for one message across chat, action bar and title: an enabled flag per
 * channel, a centering flag for chat, and the text for each channel. It has only getters and
 * setters with no defaults, so any field left unset stays null, and unboxing a null Boolean getter
 * in a plain if test would throw.
 */
package dev.eldetro.hexp.ndev.objects;

import java.util.List;

@SuppressWarnings({"unused", "FieldMayBeFinal"})
public class MessageObject {

    private Boolean chatMessageEnabled;
    private Boolean chatMessageCentered;
    private Boolean actionbarEnabled;
    private Boolean titleEnabled;
    private String actionbarContent;
    private String titleContent;
    private String subtitleContent;
    // Chat content is a list of lines, unlike the single strings for action bar and titles; the
    // setter keeps the caller's own list rather than a copy.
    private List<String> chatMessageContent;

    public Boolean getChatMessageEnabled() { return chatMessageEnabled; }
    public Boolean getChatMessageCentered() { return chatMessageCentered; }
    public Boolean getActionbarEnabled() { return actionbarEnabled; }
    public Boolean getTitleEnabled() { return titleEnabled; }
    public String getActionbarContent() { return actionbarContent; }
    public String getTitleContent() { return titleContent; }
    public String getSubtitleContent() { return subtitleContent; }
    public List<String> getChatMessageContent() { return chatMessageContent; }
    public void setChatMessageEnabled(Boolean chatMessageEnabled) { this.chatMessageEnabled = chatMessageEnabled; }
    public void setChatMessageCentered(Boolean chatMessageCentered) { this.chatMessageCentered = chatMessageCentered; }
    public void setActionbarEnabled(Boolean actionbarEnabled) { this.actionbarEnabled = actionbarEnabled; }
    public void setTitleEnabled(Boolean titleEnabled) { this.titleEnabled = titleEnabled; }
    public void setActionbarContent(String actionbarContent) { this.actionbarContent = actionbarContent; }
    public void setTitleContent(String titleContent) { this.titleContent = titleContent; }
    public void setSubtitleContent(String subtitleContent) { this.subtitleContent = subtitleContent; }
    public void setChatMessageContent(List<String> chatMessageContent) { this.chatMessageContent = chatMessageContent; }
}
