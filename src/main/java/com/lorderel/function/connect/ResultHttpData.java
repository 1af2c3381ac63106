package com.lorderel.function.connect;

/**
 * Result of one request: the HTTP code (0 on a connection failure, -1 on a timeout, -3 when the
 * answer could not be parsed), the raw and parsed answer, and the request's tag, type and action.
 */
public class ResultHttpData {
	private int rtnCode;
	private String rtnDataString;
	private Object rtnData;
	private String errPage;
	private long respTime;
	private int tag;
	private int type;
	private int action;
	private String actionName;

	public int getRtnCode() {
		return rtnCode;
	}

	public void setRtnCode(int rtnCode) {
		this.rtnCode = rtnCode;
	}

	public String getRtnDataString() {
		return rtnDataString;
	}

	public void setRtnDataString(String rtnDataString) {
		this.rtnDataString = rtnDataString;
	}

	public Object getRtnData() {
		return rtnData;
	}

	public void setRtnData(Object rtnData) {
		this.rtnData = rtnData;
	}

	public String getErrPage() {
		return errPage;
	}

	public void setErrPage(String errPage) {
		this.errPage = errPage;
	}

	public long getRespTime() {
		return respTime;
	}

	public void setRespTime(long respTime) {
		this.respTime = respTime;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
}
