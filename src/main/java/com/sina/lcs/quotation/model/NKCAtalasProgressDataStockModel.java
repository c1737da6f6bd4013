/*
 * Describes one entry of the list held by NKCAtalasProgressStockModel. It carries text fields such
 * as id, name, csrc_industry, dclr_state, dclr_text and update_time. It also carries two nested
 * lists: declare_file of NKCAtalasProgressDataDeclareStockModel and stock of
 * NKCAtalasProgressDataStockStockModel. Every value is stored and returned as given, with no
 * parsing or checks.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class NKCAtalasProgressDataStockModel implements Serializable
{

    private String csrc_industry;
    /**
     * A String, so nothing here limits it to a known set of states, and any comparison is done as
     * text. dclr_text is stored separately, and no link is kept between the two.
     */
    private String dclr_state;
    private String dclr_text;
    private List<NKCAtalasProgressDataDeclareStockModel> declare_file;
    private String id;
    private String name;
    private List<NKCAtalasProgressDataStockStockModel> stock;
    /**
     * A String, not a date type. Sorting by it works only if every value has the same fixed-width
     * format, since "9:00" sorts after "10:00" as text.
     */
    private String update_time;

    public String getCsrc_industry()
    {
        return this.csrc_industry;
    }

    public String getDclr_state()
    {
        return this.dclr_state;
    }

    public String getDclr_text()
    {
        return this.dclr_text;
    }

    public List<NKCAtalasProgressDataDeclareStockModel> getDeclare_file()
    {
        return this.declare_file;
    }

    public String getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    public List<NKCAtalasProgressDataStockStockModel> getStock()
    {
        return this.stock;
    }

    public String getUpdate_time()
    {
        return this.update_time;
    }

    public void setCsrc_industry(String csrc_industry)
    {
        this.csrc_industry = csrc_industry;
    }

    public void setDclr_state(String dclr_state)
    {
        this.dclr_state = dclr_state;
    }

    public void setDclr_text(String dclr_text)
    {
        this.dclr_text = dclr_text;
    }

    public void setDeclare_file(List<NKCAtalasProgressDataDeclareStockModel> declare_file)
    {
        this.declare_file = declare_file;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setStock(List<NKCAtalasProgressDataStockStockModel> stock)
    {
        this.stock = stock;
    }

    public void setUpdate_time(String update_time)
    {
        this.update_time = update_time;
    }
}
