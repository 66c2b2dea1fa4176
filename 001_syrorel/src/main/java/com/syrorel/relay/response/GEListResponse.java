package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;

import java.util.List;

/**
 * Response to a GE list request: a titled list of lines.
 * 
 */
public class GEListResponse extends Response {

	/** The title. */
	private String title;

	/** The list. */
	private List<String> list;

	/**
	 * Instantiates a new GE list response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 * @param title
	 *            the title
	 * @param list
	 *            the list
	 */
	public GEListResponse(Request request, String title, List<String> list) {
		super(request);
		this.title = title;
		this.list = list;
	}

	/**
	 * Gets the title.
	 * 
	 * @return title as String
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Gets the list.
	 * 
	 * @return list as List
	 */
	public List<String> getList() {
		return list;
	}

}
