/*
 * Wraps a question model plus four public string fields, with no accessors.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMAskDetailWrapperModel implements Serializable
{
    public String resp_time;
    
    public String view_num;
    
    public MAskModel question;
    
    public String is_login;
    
    public String is_self;
}
