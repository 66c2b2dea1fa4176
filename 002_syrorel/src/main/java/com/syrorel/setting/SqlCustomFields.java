/*
 * Holds three string settings that Gson fills from matching JSON keys, each read back through its
 * own getter, with no setters or defaults.
 */
package com.syrorel.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SqlCustomFields {

	public String getPendingBonds() {
		return pendingBonds;
	}

	@Expose
	@SerializedName("pendingBonds")
	private String pendingBonds;

	public String getPendingVotePoints() {
		return pendingVotePoints;
	}

	/**
	 * The JSON key here is "voteTime", not the field's own name, so the settings file must use
	 * that key.
	 */
	@Expose
	@SerializedName("voteTime")
	private String voteTimeRunelocus;

	@Expose
	@SerializedName("pendingVotePoints")
	private String pendingVotePoints;

	public String getVoteTimeRunelocus() {
		return voteTimeRunelocus;
	}
}
