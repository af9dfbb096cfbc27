/*
 * Holds two private string flags, each starting empty, with no methods declared.
 */
package com.telvifen.parent.model;

public class FeesInfo {
    private String IsSingle = "";

    private String IsEnable = "";
}
