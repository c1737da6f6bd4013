/*
 * Inflates a fixed title row for the home subject list and binds nothing to it, since setViewData
 * leaves the inflated layout unchanged. Instances come only from getViewHolder, because the
 * constructor is private and takes the view that getViewHolder inflates.
 */
package com.sina.licaishi_library.viewholder.subject;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.viewholder.LcsHomeBaseViewHolder;

import java.io.Serializable;

public class HomeSubjectArticleTitleViewHolder extends LcsHomeBaseViewHolder {

  public static HomeSubjectArticleTitleViewHolder getViewHolder(ViewGroup parent) {
    return new HomeSubjectArticleTitleViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.lcs_library_lcs_home_subject_article_title, parent, false));
  }

  @Override
  public void setViewData(Serializable data) {

  }

  private HomeSubjectArticleTitleViewHolder(View itemView) {
    super(itemView);
  }
}
