/*
 * Holds a menu entry's name, visibility flag and unread count text.
 */
package com.telvifen.parent.model;

public class Menu {

    public Menu() {
    }


    String Name = "";


    /**
     * Show is a boxed Boolean starting false; setShow(null) stores null, and unboxing getShow() in
     * an if would then throw a NullPointerException.
     */
    Boolean Show = false;

    String UnreadCount = "";

    public String getName(){
        return Name;
    }


    public Boolean getShow() {
        return Show;
    }

    public String getUnreadCount()
    {
      return UnreadCount;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setUnreadCount(String unreadCount) {UnreadCount = unreadCount;}

    public void setShow(Boolean show) {
        Show = show;
    }

    public Menu(String name, Boolean show) {
        Name = name;
        Show = show;
    }
}
