/*
 * Plain holder for one question's text, four options and correct answer.
 */
package com.telvaria;

public class TestModel {
    public String Id ="",Question="",OptionA="",OptionB="",OptionC="",OptionD="",Answer="";

}
