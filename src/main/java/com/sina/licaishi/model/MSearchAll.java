/*
 * Groups the planner, symbol and view result lists behind plain getters and setters. Each list
 * stays null until it is set, and it is stored and returned by reference, not copied.
 */
package com.sina.licaishi.model;

import com.sina.lcs.aquote.home.model.NSearchResultModel;
import com.sina.licaishi_library.model.ReCommendModel;
import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the default one that Java
 * serialization computes.
 */
public class MSearchAll implements Serializable {
    private List<MUserModel> planner;
    private List<NSearchResultModel> symbol;
    private List<ReCommendModel> view;

    public List<MUserModel> getPlanner() {
        return planner;
    }

    public List<NSearchResultModel> getSymbol() {
        return symbol;
    }

    public List<ReCommendModel> getView() {
        return view;
    }

    public void setPlanner(List<MUserModel> planner) {
        this.planner = planner;
    }

    public void setSymbol(List<NSearchResultModel> symbol) {
        this.symbol = symbol;
    }

    public void setView(List<ReCommendModel> view) {
        this.view = view;
    }
}
