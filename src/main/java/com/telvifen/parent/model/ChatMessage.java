/*
 * Holds a chat message's ids, text, sender, time, type and member strings; IsReceive, IsGroup and
 * Status start at "0" and the rest start empty.
 */
package com.telvifen.parent.model;

public class ChatMessage
{
    private String Id = "";
    private String MessageId = "";
    private String Message = "";
    private String SenderId = "";
    private String SenderName = "";
    private String DateTime = "";
    private String MessageType = "";
    private String IsReceive = "0";
    private String IsGroup = "0";
    private String Status = "0";
    private String Json = "";
    private String Member = "";
}
