/*
 * Holds one keyword entry with an int id and string symbol, word and topic id.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class TopicKeywordModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	/**
	 * A String, while TalkTopicModel.id is an int, so matching the two needs conversion.
	 */
	private String hot_topic_id;

	private String symbol;

	private String word;

	public String getHot_topic_id() {
		return hot_topic_id;
	}

	public int getId() {
		return id;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getWord() {
		return word;
	}

	public void setHot_topic_id(String hot_topic_id) {
		this.hot_topic_id = hot_topic_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public void setWord(String word) {
		this.word = word;
	}

}
