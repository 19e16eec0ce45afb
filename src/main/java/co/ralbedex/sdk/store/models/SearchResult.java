/*
 * Holds a search response split into two comic lists, series and issues. The constructor starts
 * both lists empty, so the getters return a non-null list until a setter replaces it.
 */
package co.ralbedex.sdk.store.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResult implements Serializable {

	private static final long serialVersionUID = 1682350774663766814L;

	private ArrayList<Comic> series;
	private ArrayList<Comic> issues;

	public SearchResult() {
		series = new ArrayList<Comic>();
		issues = new ArrayList<Comic>();
	}

	public void setIssues(ArrayList<Comic> issues) {
		this.issues = issues;
	}

	public void setSeries(ArrayList<Comic> series) {
		this.series = series;
	}

	public ArrayList<Comic> getSeries() {
		return series;
	}

	public ArrayList<Comic> getIssues() {
		return issues;
	}
}
